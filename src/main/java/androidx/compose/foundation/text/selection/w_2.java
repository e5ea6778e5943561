/*
 * Adapts a SelectionManager to a two-argument Kotlin function so that one class can serve as two
 * different callbacks. The constructor stores the manager and an integer mode. invoke casts or
 * unboxes its two untyped arguments and forwards them, together with the manager, to a static
 * helper chosen by that mode.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import kotlin.jvm.functions.Function2;

// The mode field picks which selection callback this instance runs.
public final class w_2
  implements Function2
{
  public final int a;
  public final SelectionManager b;

  public w_2(SelectionManager manager, int mode)
  {
    this.a = mode;
    this.b = manager;
  }

  @Override
  public final Object invoke(Object first, Object second)
  {
    switch (this.a)
    {
    // Mode 0 expects a Boolean and then a Long, and unboxing throws if either slot holds null.
    case 0:
    {
      boolean flag = (Boolean) first;
      long position = (Long) second;
      return SelectionManager.k(this.b, flag, position);
    }
    // Any mode other than 0 lands here. It expects the builder scope first and the Android Context
    // second, and the helper receives them in the reverse order.
    default:
    {
      TextContextMenuBuilderScope scope = (TextContextMenuBuilderScope) first;
      Context context = (Context) second;
      return SelectionManager_androidKt.c(this.b, context, scope);
    }
    }
  }
}
