// Stand-in for com.tencent.imsdk.v2.V2TIMMessageManager (Tencent Cloud IM SDK, not served here):
// messages of one session: create, send (to a user or a group), history, delete, read receipts,
// and the session's message listeners. The work is done by the in-process cloud (InProcessIMCloud).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMManager session;

    V2TIMMessageManager(V2TIMManager session) {
        this.session = session;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !session.messageListeners.contains(listener)) session.messageListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        session.messageListeners.remove(listener);
    }

    /** A new, unsent message carrying data as its custom element. */
    public V2TIMMessage createCustomMessage(byte[] data) {
        return session.cloud.createMessage(session, data, null);
    }

    /** A new, unsent message with the content of message that @-mentions atUserList. */
    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        V2TIMCustomElem elem = message.getCustomElem();
        return session.cloud.createMessage(session, elem == null ? null : elem.getData(), atUserList);
    }

    /**
     * Sends message to the user receiver or, when groupID is given, to that group (the sender must
     * be a member). Returns the message id. priority and offlinePushInfo have no effect here;
     * onlineUserOnly messages reach the logged-in receivers but are kept in no history.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return session.cloud.send(session, message, receiver, groupID, onlineUserOnly, callback);
    }

    /** The count latest messages with userID (before lastMsg when given), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        session.cloud.c2cHistory(session, userID, count, lastMsg, callback);
    }

    /** The count latest messages of a group the user belongs to (before lastMsg when given), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        session.cloud.groupHistory(session, groupID, count, lastMsg, callback);
    }

    /** Deletes the messages from this user's history (others keep them). */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        session.cloud.delete(session, messages, callback);
    }

    /** Marks the messages read by this user and tells their senders (onRecvMessageReadReceipts). */
    public void sendMessageReadReceipts(List<V2TIMMessage> messages, V2TIMCallback callback) {
        session.cloud.readReceipts(session, messages, callback);
    }
}
