/*
 * Supplies the bodies of the two button-label lambdas, confirm and cancel, whose first argument is
 * a receiver scope that neither branch uses. Each branch casts the composer from the second
 * argument and the changed flags from the third, then runs the same skip, trace and text sequence
 * as the parameterless lambdas.
 */
package cn.fendemex.app.components;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Button labels for the confirm and cancel actions; {@code variant} selects which one runs. */
public final class ConfirmCancelButtonLambdaFactory implements Function3 {
    public final int variant;

    public ConfirmCancelButtonLambdaFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Tests bits 0 and 4 (mask 17); only the result 16 lets the composer skip.
                // Example: 16 & 17 = 16 allows a skip, 17 & 17 = 17 runs.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-848661182, intValue, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-848661182.<anonymous> (StudyRoomStatusComponents.kt:142)");
                    }
                    // Only the confirm label passes AppColors.accentColor; its final mask 262138
                    // is 4 less than the 262142 used by the cancel label, in step with that extra
                    // color argument.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("common.confirm"), null, AppColors.accentColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Reached by variant 1, the cancel holder, and by any value other than 0.
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-960569404, intValue2, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-960569404.<anonymous> (StudyRoomStatusComponents.kt:147)");
                    }
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("common.cancel"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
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
