/*
 * Lets Compose run StudyRoomChatBubble again for a captured message and its two callbacks. Both
 * variant values take the same path, so the variant does not change what is drawn.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import chat.StudyRoomChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StudyRoomConfirmDialog implements Function2 {
    public final int variant;
    public final StudyRoomChatMessage message;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    /**
     * Changed mask from the first call, reused whenever Compose runs the bubble again.
     */
    public final int changed;

    public StudyRoomConfirmDialog(StudyRoomChatMessage message, Function0 firstCallback, Function0 secondCallback, int changed, int variant) {
        this.variant = variant;
        this.message = message;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int variant = this.variant;
        // Setting bit 0 before updateChangedFlags makes the bubble run its body instead of
        // skipping; the changedArg given to invoke is not read.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (variant) {
            case 0:
                StudyRoomChatKt.StudyRoomChatBubble(this.message, this.firstCallback, this.secondCallback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                StudyRoomChatKt.StudyRoomChatBubble(this.message, this.firstCallback, this.secondCallback, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
