// Stand-in for com.tencent.imsdk.v2.V2TIMConversationManager (Tencent Cloud IM SDK, not served
// here): the conversation list of one session, derived by the in-process cloud (InProcessIMCloud)
// from the messages this user can see.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    private final V2TIMManager session;

    V2TIMConversationManager(V2TIMManager session) {
        this.session = session;
    }

    /** count conversations of the filter's type from index nextSeq, latest activity first. */
    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<? super V2TIMConversationResult> callback) {
        session.cloud.conversations(session, filter == null ? 0 : filter.getConversationType(), nextSeq, count, callback);
    }
}
