/*
 * Runs one of three confirm-style outcomes chosen by variant, each driven by the isSuccess flag
 * captured at construction: call a success callback or show a toast, record a login attempt before
 * the success callback, or pass a background target on only when the flag is false. onResult and
 * payload are untyped and cast inside invoke, so their real types must match the variant.
 */
package cn.fendemex.app.components;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.BgTarget;
import cn.fendemex.app.Localization;
import cn.fendemex.app.analytics.AnalyticsLoginMethod;
import cn.fendemex.app.util.AppHelper;

import kotlin.Function;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfirmActionRunner implements Function0 {
    public final int variant;
    public final boolean $isSuccess;
    /**
     * Cast to Function0 for variants 0 and 1 and to Function1 otherwise; a mismatched type fails
     * with ClassCastException only when invoke runs.
     */
    public final Function onResult;
    /**
     * Holds the toast text for variant 0, a Function1 that receives the toast text for variant 1,
     * and a BgTarget for any other variant.
     */
    public final Object payload;

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object payload = this.payload;
        Function onResult = this.onResult;
        boolean isSuccess = this.$isSuccess;
        switch (variant) {
            case 0: {
                Function0 function = (Function0) onResult;
                String message = (String) payload;
                if (isSuccess) {
                    function.invoke();
                } else {
                    AppHelper.showToast(null, message);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onSuccess = (Function0) onResult;
                Function1 onToast = (Function1) payload;
                if (isSuccess) {
                    boolean trackerEnabled = AnalyticsTracker.enabled;
                    // The analytics event is recorded before onSuccess runs, so it is sent even if
                    // the callback later throws.
                    AnalyticsTracker.track("auth_login_attempt", MapsKt.mapOf(TuplesKt.to("login_method", AnalyticsLoginMethod.WECHAT.getValue())));
                    onSuccess.invoke();
                } else {
                    // On failure the text comes from the "login.login_agree_toast" key and is
                    // handed to the caller's onToast instead of being shown here.
                    onToast.invoke(Localization.INSTANCE.translate("login.login_agree_toast"));
                }
                return Unit.INSTANCE;
            }
            default: {
                Function1 function = (Function1) onResult;
                BgTarget target = (BgTarget) payload;
                // The reverse of the other branches: the callback fires only when isSuccess is
                // false, and a true flag makes the call do nothing.
                if (!isSuccess) {
                    function.invoke(target);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ConfirmActionRunner(boolean isSuccess, Function onResult, Object payload, int variant) {
        this.variant = variant;
        this.$isSuccess = isSuccess;
        this.onResult = onResult;
        this.payload = payload;
    }
}
