/*
 * Runs one of several screen actions chosen by actionId. Each action reads its three collaborators
 * from the untyped fields owner, state and arg, whose types differ per branch and are cast when
 * used. The caller must pair each actionId with matching argument types, or invoke throws
 * ClassCastException. The branches start a verification-code countdown, launch a pending Alipay or
 * WeChat payment, clear an unsaved user name before going back, pick a grade or textbook, store a
 * chosen date, and gate a callback on login. Every branch returns Unit.INSTANCE.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.Localization;
import cn.fendemex.app.model.GradeItem;
import cn.fendemex.app.model.PendingAppPayment;
import cn.fendemex.app.model.TextbookItem;
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PaymentState;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.datetime.Instant;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

public final class MultiActionHandler implements Function0 {
    public final int actionId;
    public final Object owner;
    public final Object arg;
    public final Object state;

    /**
     * This constructor requires state to be a MutableState and takes it before owner and arg. The
     * other constructor takes owner first and accepts any Object as state.
     */
    public MultiActionHandler(int actionId, MutableState state, Object owner, Object arg) {
        this.actionId = actionId;
        this.owner = owner;
        this.arg = arg;
        this.state = state;
    }

    public MultiActionHandler(Object owner, int actionId, Object state, Object arg) {
        this.actionId = actionId;
        this.owner = owner;
        this.state = state;
        this.arg = arg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.owner;
                MutableState countdownState = (MutableState) this.state;
                MutableState codeSentState = (MutableState) this.arg;
                System.out.println((Object) "SetPassword: 获取验证码成功");
                // Both states are written before launch is called, so countDown receives a counter
                // already at 60 and the sent flag already true.
                countdownState.setValue(60);
                codeSentState.setValue(Boolean.TRUE);
                // The coroutine belongs to the supplied scope, so cancelling that scope also
                // cancels the countdown.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> CountDownKt.countDown(countdownState, codeSentState, c));
                return Unit.INSTANCE;
            }
            case 1: {
                AppPaymentConfirmationState confirmationState = (AppPaymentConfirmationState) this.owner;
                PaymentState paymentState = (PaymentState) this.state;
                PaymentLauncher paymentLauncher = (PaymentLauncher) this.arg;
                PendingAppPayment pendingPayment = confirmationState.getPendingPayment();
                // When there is no pending payment, nothing happens.
                if (pendingPayment == null) {
                    return Unit.INSTANCE;
                }
                int payType = pendingPayment.getPayType();
                // Pay type 1 requests Alipay parameters and pay type 2 requests WeChat parameters;
                // each passes the launcher in a callback object. Any other pay type does nothing.
                if (payType == 1) {
                    paymentState.getAlipayParams(pendingPayment.getOrderId(), new VipPayLaunchAlipay(paymentLauncher));
                } else if (payType == 2) {
                    paymentState.getWechatPayParams(pendingPayment.getOrderId(), new VipPayLaunchWechat(paymentLauncher));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                UserState userState = (UserState) this.owner;
                Function0 onBack = (Function0) this.arg;
                // When the flag held in state is false, the current user name is reset to empty.
                // onBack runs in both cases.
                if (!((Boolean) ((MutableState) this.state).getValue()).booleanValue()) {
                    userState.setCurrentUserName("");
                    System.out.println((Object) "返回时清除未保存的用户名");
                }
                onBack.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 onSelect = (Function1) this.owner;
                GradeItem gradeItem = (GradeItem) this.arg;
                MutableState expandedState = (MutableState) this.state;
                // The item id is passed as its decimal string (id 7 becomes "7"), and the expanded
                // state is then set to false.
                onSelect.invoke(String.valueOf(gradeItem.getId()));
                expandedState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 onSelect = (Function1) this.owner;
                TextbookItem textbookItem = (TextbookItem) this.arg;
                MutableState expandedState = (MutableState) this.state;
                onSelect.invoke(String.valueOf(textbookItem.getId()));
                expandedState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 5: {
                DatePickerState datePickerState = (DatePickerState) this.owner;
                MutableState dialogState = (MutableState) this.state;
                MutableState dateState = (MutableState) this.arg;
                try {
                    Number selectedDateMillis = datePickerState.getSelectedDateMillis();
                    // When no date is selected, both states stay unchanged and the dialog stays
                    // open.
                    if (selectedDateMillis != null) {
                        long millis = selectedDateMillis.longValue();
                        Instant instant = Instant.Companion.fromEpochMilliseconds(millis);
                        // The epoch milliseconds are turned into a local date in the system
                        // default time zone and stored in ISO form. For example, 0 ms in a UTC+8
                        // zone gives "1970-01-01".
                        dateState.setValue(TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault()).getDate().toString());
                        dialogState.setValue(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "处理日期选择失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            // Handles any actionId other than 0 to 5. When logged in, onLoggedIn runs; otherwise
            // onMessage receives the translated first-login text and nothing else happens.
            default: {
                AppState appState = (AppState) this.owner;
                Function0 onLoggedIn = (Function0) this.state;
                Function1 onMessage = (Function1) this.arg;
                if (appState.isLoggedIn()) {
                    onLoggedIn.invoke();
                    return Unit.INSTANCE;
                }
                onMessage.invoke(Localization.INSTANCE.translate("common.first_login"));
                return Unit.INSTANCE;
            }
        }
    }
}
