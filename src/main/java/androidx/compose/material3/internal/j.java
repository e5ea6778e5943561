/*
 * A composable restart callback: invoke receives a Composer and a changed Integer, then calls one
 * of three composables again with the values captured at construction. Modes 0 and 1 send the
 * back-handler arguments to two same-named helpers in different packages. Every other mode draws
 * the login slogan mark again.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.login.LoginHomeContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class j
  implements Function2
{
  public final int a;
  public final boolean b;
  public final Object c;
  public final int d;
  public final int e;

  /**
   * The flags and defaults are stored as given. The two back-handler branches pass them on
   * untouched, and only the default branch alters the flags.
   */
  public j(boolean enabled, Object content, int flags, int defaults, int mode)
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
      Function0 onBack = (Function0) this.c;
      Composer composer = (Composer) composerObject;
      int changed = (Integer) changedObject;
      return BackHandler_androidKt.b(this.b, onBack, this.d, this.e, composer, changed);
    }
    case 1:
    {
      Function0 onBack = (Function0) this.c;
      Composer composer = (Composer) composerObject;
      int changed = (Integer) changedObject;
      return androidx.compose.ui.backhandler.BackHandler_androidKt.b(this.b, onBack, this.d, this.e, composer, changed);
    }
    default:
    {
      Modifier modifier = (Modifier) this.c;
      Composer composer = (Composer) composerObject;
      // The default branch ignores the incoming changed argument. Instead it sets bit 0 on the
      // captured flags and then passes them through updateChangedFlags; for example, captured
      // flags of 6 become 7 before that call.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
      LoginHomeContentKt.sloganMark(this.b, modifier, composer, updatedFlags, this.e);
      // sloganMark returns nothing, so Unit is returned to satisfy the Function2 contract.
      return Unit.INSTANCE;
    }
    }
  }
}
