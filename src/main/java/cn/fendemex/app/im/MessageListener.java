/*
 * Handles incoming messages from the IM SDK's advanced message listener. For each new message it
 * first sends a read receipt when the message is neither the user's own nor already read. It then
 * converts the message with the manager's toChatMessage and emits it on messageFlow. Modification,
 * revocation and receipt callbacks are accepted but do nothing.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.ArrayList;
import java.util.List;

import chat.StudyRoomChatMessage;

/**
 * 高级消息监听器
 */
public final class MessageListener extends V2TIMAdvancedMsgListener {
    public final AndroidIMManager manager;

    public MessageListener(AndroidIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        // 自动发送已读回执（自己的消息不需要回执）
        if (!msg.isSelf() && !msg.isRead()) {
            // The receipt call takes a list, so the single message is wrapped in one. Its outcome
            // goes only to ReadReceiptCallback, and the delivery below goes ahead without it.
            List<V2TIMMessage> messages = new ArrayList<>();
            messages.add(msg);
            V2TIMManager.getMessageManager().sendMessageReadReceipts(messages, new ReadReceiptCallback(manager));
        }

        String groupID = msg.getGroupID();
        String userID = msg.getUserID();
        // A group message uses the group ID as its conversation ID; otherwise the peer user ID is
        // used, or an empty string when both are missing. Example: groupID "" and userID "u7" give
        // "u7".
        String conversationID = (groupID != null && !groupID.isEmpty()) ? groupID : (userID != null ? userID : "");
        
        // 转换并发送到消息流
        try {
            StudyRoomChatMessage chatMessage = manager.toChatMessage(msg, conversationID);
            manager.messageFlow.tryEmit(chatMessage);
        } catch (Exception e) {
            // A conversion failure is logged and the message is dropped, so one bad message does
            // not stop the listener.
            Log.e(manager.tag, "Failed to convert and process message", e);
        }
    }

    @Override
    public void onRecvMessageModified(V2TIMMessage msg) {
        // 消息被修改
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        // 消息被撤回
    }

    @Override
    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receipts) {
        // 收到消息已读回执
    }

    @Override
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        // 收到C2C已读回执
    }
}
