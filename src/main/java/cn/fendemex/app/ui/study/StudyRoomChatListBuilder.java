/*
 * Fills a LazyColumn with one item per captured chat message. Keys come from an
 * AgentMultiDispatcher over a StudyRoomChatPredicate and content types from a ListItemAccessor.
 * StudyItemRenderer draws each row with the chat state and three MutableState holders.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.screens.agent.AgentMultiDispatcher;
import cn.fendemex.app.screens.agent.ListItemAccessor;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class StudyRoomChatListBuilder implements Function1 {
    public final StudyRoomChatState chatState;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * The list captured at construction; items are counted and keyed from it, not read again from
     * chatState.
     */
    public final List messages;

    public StudyRoomChatListBuilder(List messages, StudyRoomChatState chatState, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.messages = messages;
        this.chatState = chatState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object argument) {
        LazyListScope LazyColumn = (LazyListScope) argument;
        List messages = this.messages;
        StudyRoomChatPredicate keyFactory = new StudyRoomChatPredicate(1);
        // The count, key and content-type lookups share one list, so the same index always refers
        // to the same message.
        LazyColumn.items(messages.size(), new AgentMultiDispatcher(2, keyFactory, messages), new ListItemAccessor(messages, 14), (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true, new StudyItemRenderer(messages, this.chatState, this.firstState, this.secondState, this.thirdState)));
        return Unit.INSTANCE;
    }
}
