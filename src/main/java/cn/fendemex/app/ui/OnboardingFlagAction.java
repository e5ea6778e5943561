package cn.fendemex.app.ui;

import cn.fendemex.app.PrefsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.android.gms.internal.mlkit_vision_common.b7_2;

/**
 * Kind 0 delegates to the user-info handler. Kinds 1 and 2 do nothing.
 */
public final class OnboardingFlagAction implements Function0 {

    public final /* synthetic */ int kind;

    public /* synthetic */ OnboardingFlagAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                System.out.println("AppNavHost: 加载当前用户信息成功");
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            default:
                // Kind 3 and above store is_first_enter as false, so the first-entry flag stays
                // off from then on.
                PrefsStore prefs = b7_2.b();
                prefs.putBoolean2("is_first_enter", false);
                return Unit.INSTANCE;
        }
    }
}
