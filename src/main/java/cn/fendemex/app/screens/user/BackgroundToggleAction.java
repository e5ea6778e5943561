/*
 * Click handler that applies one fixed background item to one fixed target through the BgManager
 * singleton, and does nothing at all when built with enabled set to true; a different choice needs
 * a new instance. It always returns Unit.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.BgItem;
import cn.fendemex.app.BgManager;
import cn.fendemex.app.BgTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackgroundToggleAction implements Function0 {
    public final boolean enabled;
    public final BgTarget backgroundTarget;
    public final BgItem item;

    public BackgroundToggleAction(boolean enabled, BgTarget backgroundTarget, BgItem item) {
        this.enabled = enabled;
        this.backgroundTarget = backgroundTarget;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        if (!this.enabled) {
            BgTarget backgroundTarget = this.backgroundTarget;
            BgManager.INSTANCE.setPreset(backgroundTarget, this.item);
        }
        return Unit.INSTANCE;
    }
}
