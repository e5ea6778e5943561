/*
 * Binds a manager object to a three-argument function that takes a Modifier, a Composer and an
 * Integer. Mode 0 forwards them to a SelectionManager helper, and any other mode forwards them to
 * a TextFieldSelectionManager helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

public final class z_2
  implements Function3
{
  public final int a;
  public final Object b;

  /**
   * The target is typed Object because its real class depends on the mode. A mismatched target
   * only fails later, at the cast in invoke.
   */
  public z_2(Object target, int mode)
  {
    this.a = mode;
    this.b = target;
  }

  @Override
  public final Object invoke(Object first, Object second, Object third)
  {
    switch (this.a)
    {
    case 0:
      return SelectionManager_androidKt.d((SelectionManager) this.b, (Modifier) first, (Composer) second, (Integer) third);
    default:
      return TextFieldSelectionManager_androidKt.c((TextFieldSelectionManager) this.b, (Modifier) first, (Composer) second, (Integer) third);
    }
  }
}
