/*
 * Draws small composable pieces for dropdowns and the study progress bar, chosen by variant: a
 * text button whose click object is remembered across recompositions, or a trailing dropdown icon
 * that follows the current value of the shared expanded state. Each branch first lets the composer
 * skip when nothing changed, then wraps its work in optional trace events.
 */
package cn.fendemex.app.components;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DropdownIconBlock implements Function2 {
    public final int variant;
    /**
     * Shared with the caller; variant 1 and the default branch read it as a Boolean on every run,
     * so it must hold a Boolean or the cast fails.
     */
    public final MutableState $expanded;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // When the low two bits of the changed mask equal 2, the composer may skip;
                // skipToGroupEnd then keeps the slot table aligned without emitting the button
                // again.
                if (!composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The trace id and label are used only while a trace is in progress and do not
                // change what is drawn.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1717996551, iIntValue, -1, "cn.fendemex.app.components.StudyTopProgressBar.<anonymous>.<anonymous>.<anonymous> (StudyRoomStatusComponents.kt:146)");
                }
                // The click object is built once, on the first composition when the slot holds
                // Empty, and reused afterwards; no key is checked, so a different expanded state
                // supplied later does not rebuild it.
                Object objRememberedValue = composer.rememberedValue();
                if (objRememberedValue == Composer.Companion.getEmpty()) {
                    objRememberedValue = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.$expanded, 2);
                    composer.updateRememberedValue(objRememberedValue);
                }
                // Button content comes from a shared singleton, so only the click object differs
                // between instances.
                ButtonKt.TextButton((Function0) objRememberedValue, null, false, null, null, null, null, null, null, (Function3) StudyRoomStatusComponentsSingletons.toggleButtonContent, composer, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (!composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(374676794, iIntValue, -1, "cn.fendemex.app.components.UserDropdown.<anonymous>.<anonymous> (SubjectSelectors.kt:164)");
                }
                // Reading the state's value here ties this scope to it, so a change to expanded
                // recomposes the icon with its open or closed look.
                ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) this.$expanded.getValue()).booleanValue(), null, composer, 384, 2);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            // Same as variant 1 apart from the trace id and label; every variant other than 0 and
            // 1 lands here.
            default: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (!composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1438771601, iIntValue, -1, "cn.fendemex.app.components.SubjectDropdown.<anonymous>.<anonymous> (SubjectSelectors.kt:102)");
                }
                ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) this.$expanded.getValue()).booleanValue(), null, composer, 384, 2);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public DropdownIconBlock(MutableState mutableState, int variant) {
        this.variant = variant;
        this.$expanded = mutableState;
    }
}
