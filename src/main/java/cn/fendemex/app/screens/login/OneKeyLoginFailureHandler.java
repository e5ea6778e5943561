/*
 * Receives a one-key login failure as (code, message). It prints the failure, then records an
 * auth_login_failed analytics event tagged with the login method, the one_key stage and the error
 * code. Last, it hands code, message, onError and onRetry to LoginHomeContentKt.handleLoginError,
 * which decides the outcome.
 */
package cn.fendemex.app.screens.login;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.analytics.AnalyticsLoginMethod;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One Key Login Failure Handler
 */
public final class OneKeyLoginFailureHandler implements Function2<String, String, Unit> {

    public final Function0 onRetry;

    public final Function1 onError;

    /**
     * Takes (onRetry, onError), but handleLoginError receives them in the reverse order (onError,
     * onRetry).
     */
    public OneKeyLoginFailureHandler(Function0 onRetry, Function1 onError) {
        this.onError = onError;
        this.onRetry = onRetry;
    }

    @Override
    public Unit invoke(String arg0Value, String arg1Value) {
        Pair[] pairs = new Pair[3];
        String errorCode = (String) arg0Value;
        String errorMessage = (String) arg1Value;
        System.out.println((Object) ("LoginHome: 一键登录失败: " + errorCode + " " + errorMessage));
        boolean trackingEnabled = AnalyticsTracker.enabled;
        pairs[0] = TuplesKt.to("login_method", AnalyticsLoginMethod.ONE_KEY_OR_PHONE.getValue());
        pairs[1] = TuplesKt.to("stage", "one_key");
        pairs[2] = TuplesKt.to("error_code", errorCode);
        // Tracking comes before handleLoginError, so the event is recorded whatever that handling
        // then does.
        AnalyticsTracker.track("auth_login_failed", MapsKt.mapOf(pairs));
        LoginHomeContentKt.handleLoginError(errorCode, errorMessage, this.onError, this.onRetry);
        return Unit.INSTANCE;
    }

}
