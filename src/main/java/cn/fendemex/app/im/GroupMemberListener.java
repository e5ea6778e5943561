package cn.fendemex.app.im;

import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.List;

/**
 * Group Listener for member changes
 * This is called when members join or leave groups
 */
public final class GroupMemberListener extends V2TIMGroupListener {
    /**
     * Both member callbacks are empty, so registering this listener has no effect on joins or
     * leaves.
     */
    public GroupMemberListener() {
    }

    @Override
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
        // This will be called when members join groups
    }

    @Override
    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
        // This will be called when members leave groups
    }
}
