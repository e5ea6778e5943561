/*
 * Serves as the body of three composable lambdas, choosing its behavior by the variant fixed at
 * construction. Variants 0 and 1 back the two BgImageViewSingletons lambdas. Any other value, such
 * as the 2 used by PlatformFileImageSingletons, takes the default branch. Each branch reads the
 * Composer and the changed-flags Integer, decides whether to run or skip its group, wraps an empty
 * body in optional trace events and returns Unit.
 */
package cn.fendemex.app;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaFactory implements Function2 {
    /**
     * Selects the invoke branch; each branch hard-codes the trace key of the singleton that
     * registers it.
     */
    public final int variant;

    public ComposableLambdaFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer $composer = (Composer) p1;
                // The first argument is false only when the two low bits of the flags equal 2; for
                // example, flags 6 (binary 110) give 2. shouldExecute then decides, with the
                // lowest bit as its second argument.
                if (($composer.shouldExecute((((Integer) p2).intValue() & 3) != 2, ((Integer) p2).intValue() & 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1044151478,  (((Integer) p2).intValue()), -1, "cn.fendemex.app.ComposableSingletons$BgImageViewKt.lambda$1044151478.<anonymous> (BgImageView.kt:94)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping jumps to the end of the current group, leaving what was composed
                    // there before in place.
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) p1;
                if (($composer2.shouldExecute((((Integer) p2).intValue() & 3) != 2, ((Integer) p2).intValue() & 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1481327403,  (((Integer) p2).intValue()), -1, "cn.fendemex.app.ComposableSingletons$BgImageViewKt.lambda$1481327403.<anonymous> (BgImageView.kt:116)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer $composer3 = (Composer) p1;
                if (($composer3.shouldExecute((((Integer) p2).intValue() & 3) != 2, ((Integer) p2).intValue() & 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1244462196,  (((Integer) p2).intValue()), -1, "cn.fendemex.app.ComposableSingletons$PlatformFileImage_androidKt.lambda$1244462196.<anonymous> (PlatformFileImage.android.kt:18)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
