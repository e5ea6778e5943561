/*
 * Serves as one of two one-argument callbacks around a user's name, chosen by which constructor
 * built it. The effect mode returns a dispose handle that clears UserState's name callback. The
 * update mode writes a received name into the PersonalInfoData state and asks UserState to reload
 * the user's info.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.User;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserNameEffectLambda implements Function1 {
    public final int mode;
    public final MutableState nameState;
    public final UserState userState;

    /**
     * Argument order picks the mode: putting the state first gives the name-update mode, 1.
     */
    public UserNameEffectLambda(MutableState nameState, UserState userState) {
        this.mode = 1;
        this.nameState = nameState;
        this.userState = userState;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.mode) {
            case 0:
                DisposableEffectScope effectScope = (DisposableEffectScope) arg;
                effectScope.getClass();
                // Mode 0 takes a DisposableEffectScope, which is only null-checked here.
                // On dispose the name callback is unregistered again.
                UserState owner = this.userState;
                return new DisposableEffectResult() {
                    @Override
                    public void dispose() {
                        owner.setCurrentNameChangeCallback(null);
                    }
                };
            default:
                String name = (String) arg;
                name.getClass();
                MutableState nameState = this.nameState;
                PersonalInfoData data = (PersonalInfoData) nameState.getValue();
                // Only the username field, second in the copy, changes; the rest comes from the
                // current value.
                nameState.setValue(data.copy(data.getId(), name, data.getMobile(), data.getGender(), data.getStar(), data.getWechat(), data.getIntro(), data.getProvince()));
                System.out.println((Object) "本地用户名状态已更新");
                UserState userState = this.userState;
                User userInfo = userState.getUserInfo();
                // When no user info is loaded, the reload asks for id 1; otherwise it reuses the
                // current user's id.
                userState.getUserInfo(userInfo != null ? userInfo.getId() : 1, new SettingsActionRunner(2));
                return Unit.INSTANCE;
        }
    }

    /**
     * Putting UserState first gives the effect mode, 0.
     */
    public UserNameEffectLambda(UserState userState, MutableState nameState) {
        this.mode = 0;
        this.userState = userState;
        this.nameState = nameState;
    }
}
