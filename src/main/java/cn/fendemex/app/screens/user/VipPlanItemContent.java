/*
 * Composable body for one VIP plan in a list. For the given index it reads the package, marks it
 * selected when its servicePlanId equals the id in selectedPlanId, and renders
 * ImageSection.VipPlanItem at 94 dp wide with a click handler. The handler is kept in the
 * composition's remembered slot and rebuilt only when the selection state, the plan list or the
 * index changes.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class VipPlanItemContent implements Function4 {
    public final List plans;
    public final MutableState selectedPlanId;

    public VipPlanItemContent(List plans, MutableState selectedPlanId) {
        this.plans = plans;
        this.selectedPlanId = selectedPlanId;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // If the caller did not say whether the index changed, it is compared here: 32 marks it as
        // changed and 16 as unchanged.
        if ((changed & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // When the skip condition holds, the body is not run and skipToGroupEnd keeps the previous
        // output.
        if (composer.shouldExecute((changed & 145) != 144, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1408203118, changed, -1, "cn.fendemex.app.screens.user.VipPayBody.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VipPayContent.kt:392)");
            }
            // index must be below plans.size(), or get throws.
            VipPayPackage vipPayPackage = (VipPayPackage) this.plans.get(index);
            MutableState selectedPlanId = this.selectedPlanId;
            Integer selectedId = (Integer) selectedPlanId.getValue();
            List plans = this.plans;
            // A null selection leaves every plan unselected. Reading the state value here makes
            // the item recompose when the selection changes.
            boolean selected = selectedId != null && ((VipPayPackage) plans.get(index)).servicePlanId == selectedId.intValue();
            // (changed & 112) == 32 is true when the index bits mark it as changed, which forces a
            // new click handler.
            boolean invalid = composer.changed(selectedPlanId) | composer.changedInstance(plans) | ((changed & 112) == 32);
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = new PlanClickHandler(index, selectedPlanId, plans);
                composer.updateRememberedValue(onClick);
            }
            ImageSection.VipPlanItem(vipPayPackage, selected, (Function0) onClick, SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(94)), composer, 3072);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
