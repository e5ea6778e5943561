/*
 * Wraps one of six no-argument UserState callbacks as a Kotlin Function0, picked by an index fixed
 * at construction; indexes 0 to 4 map to one callback each, and any other value returns
 * getUserAuthCallback.
 */
package cn.fendemex.app.viewmodel;

import kotlin.jvm.functions.Function0;

public final class UserStateGetter implements Function0 {

    public final int index;

    public UserStateGetter(final int i) {
        this.index = i;
    }

    
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return UserState.getUserInfoCallback();
            case 1:
                return UserState.updateUserInfoCallback();
            case 2:
                return UserState.refreshTokenCallback();
            case 3:
                return UserState.updateUserAuthCallback();
            case 4:
                return UserState.getUserListCallback();
            default:
                return UserState.getUserAuthCallback();
        }
    }
}
