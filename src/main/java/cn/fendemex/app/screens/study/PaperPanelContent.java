/*
 * Composable content for the paper board panel, called with a Boolean flag and a Dp size. It
 * computes change flags for both arguments and skips when neither changed. Otherwise it remembers
 * an action sender tied to onAction, builds a remembered inner lambda from the whiteboard, scale
 * state, picker launcher and image callback, and passes all of these to PaperBoardContent.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.components.ActionMessageSender;
import cn.fendemex.app.screens.study.paper.PaperBoardContentKt;
import cn.fendemex.app.screens.study.paper.PaperBoardSession;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;
import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class PaperPanelContent implements Function4 {
    public final AppState appState;
    public final PaperBoardSession paperController;
    public final Function1 onAction;
    public final WhiteboardController whiteboard;
    public final State scaleState;
    public final androidx.activity.compose.j pickImageLauncher;
    public final MutableState imageCallback;

    public PaperPanelContent(AppState appState, PaperBoardSession paperBoardSession, Function1 function1, WhiteboardController whiteboardController, State state, androidx.activity.compose.j jVar, MutableState mutableState) {
        this.appState = appState;
        this.paperController = paperBoardSession;
        this.onAction = function1;
        this.whiteboard = whiteboardController;
        this.scaleState = state;
        this.pickImageLauncher = jVar;
        this.imageCallback = mutableState;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int iIntValue;
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        Dp dp = (Dp) obj2;
        Composer composer = (Composer) obj3;
        int iIntValue2 = ((Integer) obj4).intValue();
        // The Boolean's change bits are taken from the caller if set; otherwise they are computed
        // as 4 for changed and 2 for unchanged.
        iIntValue = iIntValue2 & 6;
        iIntValue = iIntValue == 0 ? (composer.changed(zBooleanValue) ? 4 : 2) | iIntValue2 : iIntValue2;
        // The Dp uses the next slot: 32 means changed and 16 means unchanged, compared on its
        // unboxed float value.
        if ((iIntValue2 & 48) == 0) {
            iIntValue |= composer.changed(dp.unbox_impl()) ? 32 : 16;
        }
        // The body is skipped only when the masked flags equal 146, meaning both arguments are
        // unchanged and no forced recomposition was requested.
        if (composer.shouldExecute((iIntValue & 147) != 146, iIntValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1454939648, iIntValue, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous> (LearningScreen.kt:1347)");
            }
            boolean zIsStudent = this.appState.isStudent();
            float dpValue = dp.unbox_impl();
            Function1 function1 = this.onAction;
            boolean zChanged = composer.changed(function1);
            Object objRememberedValue = composer.rememberedValue();
            // The sender is rebuilt only when onAction differs from the last composition or
            // nothing has been remembered yet; otherwise the same instance is reused across
            // recompositions.
            if (zChanged || objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = new ActionMessageSender(function1, 4);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            WhiteboardController whiteboardController = this.whiteboard;
            // The inner lambda is remembered under a fixed key and holds the current flag and
            // size, so PaperBoardContent receives a stable composable slot.
            ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(-494559662, true, new StudyContentLambda(whiteboardController, zBooleanValue, this.scaleState, dp, this.pickImageLauncher, function1, this.imageCallback, 0), composer, 54);
            // The Boolean's change bits, shifted left by 6 and masked with 896, move into the
            // third parameter's slot, and the Dp bits (masked by 112) stay in the second slot. For
            // example, a changed Boolean's 4 becomes 256.
            PaperBoardContentKt.PaperBoardContent(this.paperController, dpValue, zBooleanValue, function0, zIsStudent, whiteboardController, lambda, composer, ((iIntValue << 6) & 896) | ((iIntValue & 112) | 1572872) | 262144);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
