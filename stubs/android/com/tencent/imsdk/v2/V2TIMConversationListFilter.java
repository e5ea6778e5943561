// Stand-in for com.tencent.imsdk.v2.V2TIMConversationListFilter (Tencent Cloud IM SDK, not served
// here): which conversations getConversationListByFilter lists: 0 all, V2TIM_C2C or V2TIM_GROUP.
package com.tencent.imsdk.v2;

public class V2TIMConversationListFilter {
    private int conversationType;

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }
}
