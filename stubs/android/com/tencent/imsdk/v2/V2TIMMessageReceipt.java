// Stand-in for com.tencent.imsdk.v2.V2TIMMessageReceipt (Tencent Cloud IM SDK, not served here): a
// read receipt, telling the sender that userID has read message msgID.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String msgID;
    private final String userID;

    V2TIMMessageReceipt(String msgID, String userID) {
        this.msgID = msgID;
        this.userID = userID;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }
}
