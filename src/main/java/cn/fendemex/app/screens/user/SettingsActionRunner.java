/*
 * No-argument actions for settings screens, chosen by mode. Two modes switch the app mode and
 * persist the choice, two print status lines, and the rest do nothing.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.AppModeState;
import cn.fendemex.app.PrefsStore;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsActionRunner implements Function0 {
    public final int mode;

    public SettingsActionRunner(int modeParam) {
        this.mode = modeParam;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The VIP centre's room list has loaded (VipContentRoomListLoader).
                System.out.println((Object) "会员中心-房间列表加载成功");
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2: {
                System.out.println((Object) "\u66f4\u65b0\u59d3\u540d\u540e\uff0c\u91cd\u65b0\u83b7\u53d6\u7528\u6237\u4fe1\u606f");
                return Unit.INSTANCE;
            }
            case 3: {
                // The in-memory state is set before the preferences are written. Mode 3 stores 0
                // and mode 4 stores 1, under the same app_mode key.
                AppModeState.appModeState.setIntValue(0);
                Lazy prefsLazy = AppModeState.lazyPrefs;
                ((PrefsStore)prefsLazy.getValue()).putInt2(0, "app_mode");
                ((PrefsStore)prefsLazy.getValue()).putBoolean2("app_mode_manually_set", true);
                return Unit.INSTANCE;
            }
            case 4: {
                AppModeState.appModeState.setIntValue(1);
                Lazy prefsLazy = AppModeState.lazyPrefs;
                ((PrefsStore)prefsLazy.getValue()).putInt2(1, "app_mode");
                ((PrefsStore)prefsLazy.getValue()).putBoolean2("app_mode_manually_set", true);
                return Unit.INSTANCE;
            }
            // Modes 1, 5 and 6 and any other value return without side effects.
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
