/*
 * Replays one of two composables with captured arguments when Compose restarts the call. Kind 0
 * calls AgentChatActionButton with content as a Function0, and any other kind calls
 * PaperStudentWhiteboard with content as a Function2. Both paths pass the two flags and the stored
 * changed flags with bit 1 set, and ignore the incoming int.
 */
package cn.fendemex.app.screens.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.study.paper.PaperBoardContentKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AgentComposableWrapper implements Function2 {
    public final boolean flag1;
    public final boolean flag2;
    /**
     * The changed-flags value from the original call, reused unchanged for every replay.
     */
    public final int changedFlags;
    public final Function content;
    public final int kind;

    public AgentComposableWrapper(boolean flag1, boolean flag2, Function content, int changedFlags, int kind) {
        this.kind = kind;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // ORing in 1 marks the call as forced before updateChangedFlags adjusts the bits
                // for the restarted call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 function0 = (Function0) this.content;
                AgentChatContentKt.AgentChatActionButton(this.flag1, this.flag2, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) p0;
                ((Number) p1).intValue();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function2 function2 = (Function2) this.content;
                PaperBoardContentKt.PaperStudentWhiteboard(this.flag1, this.flag2, function2, composer1, updateChangedFlags1);
                return Unit.INSTANCE;
        }
    }
}
