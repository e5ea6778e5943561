/*
 * Wraps two zero-argument actions as a one-argument function that receives a text context menu
 * session. invoke casts the session and passes both actions and the session to one of two static
 * helpers: the selection-manager helper for mode 0, and the text-field helper for every other
 * mode.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class x_2
  implements Function1
{
  public final int a;
  public final Function0 b;
  public final Function0 c;

  /**
   * The mode is only read in invoke. The two actions are kept in the order given and passed on in
   * that same order in both branches.
   */
  public x_2(Function0 firstAction, Function0 secondAction, int mode)
  {
    this.a = mode;
    this.b = firstAction;
    this.c = secondAction;
  }

  @Override
  public final Object invoke(Object sessionObject)
  {
    switch (this.a)
    {
    case 0:
    {
      Function0 secondAction = this.c;
      TextContextMenuSession session = (TextContextMenuSession) sessionObject;
      return SelectionManager_androidKt.k(this.b, secondAction, session);
    }
    default:
    {
      Function0 secondAction = this.c;
      TextContextMenuSession session = (TextContextMenuSession) sessionObject;
      return TextFieldSelectionManager_androidKt.a(this.b, secondAction, session);
    }
    }
  }
}
