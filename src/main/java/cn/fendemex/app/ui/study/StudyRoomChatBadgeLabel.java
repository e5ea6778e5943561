/*
 * Renders one of two white text labels as a composable lambda taking a row scope, a Composer and a
 * changed mask. Variant 0 shows a down-arrow unread count read from a captured MutableIntState.
 * Any other variant shows an "@ " mention of a captured chat message's sender. The captured object
 * must match the variant, because invoke casts it without checking.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.graphics.Color;

import cn.fendemex.app.Localization;

import chat.StudyRoomChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StudyRoomChatBadgeLabel implements Function3 {
    /**
     * Selects the label: 0 expects captured to be a MutableIntState, and any other value expects a
     * StudyRoomChatMessage.
     */
    public final int variant;
    public final Object captured;

    public StudyRoomChatBadgeLabel(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Compose skip check: the body runs when the changed bits masked by 17 differ from
                // 16 (e.g. 17 runs, 16 may skip); otherwise skipToGroupEnd keeps the composition
                // groups balanced.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end are each guarded by isTraceInProgress, so untraced
                        // runs pay no tracing cost.
                        ComposerKt.traceEventStart(1788912105, changed, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous>.<anonymous> (StudyRoomChat.kt:162)");
                    }
                    // The count is read while composing, so a value of 3 yields "↓ 3 " followed by
                    // the translation of the im.new_messages key.
                    TextKt.Text_Nvy7gAk("↓ " + ((MutableIntState) this.captured).getIntValue() + " " + Localization.INSTANCE.translate("im.new_messages"), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1061307953, changed, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudyRoomChat.kt:177)");
                    }
                    StudyRoomChatMessage message = (StudyRoomChatMessage) this.captured;
                    // displayName wins whenever it is non-null, even if empty; senderName is used
                    // only when displayName is null.
                    TextKt.Text_Nvy7gAk("@ " + (message.displayName == null ? message.senderName : message.displayName), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 262138);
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
