/*
 * Draws the close-class text button inside the study progress bar. Its click handler is a
 * MenuActionRunner in its close-class branch, kept by the composer and rebuilt only when onAction
 * changes; pressing the button clears the end-confirm state and then sends a close_class message
 * through onAction.
 */
package cn.fendemex.app.components;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextButtonBlock implements Function2 {
    public final Function1 $onAction;
    /**
     * Handed to the click handler, which sets it to false on click; it is not a remember key, so a
     * new state object alone does not rebuild the handler.
     */
    public final MutableState $showEndConfirm$delegate;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        if (!composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1829904773, iIntValue, -1, "cn.fendemex.app.components.StudyTopProgressBar.<anonymous>.<anonymous>.<anonymous> (StudyRoomStatusComponents.kt:132)");
        }
        Function1 function1 = this.$onAction;
        boolean zChanged = composer.changed(function1);
        Object objRememberedValue = composer.rememberedValue();
        // The first composition finds Empty and builds the handler; later compositions reuse it
        // unless composer.changed reports a different onAction.
        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new MenuActionRunner(2, function1, this.$showEndConfirm$delegate);
            composer.updateRememberedValue(objRememberedValue);
        }
        // Content comes from the shared closeClassButtonContent singleton, so only the click
        // handler differs between instances.
        ButtonKt.TextButton((Function0) objRememberedValue, null, false, null, null, null, null, null, null, (Function3) StudyRoomStatusComponentsSingletons.closeClassButtonContent, composer, 805306368, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    public TextButtonBlock(Function1 function1, MutableState mutableState) {
        this.$onAction = function1;
        this.$showEndConfirm$delegate = mutableState;
    }
}
