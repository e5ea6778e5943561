/*
 * Handles a send click by first clearing the current selection. When a user is known, it then
 * passes the chat state, text, user, message and callback to k0_2.t inside a
 * StudyRoomChatKt$StudyRoomChatContent$7$4$1$2$1$1 object.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.User;

import chat.StudyRoomChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StudyRoomSendMessageAction implements Function0 {
    public final User user;
    public final kotlinx.coroutines.h0_2 coroutineScope;
    public final MutableState selection;
    public final StudyRoomChatState chatState;
    public final String text;
    public final StudyRoomChatMessage message;
    public final Function1 callback;

    public StudyRoomSendMessageAction(User user, kotlinx.coroutines.h0_2 coroutineScope, MutableState selection, StudyRoomChatState chatState, String text, StudyRoomChatMessage message, Function1 callback) {
        this.user = user;
        this.coroutineScope = coroutineScope;
        this.selection = selection;
        this.chatState = chatState;
        this.text = text;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Cleared on every click, even when no user is present and nothing is handed on.
        this.selection.setValue(null);
        User user = this.user;
        // A null user stops the hand-off; the text is not checked for emptiness here.
        if (user != null) {
            kotlinx.coroutines.k0_2.t(this.coroutineScope, null, null, new StudyRoomChatKt$StudyRoomChatContent$7$4$1$2$1$1(this.chatState, this.text, user, this.message, this.callback, null), 3);
        }
        return Unit.INSTANCE;
    }
}
