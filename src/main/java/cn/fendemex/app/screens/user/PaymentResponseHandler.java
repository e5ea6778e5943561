/*
 * Routes a single response object by mode. WeChat Pay and Alipay order responses go to a
 * PaymentLauncher, and any other mode passes a redeem-code response's message to a two-argument
 * result callback.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.model.AlipayAppResponse;
import cn.fendemex.app.model.RedeemCodeResponse;
import cn.fendemex.app.model.WechatPayAppResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentResponseHandler implements Function1 {
    /**
     * A PaymentLauncher for modes 0 and 1 and a Function2 otherwise. A mismatch throws
     * ClassCastException when invoked.
     */
    public final Object target;
    public final int mode;

    public PaymentResponseHandler(Object target, int param) {
        this.mode = param;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (mode) {
            case 0: {
                // obj must be the response type matching the mode, or the cast throws before
                // anything launches.
                PaymentLauncher paymentLauncher = (PaymentLauncher) target;
                WechatPayAppResponse response = (WechatPayAppResponse) obj;
                ((PaymentLauncher) paymentLauncher).launchWechatPay(response);
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                PaymentLauncher paymentLauncher = (PaymentLauncher) target;
                AlipayAppResponse response = (AlipayAppResponse) obj;
                ((PaymentLauncher) paymentLauncher).launchAlipay(response);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                Function2 onResult = (Function2) target;
                RedeemCodeResponse response = (RedeemCodeResponse) obj;
                String message = response.getMessage();
                // The second argument is always true, so every redeem response reaches the
                // callback flagged the same way, whatever its message says.
                Boolean flag = true;
                onResult.invoke(message, flag);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
