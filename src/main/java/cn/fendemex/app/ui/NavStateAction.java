package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.PlatformUtil;
import cn.fendemex.app.Localization;
import cn.fendemex.app.WordStudyRouteParams;
import cn.fendemex.app.analytics.AnalyticsFeature;
import cn.fendemex.app.analytics.AnalyticsLoginMethod;
import cn.fendemex.app.util.AppHelper;

import com.posthog.PostHog;
import com.google.android.gms.internal.mlkit_vision_common.v6_2;
import com.google.android.gms.internal.mlkit_vision_common.x6_2;


import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import app.analytics.AnalyticsTracker;

/**
 * Navigation callback over two states. Whether each holds a route, a flag or route params depends
 * on kind, so every kind must be built with the matching pair.
 */
public final class NavStateAction implements Function0 {

    public final /* synthetic */ int kind;

    public final /* synthetic */ MutableState sourceState;

    public final /* synthetic */ MutableState targetState;

    /**
     * The display argument is not kept. This constructor always yields kind 3.
     */
    public /* synthetic */ NavStateAction(ToastDisplay display, MutableState sourceState, MutableState targetState) {
        this.kind = 3;
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Auto-login failed: sourceState is the login-success flag, targetState the
                // login-result-ready flag (as in AutoLoginHandler).
                System.out.println("AppNavHost: 自动登录失败");
                this.sourceState.setValue(Boolean.FALSE);
                this.targetState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1: {
                State state = this.sourceState;
                MutableState mutableState = this.targetState;
                AppRoute route = (AppRoute) state.getValue();
                // Kinds 1 and 2 go back to the saved route, or to SETTING_SCREEN when none was
                // saved.
                if (route == null) {
                    mutableState.setValue(AppRoute.SETTING_SCREEN);
                } else {
                    mutableState.setValue(route);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                State state2 = this.sourceState;
                MutableState mutableState2 = this.targetState;
                AppRoute route2 = (AppRoute) state2.getValue();
                if (route2 == null) {
                    mutableState2.setValue(AppRoute.SETTING_SCREEN);
                } else {
                    mutableState2.setValue(route2);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState mutableState3 = this.sourceState;
                MutableState mutableState4 = this.targetState;
                PlatformUtil.Companion.getClass();
                mutableState3.setValue(AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN);
                mutableState4.setValue(AppRoute.HOW_TO_USE_FENDEMEX_SCREEN);
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState mutableState5 = this.sourceState;
                // Kinds 4, 15 and 18 copy the current route into targetState before overwriting
                // it, so the policy screen has a route to return to. Swapping the two lines would
                // save PRIVACY_POLICY_SCREEN instead.
                this.targetState.setValue((AppRoute) mutableState5.getValue());
                mutableState5.setValue(AppRoute.PRIVACY_POLICY_SCREEN);
                return Unit.INSTANCE;
            }
            case 5: {
                State state3 = this.sourceState;
                MutableState mutableState6 = this.targetState;
                AppRoute route3 = (AppRoute) state3.getValue();
                // Kinds 5 and 16 fall back to LOGIN when no route was saved.
                if (route3 == null) {
                    mutableState6.setValue(AppRoute.LOGIN);
                } else {
                    mutableState6.setValue(route3);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                MutableState mutableState7 = this.sourceState;
                MutableState mutableState8 = this.targetState;
                boolean enabled = AnalyticsTracker.enabled;
                // Login successes (kinds 6, 14, 17, 20) record the event, set the flag true, then
                // route to HOME. Only 17 and 20 flush right away.
                AnalyticsTracker.track("login_success", MapsKt.mapOf(TuplesKt.to("login_method", "wechat_qr")));
                mutableState7.setValue(Boolean.TRUE);
                mutableState8.setValue(AppRoute.HOME);
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState mutableState9 = this.sourceState;
                MutableState mutableState10 = this.targetState;
                // The analytics identity is reset only when tracking is enabled and initialized.
                // The call after it and both state resets run in every case.
                if (AnalyticsTracker.enabled && AnalyticsTracker.initialized) {
                    PostHog.Companion.reset();
                }
                x6_2.a();
                mutableState9.setValue(Boolean.FALSE);
                mutableState10.setValue(AppRoute.LOGIN);
                return Unit.INSTANCE;
            }
            case 8: {
                MutableState mutableState11 = this.sourceState;
                MutableState mutableState12 = this.targetState;
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.AI_AGENT, "bottom_nav");
                // Clearing sourceState before routing drops any saved back route. Kinds 10 and 11
                // do the same.
                mutableState11.setValue(null);
                mutableState12.setValue(AppRoute.AGENT_HOME);
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState mutableState13 = this.sourceState;
                // Kinds 9, 19 and 21 use the same save-then-overwrite order as kind 4, for the
                // user agreement.
                this.targetState.setValue((AppRoute) mutableState13.getValue());
                mutableState13.setValue(AppRoute.USER_AGREEMENT_SCREEN);
                return Unit.INSTANCE;
            }
            case 10: {
                MutableState mutableState14 = this.sourceState;
                MutableState mutableState15 = this.targetState;
                mutableState14.setValue(null);
                mutableState15.setValue(AppRoute.HOME);
                return Unit.INSTANCE;
            }
            case 11: {
                MutableState mutableState16 = this.sourceState;
                MutableState mutableState17 = this.targetState;
                mutableState16.setValue(null);
                mutableState17.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            }
            case 12: {
                MutableState mutableState18 = this.sourceState;
                MutableState mutableState19 = this.targetState;
                // Route params are written first and carry the route to return to after word
                // study: HOME_WORK here, USER_HOME in kind 13.
                mutableState18.setValue(new WordStudyRouteParams(AppRoute.HOME_WORK));
                mutableState19.setValue(AppRoute.WORD_STUDY);
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState mutableState20 = this.sourceState;
                MutableState mutableState21 = this.targetState;
                mutableState20.setValue(new WordStudyRouteParams(AppRoute.USER_HOME));
                mutableState21.setValue(AppRoute.WORD_STUDY);
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState mutableState22 = this.sourceState;
                MutableState mutableState23 = this.targetState;
                boolean enabled2 = AnalyticsTracker.enabled;
                AnalyticsTracker.track("login_success", MapsKt.mapOf(TuplesKt.to("login_method", "wechat")));
                mutableState22.setValue(Boolean.TRUE);
                mutableState23.setValue(AppRoute.HOME);
                return Unit.INSTANCE;
            }
            case 15: {
                MutableState mutableState24 = this.sourceState;
                this.targetState.setValue((AppRoute) mutableState24.getValue());
                mutableState24.setValue(AppRoute.PRIVACY_POLICY_SCREEN);
                return Unit.INSTANCE;
            }
            case 16: {
                State state4 = this.sourceState;
                MutableState mutableState25 = this.targetState;
                AppRoute route4 = (AppRoute) state4.getValue();
                if (route4 == null) {
                    mutableState25.setValue(AppRoute.LOGIN);
                } else {
                    mutableState25.setValue(route4);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                MutableState mutableState26 = this.sourceState;
                MutableState mutableState27 = this.targetState;
                boolean enabled3 = AnalyticsTracker.enabled;
                // Kind 17 uses its own event name and also sends is_auto_login false.
                AnalyticsTracker.track("auth_login_success", MapsKt.mapOf(TuplesKt.to("login_method",
                        AnalyticsLoginMethod.PHONE.getValue()), TuplesKt.to("is_auto_login", Boolean.FALSE)));
                AnalyticsTracker.flush();
                mutableState26.setValue(Boolean.TRUE);
                mutableState27.setValue(AppRoute.HOME);
                return Unit.INSTANCE;
            }
            case 18: {
                MutableState mutableState28 = this.sourceState;
                this.targetState.setValue((AppRoute) mutableState28.getValue());
                mutableState28.setValue(AppRoute.PRIVACY_POLICY_SCREEN);
                return Unit.INSTANCE;
            }
            case 19: {
                MutableState mutableState29 = this.sourceState;
                this.targetState.setValue((AppRoute) mutableState29.getValue());
                mutableState29.setValue(AppRoute.USER_AGREEMENT_SCREEN);
                return Unit.INSTANCE;
            }
            case 20: {
                MutableState mutableState30 = this.sourceState;
                MutableState mutableState31 = this.targetState;
                boolean enabled4 = AnalyticsTracker.enabled;
                AnalyticsTracker.track("login_success", MapsKt.mapOf(TuplesKt.to("login_method", "password")));
                AnalyticsTracker.flush();
                mutableState30.setValue(Boolean.TRUE);
                mutableState31.setValue(AppRoute.HOME);
                return Unit.INSTANCE;
            }
            case 21: {
                MutableState mutableState32 = this.sourceState;
                this.targetState.setValue((AppRoute) mutableState32.getValue());
                mutableState32.setValue(AppRoute.USER_AGREEMENT_SCREEN);
                return Unit.INSTANCE;
            }
            case 22: {
                State state5 = this.sourceState;
                MutableState mutableState33 = this.targetState;
                AppRoute route5 = (AppRoute) state5.getValue();
                if (route5 == null) {
                    // Kinds 22 and 23 fall back to HOME_WORK, and kind 25 to USER_HOME.
                    mutableState33.setValue(AppRoute.HOME_WORK);
                } else {
                    mutableState33.setValue(route5);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                State state6 = this.sourceState;
                MutableState mutableState34 = this.targetState;
                AppRoute route6 = (AppRoute) state6.getValue();
                if (route6 == null) {
                    mutableState34.setValue(AppRoute.HOME_WORK);
                } else {
                    mutableState34.setValue(route6);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                MutableState mutableState35 = this.sourceState;
                MutableState mutableState36 = this.targetState;
                // Roles are the reverse of kinds 10 and 11: sourceState gets HOME and targetState
                // is cleared.
                mutableState35.setValue(AppRoute.HOME);
                mutableState36.setValue(null);
                return Unit.INSTANCE;
            }
            case 25: {
                State state7 = this.sourceState;
                MutableState mutableState37 = this.targetState;
                AppRoute route7 = (AppRoute) state7.getValue();
                if (route7 == null) {
                    mutableState37.setValue(AppRoute.USER_HOME);
                } else {
                    mutableState37.setValue(route7);
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableState mutableState38 = this.sourceState;
                MutableState mutableState39 = this.targetState;
                if (AnalyticsTracker.enabled && AnalyticsTracker.initialized) {
                    PostHog.Companion.reset();
                }
                x6_2.a();
                // Session-invalid cleanup does the same reset as kind 7 but clears the flag
                // through writeFlag, then shows the kicked-offline toast.
                AppNavHostKt.writeFlag(mutableState38, false);
                mutableState39.setValue(AppRoute.LOGIN);
                AppHelper.showToast(null, Localization.INSTANCE.translate("common.kicked_offline"));
                // Reads the route back after writing it, so the log shows what the state now
                // holds.
                v6_2.a("session invalid UI cleanup complete route=" + ((AppRoute) mutableState39.getValue()) + " toastShown=true");
                return Unit.INSTANCE;
            }
        }
    }

    public /* synthetic */ NavStateAction(MutableState sourceState, MutableState targetState, int kind) {
        this.kind = kind;
        this.sourceState = sourceState;
        this.targetState = targetState;
    }
}
