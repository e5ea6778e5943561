// Stand-in for com.tencent.imsdk.v2.V2TIMGroupListener (Tencent Cloud IM SDK, not served here):
// the group events of one SDK session. The in-process stand-in calls onMemberEnter on the sessions
// of a group's members when users join it.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }
}
