/*
 * Forwards a back-handler call whose content is a Function2. invoke casts the Composer and unboxes
 * the changed Integer, then passes the enabled flag, the content and the two captured ints to the
 * material3 helper for mode 0, or to the ui.backhandler helper for any other mode.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class k_2
  implements Function2
{
  public final int a;
  public final boolean b;
  public final Function2 c;
  public final int d;
  public final int e;

  public k_2(boolean enabled, Function2 content, int flags, int defaults, int mode)
  {
    this.a = mode;
    this.b = enabled;
    this.c = content;
    this.d = flags;
    this.e = defaults;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject)
  {
    switch (this.a)
    {
    case 0:
    {
      Composer composer = (Composer) composerObject;
      int changed = (Integer) changedObject;
      // Both branches pass the same six arguments in the same order; only the target package
      // differs.
      return BackHandler_androidKt.a(this.b, this.c, this.d, this.e, composer, changed);
    }
    default:
    {
      Composer composer = (Composer) composerObject;
      int changed = (Integer) changedObject;
      return androidx.compose.ui.backhandler.BackHandler_androidKt.a(this.b, this.c, this.d, this.e, composer, changed);
    }
    }
  }
}
