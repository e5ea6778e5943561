package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setter for one navigation state. Kinds 0 and 1 write a route, and kind 2 and every higher kind
 * write Boolean.TRUE, so the state given must hold the matching type.
 */
public final class RouteSetterAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ RouteSetterAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(AppRoute.PERSONAL_INFO_SCREEN);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(AppRoute.PASSWORD_LOGIN);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
