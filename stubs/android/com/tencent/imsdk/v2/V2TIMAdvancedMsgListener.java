// Stand-in for com.tencent.imsdk.v2.V2TIMAdvancedMsgListener (Tencent Cloud IM SDK, not served
// here): the message events of one SDK session. The in-process stand-in calls onRecvNewMessage for
// each message another user sends to this user or to one of its groups, and
// onRecvMessageReadReceipts when someone sends a read receipt for this user's messages.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }

    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }
}
