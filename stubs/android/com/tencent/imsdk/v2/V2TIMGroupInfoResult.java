// Stand-in for com.tencent.imsdk.v2.V2TIMGroupInfoResult (Tencent Cloud IM SDK, not served here):
// the answer for one group of getGroupsInfo: code 0 and the group's profile, or an error code (a
// group the cloud doesn't know) with a profile holding only the group id.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final int resultCode;
    private final String resultMessage;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, String resultMessage, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
