// Stand-in for com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo (Tencent Cloud IM SDK, not served
// here): a group member as getGroupMemberList gives it.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl) {
        super(userID, nickName, faceUrl);
    }
}
