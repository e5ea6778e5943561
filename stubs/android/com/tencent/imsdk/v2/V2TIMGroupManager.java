// Stand-in for com.tencent.imsdk.v2.V2TIMGroupManager (Tencent Cloud IM SDK, not served here):
// group queries of one session, answered from the in-process cloud's groups (InProcessIMCloud).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    private final V2TIMManager session;

    V2TIMGroupManager(V2TIMManager session) {
        this.session = session;
    }

    /** The groups this user belongs to. */
    public void getJoinedGroupList(V2TIMValueCallback<? super List<V2TIMGroupInfo>> callback) {
        session.cloud.joinedGroups(session, callback);
    }

    /** One result per id, in order: the group's profile and member count, or an error code. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<? super List<V2TIMGroupInfoResult>> callback) {
        session.cloud.groupsInfo(session, groupIDList, callback);
    }

    /**
     * One page (100) of the members of a group this user belongs to, from index nextSeq; filter 0
     * (all members) is the only one the stand-in knows.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<? super V2TIMGroupMemberInfoResult> callback) {
        session.cloud.groupMembers(session, groupID, nextSeq, callback);
    }
}
