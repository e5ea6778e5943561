/*
 * Draws the parts of one chat message, with the part picked by kind. Kind 0 shows the message body
 * from getMessageText. Kind 1 shows the sender's displayName, or defaultName when that is null.
 * Any other kind wraps a kind-0 instance in a SelectionContainer, so the body text can be
 * selected. Each branch follows the same Compose pattern: check whether the call can be skipped,
 * open a trace section, draw the text, then close the trace.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import chat.StudyRoomChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatBubbleContent implements Function2 {
    public final int kind;
    public final StudyRoomChatMessage message;

    public ChatBubbleContent(StudyRoomChatMessage studyRoomChatMessage, int kind) {
        this.kind = kind;
        this.message = studyRoomChatMessage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body runs only when the composer decides this call cannot be skipped based
                // on the incoming change flags. Otherwise skipToGroupEnd keeps the output from the
                // last composition.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1772596392, intValue, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous>.<anonymous> (StudyRoomChat.kt:369)");
                    }
                    // Only kind 0 goes through getMessageText, so any formatting of the body lives
                    // in that helper and not here.
                    String messageText = StudyRoomUtilsKt.getMessageText(this.message);
                    TextKt.Text_Nvy7gAk(messageText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1885562165, intValue2, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous> (StudyRoomChat.kt:319)");
                    }
                    StudyRoomChatMessage studyRoomChatMessage = this.message;
                    String str2 = studyRoomChatMessage.displayName;
                    // A null displayName falls back to defaultName. If both are null, null is
                    // passed on to Text.
                    if (str2 == null) {
                        str2 = studyRoomChatMessage.defaultName;
                    }
                    TextKt.Text_Nvy7gAk(str2, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1217941579, intValue3, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous> (StudyRoomChat.kt:369)");
                    }
                    // Rebuilds the kind-0 content for the same message. rememberComposableLambda
                    // uses the key -1772596392, which matches the trace key of kind 0, so the
                    // inner text lambda is remembered across recompositions inside the selection
                    // container.
                    SelectionContainerKt.SelectionContainer(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1772596392, true, new ChatBubbleContent(this.message, 0), composer3, 54), composer3, 48, 1);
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
