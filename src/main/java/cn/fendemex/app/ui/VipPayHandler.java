/*
 * Opens the VIP payment screen for a class. invoke stores the class id and name as VipRouteParams
 * in payInfoState, then sets routeState to VIP_PAY_SCREEN. Mode 0 also logs a VIP feature-open
 * event tagged user_home, and any other mode skips the logging.
 */
package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.analytics.AnalyticsFeature;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VipPayHandler implements Function2 {
    public final MutableState<VipRouteParams> payInfoState;
    public final MutableState<AppRoute> routeState;
    public final int mode;

    public VipPayHandler(MutableState payInfoState, MutableState routeState, int mode) {
        this.mode = mode;
        this.payInfoState = payInfoState;
        this.routeState = routeState;
    }

    @Override
    public final Object invoke(Object targetId, Object name) {
        switch (this.mode) {
            case 0: {
                // A null id throws NullPointerException on unboxing before any state is touched.
                int classId = ((Integer) targetId).intValue();
                String className = (String) name;
                AppNavHostKt.logFeatureOpen(AnalyticsFeature.VIP, "user_home");
                // The parameters are written before the route, so payInfoState already holds the
                // new pair when the route changes.
                this.payInfoState.setValue(new VipRouteParams(classId, className));
                this.routeState.setValue(AppRoute.VIP_PAY_SCREEN);
                return Unit.INSTANCE;
            }
            default: {
                int classId = ((Integer) targetId).intValue();
                String className = (String) name;
                this.payInfoState.setValue(new VipRouteParams(classId, className));
                this.routeState.setValue(AppRoute.VIP_PAY_SCREEN);
                return Unit.INSTANCE;
            }
        }
    }
}
