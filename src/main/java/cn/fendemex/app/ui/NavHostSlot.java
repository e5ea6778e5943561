package cn.fendemex.app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AndroidAppHooks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Slot body called with (callback, composer, change flags). Kind 0 shows the share-card dialog and
 * any other kind the share-friend dialog. host must be an AndroidAppHooks, or the cast throws.
 */
public final class NavHostSlot implements Function3 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ ToastDisplay host;

    public /* synthetic */ NavHostSlot(ToastDisplay host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Function0 function0 = (Function0) p0;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                // Throws NullPointerException on a null callback before any composer work.
                function0.getClass();
                // Bits 6 hold the callback's change state. When they are zero the state is
                // unknown, so it is computed here: 4 if changed, 2 if the same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedInstance(function0) ? 4 : 2;
                }
                // Skipping is allowed only when (flags & 19) == 18. For example, 18 skips and 20
                // runs. The low bit forces execution.
                if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(896032282, intValue, -1,
                                "cn.fendemex.app.ui.AppNavHost.<anonymous>.<anonymous>.<anonymous> (AppNavHost.kt:749)");
                    }
                    ((AndroidAppHooks) this.host).ShareCardDialog(function0, composer, intValue & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 function02 = (Function0) p0;
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                function02.getClass();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changedInstance(function02) ? 4 : 2;
                }
                if (composer2.shouldExecute((intValue2 & 19) != 18, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-71928647, intValue2, -1,
                                "cn.fendemex.app.ui.AppNavHost.<anonymous>.<anonymous>.<anonymous> (AppNavHost.kt:750)");
                    }
                    ((AndroidAppHooks) this.host).ShareFriendDialog(function02, composer2, intValue2 & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
