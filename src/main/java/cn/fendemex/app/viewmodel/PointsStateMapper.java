/*
 * Routes one Kotlin Function1 callback to one of thirty static handlers on the viewmodel state
 * classes, chosen by an index fixed at construction. invoke casts its single argument to the type
 * the chosen handler takes (String, Integer or a response model) and returns that handler's
 * result. Indexes 0 to 28 each map to one handler; any other value, including negatives, falls to
 * the default.
 */
package cn.fendemex.app.viewmodel;

import cn.fendemex.app.model.AlipayAppResponse;
import cn.fendemex.app.model.AlipayPageResponse;
import cn.fendemex.app.model.ClassInfoResponse;
import cn.fendemex.app.model.ClassroomListResponse;
import cn.fendemex.app.model.CreditCardPayResponse;
import cn.fendemex.app.model.GooglePlayRedeemResponse;
import cn.fendemex.app.model.GrabPayResponse;
import cn.fendemex.app.model.LinguaTokenResponse;
import cn.fendemex.app.model.OneToManyResult;
import cn.fendemex.app.model.PaypalPayResponse;
import cn.fendemex.app.model.RedeemCodeResponse;
import cn.fendemex.app.model.TalTokenResponse;
import cn.fendemex.app.model.WechatNativePayResponse;
import cn.fendemex.app.model.WechatPayAppResponse;

import kotlin.jvm.functions.Function1;

import flags.FlagState;

public final class PointsStateMapper implements Function1 {

    /**
     * Selects the handler; it is set once in the constructor and is final, so each instance always
     * calls the same method.
     */
    public final int index;

    public PointsStateMapper(final int i) {
        this.index = i;
    }

    
    @Override
    public final Object invoke(Object obj) {
        // Each cast is checked at runtime: an argument of the wrong type for the selected index
        // throws ClassCastException before the handler runs, while a null passes any cast.
        switch (this.index) {
            case 0:
                // Index 0 is the only one that takes a FlagState, and it goes to a handler on
                // PointsState$getPointsClassList$2 rather than on a state class itself.
                return PointsState$getPointsClassList$2.enableFlag((FlagState) obj);
            case 1:
                // Indexes 1 to 4 each take a String and go to AppState.
                return AppState.ignoreWechatWebLoginResult((String) obj);
            case 2:
                return AppState.ignoreWechatAppLoginResult((String) obj);
            case 3:
                return AppState.ignoreVerificationCodeResult((String) obj);
            case 4:
                return AppState.ignoreWechatLoginResult((String) obj);
            case 5:
                return ClassState.ignoreClassUserListError((String) obj);
            case 6:
                return ClassState.ignoreCreateClassResult((Integer) obj);
            case 7:
                return ClassState.ignoreAddUserResult((Integer) obj);
            case 8:
                return ClassState.ignoreClassInfoResult((ClassInfoResponse) obj);
            case 9:
                return ClassroomState.ignoreCreatedClassroomId((Integer) obj);
            case 10:
                return ClassroomState.ignoreClassroomListResponse((ClassroomListResponse) obj);
            case 11:
                return ClassroomState.ignoreErrorMessage((String) obj);
            case 12:
                return CoursewareState.discardTalToken((TalTokenResponse) obj);
            case 13:
                return CoursewareState.discardLinguaToken((LinguaTokenResponse) obj);
            case 14:
                return GroupState.unitCreateGroup((Integer) obj);
            case 15:
                return GroupState.unitGetGroupListError((String) obj);
            case 16:
                return HomeworkState.ignoreMessage((String) obj);
            case 17:
                return OneToManyState.ignoreResult((OneToManyResult) obj);
            case 18:
                // Indexes 18 to 27 all go to PaymentState; 18 to 26 take payment response models
                // and 27 takes an Integer.
                return PaymentState.discardAlipayAppResponse((AlipayAppResponse) obj);
            case 19:
                return PaymentState.discardAlipayPageResponse((AlipayPageResponse) obj);
            case 20:
                return PaymentState.discardCreditCardPayResponse((CreditCardPayResponse) obj);
            case 21:
                return PaymentState.discardGooglePlayRedeemResponse((GooglePlayRedeemResponse) obj);
            case 22:
                return PaymentState.discardWechatNativePayResponse((WechatNativePayResponse) obj);
            case 23:
                return PaymentState.discardPaypalPayResponse((PaypalPayResponse) obj);
            case 24:
                return PaymentState.discardGrabPayResponse((GrabPayResponse) obj);
            case 25:
                return PaymentState.discardRedeemCodeResponse((RedeemCodeResponse) obj);
            case 26:
                return PaymentState.discardWechatPayResponse((WechatPayAppResponse) obj);
            case 27:
                return PaymentState.discardCreateOrderResult((Integer) obj);
            case 28:
                return PointsState.ignoreAddPointCallback((Integer) obj);
            default:
                // The default serves index 29 and every other unmatched value, so 30 or -1 also
                // call ignoreUserClassPointsCallback.
                return PointsState.ignoreUserClassPointsCallback((Integer) obj);
        }
    }
}
