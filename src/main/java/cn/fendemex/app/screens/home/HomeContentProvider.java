/*
 * Zero-argument callback whose index picks the action. Index 0 reloads the current user and
 * returns that call's result, 1 returns the result of noOpCleanup, and 2, 3 or any other index
 * returns Unit without doing anything.
 */
package cn.fendemex.app.screens.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeContentProvider implements Function0 {

    public final int index;

    public HomeContentProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return HomeContentKt$HomeContent$2$1.reloadCurrentUser();
            case 1:
                return HomeContentKt$HomeContent$2$1.noOpCleanup();
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
