// Stand-in for com.tencent.imsdk.v2.V2TIMMessage (Tencent Cloud IM SDK, not served here): one
// message as one user's session sees it. The in-process cloud (InProcessIMCloud) keeps each message
// once and hands every session its own copy, so isSelf and isRead are the viewer's.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;

    private final String msgID;
    private final String sender;
    private final String nickName;
    private final String faceUrl;
    private final String groupID;
    private final String userID;
    private final long timestamp;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    private final boolean self;
    private final boolean read;
    private final int status;
    /** The users an @-message names; kept with the message, not read back by the app. */
    final List<String> atUserList;

    V2TIMMessage(String msgID, String sender, String nickName, String faceUrl, String groupID, String userID,
                 long timestamp, int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem,
                 boolean self, boolean read, int status, List<String> atUserList) {
        this.msgID = msgID;
        this.sender = sender;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.groupID = groupID;
        this.userID = userID;
        this.timestamp = timestamp;
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
        this.self = self;
        this.read = read;
        this.status = status;
        this.atUserList = atUserList;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The sender's user id. */
    public String getSender() {
        return sender;
    }

    /** The sender's nickname from its profile, or null. */
    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The group of a group message, else null. */
    public String getGroupID() {
        return groupID;
    }

    /** The other user of a one-to-one message, else null. */
    public String getUserID() {
        return userID;
    }

    /** Seconds since the epoch, set by the cloud when the message is sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    /** The text element, or null for a message of another type. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** The custom element, or null for a message of another type. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public boolean isSelf() {
        return self;
    }

    /** Whether the viewer has read it (its own messages always count as read). */
    public boolean isRead() {
        return read;
    }

    public int getStatus() {
        return status;
    }
}
