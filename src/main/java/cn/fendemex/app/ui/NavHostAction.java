/*
 * Handles four navigation events for the nav host, chosen by action: a back press, two word-study
 * entries that first request microphone permission, and logout. Route changes go through
 * NavStateAction objects built over previousRoute and currentRoute. Activity work goes through
 * host cast to AndroidAppHooks, so host must be of that type.
 */
package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.AppRoute;
import cn.fendemex.app.MainActivity;
import cn.fendemex.app.analytics.AnalyticsFeature;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import app.analytics.AnalyticsTracker;

public final class NavHostAction implements Function0 {
    public final MutableState<AppRoute> currentRoute;
    public final MutableState<AppRoute> previousRoute;
    public final ToastDisplay host;
    public final int action;

    public NavHostAction(ToastDisplay host, MutableState previousRoute, MutableState currentRoute, int action) {
        this.action = action;
        this.host = host;
        this.previousRoute = previousRoute;
        this.currentRoute = currentRoute;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Leaves the document and login screens; anywhere else the app goes to the background.
                switch (this.previousRoute.getValue()) {
                    case PRIVACY_POLICY_SCREEN:
                    case USER_AGREEMENT_SCREEN:
                    case PHONE_LOGIN:
                    case PASSWORD_LOGIN:
                        AppRoute value = this.currentRoute.getValue();
                        // A null currentRoute falls back to LOGIN, so leaving these screens always
                        // lands on a route.
                        if (value == null) {
                            value = AppRoute.LOGIN;
                        }
                        this.previousRoute.setValue(value);
                        break;
                    default:
                        MainActivity activity = ((AndroidAppHooks) this.host).activity;
                        // true lets the task move back even when this activity is not the task's
                        // root.
                        activity.moveTaskToBack(true);
                        break;
                }
                return Unit.INSTANCE;
            case 1:
                // The open event is logged before the permission request, so it is counted
                // whatever the request's outcome.
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.WORD_STUDY, "home_work");
                ((AndroidAppHooks) this.host).activity.requestPermissionsThen(CollectionsKt.listOf("android.permission.RECORD_AUDIO"), new NavStateAction(this.previousRoute, this.currentRoute, 12));
                return Unit.INSTANCE;
            case 2:
                // The same as action 1, but tagged with source user_home and continuing with
                // NavStateAction id 13.
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.WORD_STUDY, "user_home");
                ((AndroidAppHooks) this.host).activity.requestPermissionsThen(CollectionsKt.listOf("android.permission.RECORD_AUDIO"), new NavStateAction(this.previousRoute, this.currentRoute, 13));
                return Unit.INSTANCE;
            default:
                System.out.println((Object) "AppNavHost: 退出登录");
                // Reads the tracker state first, which loads the tracker class.
                boolean initialized = AnalyticsTracker.initialized;
                // The logout event is sent before logout runs, with the reason fixed to user.
                AnalyticsTracker.track("auth_logout", MapsKt.mapOf(TuplesKt.to("reason", "user")));
                NavStateAction navStateAction = new NavStateAction(this.previousRoute, this.currentRoute, 7);
                ((AndroidAppHooks) this.host).logout(navStateAction);
                return Unit.INSTANCE;
        }
    }
}
