/*
 * Packs three Compose content lambdas behind one Function4, chosen by the integer given to the
 * constructor. Id 0 ignores its arguments and returns Unit. Id 1 and every other id take a title
 * string, a back callback, the Composer and the change-flag int. They use those flags to decide
 * whether the content must run, then forward to one of two ComposableSingletons lambdas. The
 * Composer must be the one currently composing, because changed() compares against the values it
 * has stored.
 */
package cn.fendemex.app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class AppNavHostLambda implements Function4 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 reaches the default branch.
     */
    public final int composibleId;

    public AppNavHostLambda(int i) {
        this.composibleId = i;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object first, Object target, Object currentTag, Object hasIntendedHit) {
        switch (this.composibleId) {
            case 0:
                // Update dialog callback that does nothing.
                return Unit.INSTANCE;
            case 1: {
                String title = (String) first;
                Function0 onBack = (Function0) target;
                Composer composer = (Composer) currentTag;
                int i = (Integer) hasIntendedHit;
                // Bits 2 and 4 record whether title is known unchanged or changed; when neither is
                // set yet, the Composer compares title with its stored value by equality and sets
                // one of them.
                if ((i & 6) == 0) {
                    i |= composer.changed(title) ? 4 : 2;
                }
                if ((i & 48) == 0) {
                    // The same for onBack in bits 16 and 32, but changedInstance compares by
                    // reference, so a freshly created lambda object counts as changed.
                    i |= composer.changedInstance(onBack) ? 32 : 16;
                }
                // The body runs unless the masked flags equal 146, meaning both arguments
                // unchanged and the force bit 1 clear. Example: title changed (4) and onBack
                // unchanged (16) give 20, and 20 & 147 = 16, which is not 146, so it runs.
                if (composer.shouldExecute((i & 147) != 146, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1495301307, i, -1, "cn.fendemex.app.ui.ComposableSingletons$AppNavHostKt.lambda$1495301307.<anonymous> (AppNavHost.kt:757)");
                    }
                    // Mask 126 forwards only the two argument slots to the child and drops bit 1.
                    ComposableSingletons.navHostChildLambda.invoke(title, onBack, composer, i & 126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the output from the last run of this group.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Flag handling is identical to id 1; only the trace key and the target lambda differ.
            default: {
                String title = (String) first;
                Function0 onBack = (Function0) target;
                Composer composer = (Composer) currentTag;
                int i = (Integer) hasIntendedHit;
                if ((i & 6) == 0) {
                    i |= composer.changed(title) ? 4 : 2;
                }
                if ((i & 48) == 0) {
                    i |= composer.changedInstance(onBack) ? 32 : 16;
                }
                if (composer.shouldExecute((i & 147) != 146, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-788375552, i, -1, "cn.fendemex.app.ui.ComposableSingletons$AppNavHostKt.lambda$-788375552.<anonymous> (AppNavHost.kt:769)");
                    }
                    ComposableSingletons.navHostActionLambda.invoke(title, onBack, composer, i & 126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
