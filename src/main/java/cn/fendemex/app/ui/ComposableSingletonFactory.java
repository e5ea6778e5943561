package cn.fendemex.app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AppBase;
import cn.fendemex.app.AppColors;
import cn.fendemex.app.BgImageViewKt;
import cn.fendemex.app.components.ActionRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import startup.StartupDialog;

/**
 * Bodies of the shared composable lambdas. Kind 0 draws the background, kind 1 the startup dialog,
 * and other kinds run the given callback.
 */
public final class ComposableSingletonFactory implements Function3 {

    public final /* synthetic */ int kind;

    public /* synthetic */ ComposableSingletonFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                AppBase appBase = (AppBase) p0;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                appBase.getClass();
                if ((intValue & 6) == 0) {
                    // With bit 8 clear, the argument is compared by equality (changed). With bit 8
                    // set, it is compared by identity (changedInstance).
                    intValue |= ((intValue & 8) == 0 ? composer.changed(appBase) : composer.changedInstance(appBase))
                            ? 4 : 2;
                }
                if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-800613838, intValue, -1,
                                "cn.fendemex.app.ui.ComposableSingletons$AppNavHostKt.lambda$-800613838.<anonymous> (AppNavHost.kt:545)");
                    }
                    // Forwards the argument's change bits (mask 14) and sets 8, the bit that
                    // selects changedInstance in the check above.
                    BgImageViewKt.BgImageView(appBase, null, AppColors.defaultBackground, composer, (intValue & 14) | 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 function0 = (Function0) p0;
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                function0.getClass();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changedInstance(function0) ? 4 : 2;
                }
                if (composer2.shouldExecute((intValue2 & 19) != 18, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1887533120, intValue2, -1,
                                "cn.fendemex.app.ui.ComposableSingletons$AppNavHostKt.lambda$-1887533120.<anonymous> (AppNavHost.kt:573)");
                    }
                    // True only when the callback was found different (flag value 4), so an
                    // unchanged callback reuses the remembered runner.
                    boolean changed = (intValue2 & 14) == 4;
                    Object rememberedValue = composer2.rememberedValue();
                    // A new ActionRunner is built on first composition (empty slot) or when the
                    // callback changed. Otherwise StartupDialog keeps getting the same instance
                    // across recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionRunner(function0, 5);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    StartupDialog.show((Function0) rememberedValue, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 function02 = (Function0) p0;
                Composer composer3 = (Composer) p1;
                int intValue3 = ((Integer) p2).intValue();
                function02.getClass();
                if ((intValue3 & 6) == 0) {
                    intValue3 |= composer3.changedInstance(function02) ? 4 : 2;
                }
                if (composer3.shouldExecute((intValue3 & 19) != 18, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(341314035, intValue3, -1,
                                "cn.fendemex.app.ui.ComposableSingletons$AppNavHostKt.lambda$341314035.<anonymous> (AppNavHost.kt:911)");
                    }
                    // Calls the callback directly each time this group executes. When the flags
                    // allow skipping, it is not called.
                    function02.invoke();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
