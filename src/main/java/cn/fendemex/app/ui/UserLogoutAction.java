package cn.fendemex.app.ui;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 hands target to the unauthorized handler as an AppState. Any other kind needs target to
 * be a UserState.
 */
public final class UserLogoutAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ UserLogoutAction(Object target, MutableState state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UnauthorizedSessionWatcher.Companion.onUnauthorized((AppState) this.target, this.state);
                return Unit.INSTANCE;
            default:
                UserState userState = (UserState) this.target;
                // Name and rename callback are cleared before the route changes, so they are
                // already empty when USER_HOME is set.
                userState.setCurrentUserName("");
                userState.setCurrentNameChangeCallback(null);
                AppRoute route = AppRoute.USER_HOME;
                MutableState state = this.state;
                state.setValue(route);
                return Unit.INSTANCE;
        }
    }
}
