/*
 * Replays a captured three-value composable call when given a composer and a changed-flags
 * integer. The two constructors take the same values in different orders, and the one used chooses
 * the target. Mode 0 forwards to CanvasKt.a with the caller's changed value and returns its
 * result. Mode 1 shows the platform web view with flags derived from e and returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.user.PlatformWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class v_2 implements Function2 {
    public final int a;
    public final Modifier d;
    public final String b;
    public final Function1 c;
    public final int e;

    public v_2(Modifier modifier, String label, Function1 onClick, int flags) {
        this.a = 0;
        this.d = modifier;
        this.b = label;
        this.c = onClick;
        this.e = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.a;
        Composer composer = (Composer) composerArg;
        switch (i) {
            case 0:
                int intValue = ((Integer) changedArg).intValue();
                return CanvasKt.a(this.d, this.b, this.c, this.e, composer, intValue);
            default:
                ((Integer) changedArg).intValue();
                // The incoming changed value is ignored; instead the stored flags get their lowest
                // bit forced on, so 2 becomes 3.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                PlatformWebView.ShowPlatformWebView(this.d, this.b, this.c, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * The mode 1 constructor takes the modifier last, yet the fields and the call still use
     * modifier, string, function order.
     */
    public v_2(String label, Function1 onClick, Modifier modifier, int flags) {
        this.a = 1;
        this.b = label;
        this.c = onClick;
        this.d = modifier;
        this.e = flags;
    }
}
