/*
 * Writes one fixed AppRoute constant into routeState, chosen by routeId. For ids 9 to 13 and 15 it
 * first logs a feature-open event tagged user_home. Several ids lead to the same route: 2, 3, 19,
 * 20, 21 and 27 all give USER_HOME, and 4, 5 and 11 all give HOME_WORK_RECORD, with 11 also
 * logging. Ids 0 to 28 are listed, and any other value, negatives included, sets SET_PASSWORD.
 */
package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.analytics.AnalyticsFeature;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteSetter implements Function0 {
    public final MutableState<AppRoute> routeState;
    /**
     * Fixed at construction, so each instance always sets the same route.
     */
    public final int routeId;

    public RouteSetter(MutableState routeState, int routeId) {
        this.routeId = routeId;
        this.routeState = routeState;
    }

    @Override
    public final Object invoke() {
        switch (this.routeId) {
            case 0:
                this.routeState.setValue(AppRoute.SMART_PAPER_RESULT);
                return Unit.INSTANCE;
            case 1:
                // Same destination as id 13, but without the analytics event.
                this.routeState.setValue(AppRoute.SMART_PAPER);
                return Unit.INSTANCE;
            case 2:
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 3:
                // Identical to id 2.
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 4:
                this.routeState.setValue(AppRoute.HOME_WORK_RECORD);
                return Unit.INSTANCE;
            case 5:
                // Identical to id 4.
                this.routeState.setValue(AppRoute.HOME_WORK_RECORD);
                return Unit.INSTANCE;
            case 6:
                // Same route as id 10, without logging.
                this.routeState.setValue(AppRoute.WRONG_ANSWER);
                return Unit.INSTANCE;
            case 7:
                this.routeState.setValue(AppRoute.SETTING_SCREEN);
                return Unit.INSTANCE;
            case 8:
                this.routeState.setValue(AppRoute.PERSONAL_INFO_SCREEN);
                return Unit.INSTANCE;
            case 9:
                // For ids 9 to 13 and 15, logging comes first and the route write follows in the
                // same call.
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.HOMEWORK_PHOTO, "user_home");
                this.routeState.setValue(AppRoute.HOME_WORK_PHOTO);
                return Unit.INSTANCE;
            case 10:
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.WRONG_ANSWER, "user_home");
                this.routeState.setValue(AppRoute.WRONG_ANSWER);
                return Unit.INSTANCE;
            case 11:
                // Ends on the same route as ids 4 and 5; only this id records the HOMEWORK_RECORD
                // event.
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.HOMEWORK_RECORD, "user_home");
                this.routeState.setValue(AppRoute.HOME_WORK_RECORD);
                return Unit.INSTANCE;
            case 12:
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.ONE_TO_MANY, "user_home");
                this.routeState.setValue(AppRoute.ONE_TO_MANY);
                return Unit.INSTANCE;
            case 13:
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.SMART_PAPER, "user_home");
                this.routeState.setValue(AppRoute.SMART_PAPER);
                return Unit.INSTANCE;
            case 14:
                this.routeState.setValue(AppRoute.GESTURE_TEST);
                return Unit.INSTANCE;
            case 15:
                // The RANKING event leads to RANKING_HOME rather than to a route of the same name.
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.RANKING, "user_home");
                this.routeState.setValue(AppRoute.RANKING_HOME);
                return Unit.INSTANCE;
            case 16:
                this.routeState.setValue(AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN);
                return Unit.INSTANCE;
            case 17:
                this.routeState.setValue(AppRoute.POINTS_HISTORY);
                return Unit.INSTANCE;
            case 18:
                this.routeState.setValue(AppRoute.POINTS_RULES);
                return Unit.INSTANCE;
            case 19:
                // Ids 19, 20, 21 and 27 repeat id 2's USER_HOME.
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 20:
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 21:
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 22:
                this.routeState.setValue(AppRoute.PRIVACY_POLICY_SCREEN);
                return Unit.INSTANCE;
            case 23:
                this.routeState.setValue(AppRoute.USER_AGREEMENT_SCREEN);
                return Unit.INSTANCE;
            case 24:
                this.routeState.setValue(AppRoute.ABOUT_SCREEN);
                return Unit.INSTANCE;
            case 25:
                this.routeState.setValue(AppRoute.PHONE_LOGIN);
                return Unit.INSTANCE;
            case 26:
                this.routeState.setValue(AppRoute.PERSONALIZATION_SCREEN);
                return Unit.INSTANCE;
            case 27:
                this.routeState.setValue(AppRoute.USER_HOME);
                return Unit.INSTANCE;
            case 28:
                this.routeState.setValue(AppRoute.CHANGE_NAME_SCREEN);
                return Unit.INSTANCE;
            // Catches every id not listed above, so an out-of-range id opens SET_PASSWORD rather
            // than failing.
            default:
                this.routeState.setValue(AppRoute.SET_PASSWORD);
                return Unit.INSTANCE;
        }
    }
}
