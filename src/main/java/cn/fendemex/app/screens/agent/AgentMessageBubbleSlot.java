/*
 * Supplies the body of a chat message bubble as a composable function. A slotIndex of 0 shows the
 * message content as plain text, and any other value renders it as Markdown. Both paths may skip
 * when Compose reports no change, wrap the drawing in optional trace events, and read the content
 * again on each run.
 */
package cn.fendemex.app.screens.agent;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.im.chat.MarkdownText;
import cn.fendemex.app.viewmodel.AgentChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AgentMessageBubbleSlot implements Function2 {
    public final AgentChatMessage message;

    public AgentMessageBubbleSlot(AgentChatMessage agentChatMessage, int i) {
        this.slotIndex = i;
        this.message = agentChatMessage;
    }

    /**
     * Selects the rendering path; only 0 means plain text.
     */
    public final int slotIndex;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if (slotIndex == 0) {
            int changed = ((Number) obj2).intValue();
            // (changed & 3) != 2 is false only when the low bits report unchanged inputs, letting
            // the call skip so skipToGroupEnd keeps the previous output; for example, changed 2
            // may skip, while 0, 1 or 3 run.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-307738404, changed, -1, "cn.fendemex.app.screens.agent.AgentMessageBubble.<anonymous>.<anonymous>.<anonymous> (AgentChatContent.kt:240)");
                }
                String content = this.message.getContent();
                // Plain text uses bubbleTextColor at 15 sp with a 22 sp line height.
                TextKt.Text_Nvy7gAk(content, null, AppColors.bubbleTextColor, null, TextUnitKt.getSp(15), null, null, null,
                        0L, null, null, TextUnitKt.getSp(22), 0, false, 0, 0, null, null, composer, 24576, 48,
                        260074);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        int changed2 = ((Number) obj2).intValue();
        if (composer.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(949710204, changed2, -1, "cn.fendemex.app.screens.agent.AgentMessageBubble.<anonymous>.<anonymous>.<anonymous> (AgentChatContent.kt:248)");
            }
            // The Markdown path uses markdownTextColor instead and passes 0 as its changed flags.
            MarkdownText.renderMarkdown(this.message.getContent(), null, AppColors.markdownTextColor, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
