/*
 * Draws the display mode selector followed by a send action as one composable body, using the
 * mode, callbacks and the enabled and busy flags fixed when the object was built. The selector
 * honours enabled alone, while the action also turns off while busy.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import cn.fendemex.app.Localization;
import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaperDisplayControlsLambda implements Function2 {
    public final boolean busy;
    public final boolean enabled;
    public final PaperDisplayMode mode;
    public final Function1 onModeSelected;
    public final Function0 onSend;

    public PaperDisplayControlsLambda(PaperDisplayMode mode, Function1 onModeSelected, boolean enabled, boolean busy, Function0 onSend) {
        this.mode = mode;
        this.onModeSelected = onModeSelected;
        this.enabled = enabled;
        this.busy = busy;
        this.onSend = onSend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // With mask 3, flags equal to 2 allow a skip; any other value in the low bits runs the
        // body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1667999687, changed, -1, "cn.fendemex.app.screens.study.paper.PaperDisplayControls.<anonymous> (PaperBoardViewer.kt:78)");
            }
            // The selector gets onModeSelected and enabled unchanged, independent of busy.
            PaperBoardViewerKt.PaperDisplayModeControls(this.mode, this.onModeSelected, this.enabled, composer, 0);
            // The action is enabled only when enabled is true and busy is false, carries the
            // paper-capture test tag, and calls onSend when pressed.
            PaperBoardUi.PaperAction(Localization.INSTANCE.translate("paper_board.send_hd"), PaperIcon.SPARKLE, this.onSend, TestTagKt.testTag(Modifier.Companion_2, "paper-capture"), this.enabled && !this.busy, false, false, composer, 3120, 96);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
