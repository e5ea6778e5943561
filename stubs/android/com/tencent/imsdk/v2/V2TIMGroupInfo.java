// Stand-in for com.tencent.imsdk.v2.V2TIMGroupInfo (Tencent Cloud IM SDK, not served here): a
// group's profile as the in-process cloud holds it, with the member count at the time of the query.
package com.tencent.imsdk.v2;

import java.util.Map;

public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;
    private final String groupType;
    private final String introduction;
    private final String notification;
    private final String faceUrl;
    private final String owner;
    private final int memberCount;
    private final Map<String, byte[]> customInfo;

    V2TIMGroupInfo(String groupID, String groupName, String groupType, String introduction, String notification,
                   String faceUrl, String owner, int memberCount, Map<String, byte[]> customInfo) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupType = groupType;
        this.introduction = introduction;
        this.notification = notification;
        this.faceUrl = faceUrl;
        this.owner = owner;
        this.memberCount = memberCount;
        this.customInfo = customInfo;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNotification() {
        return notification;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
