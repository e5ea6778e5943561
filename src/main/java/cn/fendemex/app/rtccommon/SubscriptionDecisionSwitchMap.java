/*
 * Maps StudyRoomSubscriptionDecision ordinals to case numbers, SUBSCRIBE to 1, UNSUBSCRIBE to 2
 * and DEFER to 3, so code can switch on a decision by its ordinal.
 */
package cn.fendemex.app.rtccommon;

import cn.fendemex.app.ui.study.StudyRoomSubscriptionDecision;

public abstract class SubscriptionDecisionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each slot starts at 0; a constant absent at run time raises NoSuchFieldError, which is
        // ignored, so its slot stays 0.
        int[] iArr = new int[StudyRoomSubscriptionDecision.values().length];
        try {
            iArr[StudyRoomSubscriptionDecision.SUBSCRIBE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StudyRoomSubscriptionDecision.UNSUBSCRIBE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StudyRoomSubscriptionDecision.DEFER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
