/*
 * Handles the pay click on the VIP purchase screen. When isConfirmed is false, it only reports the
 * first unmet requirement through onMessage. When true, it finds the chosen package, maps the
 * selected channel to a numeric pay type, records an analytics start event under a fresh flow id,
 * and calls PaymentState.createOrder. The MutableState fields are shared with the screen that
 * built this action, so writes made here are visible there. Every message is sent with false as
 * the second argument to onMessage.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.Localization;
import cn.fendemex.app.analytics.AnalyticsFeature;
import cn.fendemex.app.model.User;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PaymentState;

import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VipPayAction implements Function0 {
    /**
     * Chooses between the validation-only path and the order path. It is fixed at construction.
     */
    public final boolean isConfirmed;
    public final List plans;
    public final Function2 onMessage;
    public final AppState appState;
    public final PaymentState paymentState;
    /**
     * A positive value is sent to createOrder as its first argument; zero or a negative value
     * sends null.
     */
    public final int forcedPlanId;
    public final MutableState selectedPlanId;
    public final MutableState agreedTerms;
    public final MutableState selectedChannel;
    public final MutableState flowId;
    public final MutableState errorMessage;
    public final PaymentLauncher resultHandler;
    public final MutableState pendingOrder;

    public VipPayAction(boolean isConfirmed, List plans, Function2 onMessage, AppState appState, PaymentState paymentState, int forcedPlanId, MutableState selectedPlanId, MutableState agreedTerms, MutableState selectedChannel, MutableState flowId, MutableState errorMessage, PaymentLauncher resultHandler, MutableState pendingOrder) {
        this.isConfirmed = isConfirmed;
        this.plans = plans;
        this.onMessage = onMessage;
        this.appState = appState;
        this.paymentState = paymentState;
        this.forcedPlanId = forcedPlanId;
        this.selectedPlanId = selectedPlanId;
        this.agreedTerms = agreedTerms;
        this.selectedChannel = selectedChannel;
        this.flowId = flowId;
        this.errorMessage = errorMessage;
        this.resultHandler = resultHandler;
        this.pendingOrder = pendingOrder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean confirmed = this.isConfirmed;
        List plans = this.plans;
        Function2 onMessage = this.onMessage;
        MutableState selectedPlanId = this.selectedPlanId;
        // The checks run in order and stop at the first failure: empty plan list, no selected
        // plan, terms not agreed. If all of them pass, this path does nothing more.
        if (!confirmed) {
            if (plans.isEmpty()) {
                onMessage.invoke(Localization.INSTANCE.translate("room.not_package"), Boolean.FALSE);
            } else if (selectedPlanId.getValue() == null) {
                onMessage.invoke(Localization.INSTANCE.translate("common.select_plan"), Boolean.FALSE);
            } else if (!((Boolean) this.agreedTerms.getValue()).booleanValue()) {
                onMessage.invoke(Localization.INSTANCE.translate("payment.agree_terms_required"), Boolean.FALSE);
            }
        } else if (confirmed) {
            // Find the package matching the selected plan id
            Iterator iterator = plans.iterator();
            Object match;
            while (true) {
                // A linear search returns the first package whose servicePlanId equals the
                // selected id; a null selection matches nothing. For example, selected id 12
                // against plans with ids 10, 12, 12 picks the first 12.
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                Integer selectedId = (Integer) selectedPlanId.getValue();
                if (selectedId != null && ((VipPayPackage) match).getServicePlanId() == selectedId.intValue()) {
                    break;
                }
            }
            VipPayPackage selectedPackage = (VipPayPackage) match;
            // No match, including a selected id that is not in the list, sends the select-plan
            // message and creates no order.
            if (selectedPackage == null) {
                onMessage.invoke(Localization.INSTANCE.translate("common.select_plan"), Boolean.FALSE);
            } else {
                int planId = selectedPackage.getServicePlanId();
                User currentUser = this.appState.getCurrentUser();
                // A missing current user gives 0, which is rejected below, after the channel has
                // been mapped.
                int userId = currentUser != null ? currentUser.getId() : 0;
                MutableState selectedChannel = this.selectedChannel;
                String channel = (String) selectedChannel.getValue();
                // Map the selected channel to its pay type code
                int payType = 1;
                if (channel != null) {
                    // The switch compares hash codes first and confirms with equals, so a string
                    // that only shares a hash keeps the default. The mapping is wechat 2, paypal
                    // 3, redeem_code 3, credit_card 4, grabpay 5, google_play 6.
                    switch (channel.hashCode()) {
                        case -1414960566:
                            channel.equals("alipay");
                            break;
                        case -995205389:
                            if (channel.equals("paypal")) {
                                payType = 3;
                                break;
                            }
                            break;
                        case -791770330:
                            if (channel.equals("wechat")) {
                                payType = 2;
                                break;
                            }
                            break;
                        case -334831238:
                            if (channel.equals("google_play")) {
                                payType = 6;
                                break;
                            }
                            break;
                        case -303793002:
                            if (channel.equals("credit_card")) {
                                payType = 4;
                                break;
                            }
                            break;
                        case 279933660:
                            if (channel.equals("grabpay")) {
                                payType = 5;
                                break;
                            }
                            break;
                        case 866274992:
                            if (channel.equals("redeem_code")) {
                                payType = 3;
                                break;
                            }
                            break;
                    }
                }
                // The user id is checked only here, after the package and pay type are resolved. A
                // 0 id sends user_info_invalid and stops.
                if (userId == 0) {
                    onMessage.invoke(Localization.INSTANCE.translate("common.user_info_invalid"), Boolean.FALSE);
                } else {
                    // Each attempt gets a new session id, which is stored in flowId and reused as
                    // the analytics flow_id.
                    String sessionId = AnalyticsTracker.generateSessionId();
                    this.flowId.setValue(sessionId);
                    PaymentState paymentState = this.paymentState;
                    // errorMessage is copied from PaymentState before the order is created, so it
                    // holds whatever payment error existed when this attempt began.
                    this.errorMessage.setValue(paymentState.getErrorMessage());
                    String channelValue = (String) selectedChannel.getValue();
                    // A null channel is recorded as "unknown" in the event, while its payType was
                    // already set to the default 1.
                    AnalyticsTracker.track("vip_purchase_start", MapsKt.mapOf(TuplesKt.to("flow_id", sessionId), TuplesKt.to("product_id", Integer.valueOf(planId)), TuplesKt.to("channel", channelValue == null ? "unknown" : channelValue), TuplesKt.to("feature", AnalyticsFeature.VIP.getValue())));
                    int forcedPlanId = this.forcedPlanId;
                    // The completion callback is built from paymentState, onMessage, the result
                    // handler, the channel state, the pending-order state and the tag 3.
                    paymentState.createOrder(forcedPlanId > 0 ? Integer.valueOf(forcedPlanId) : null, userId, planId, payType, new androidx.compose.foundation.text.m1(paymentState, onMessage, this.resultHandler, selectedChannel, this.pendingOrder, 3));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
