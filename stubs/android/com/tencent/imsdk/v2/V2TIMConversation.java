// Stand-in for com.tencent.imsdk.v2.V2TIMConversation (Tencent Cloud IM SDK, not served here): one
// conversation of the viewer, a group it belongs to or a user it has exchanged messages with, as
// the in-process cloud derives it from the messages (last message, unread count).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final String groupID;
    private final String showName;
    private final String faceUrl;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;

    V2TIMConversation(String conversationID, int type, String userID, String groupID, String showName,
                      String faceUrl, V2TIMMessage lastMessage, int unreadCount) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    /** "c2c_" + the other user's id, or "group_" + the group id. */
    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The stand-in keeps no drafts. */
    public String getDraftText() {
        return null;
    }

    public long getDraftTimestamp() {
        return 0L;
    }
}
