/*
 * Callback that prints a log line to standard output and passes the selectedMarket field of the
 * captured VersionInfo to onSelect. Variant 0 and every other variant do exactly the same thing.
 */
package cn.fendemex.app.screens.home;

import versionupdate.VersionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MarketInstallAction implements Function0 {

    public final Function1 onSelect;

    public final VersionInfo state;
    public final int variant;

    public MarketInstallAction(Function1 onSelect, VersionInfo versionInfo, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.state = versionInfo;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        // selectedMarket is read at click time, not at construction, so it reflects that object's
        // value when the click happens.
        VersionInfo selected = this.state;
        switch (i) {
            case 0:
                System.out.println((Object) "HomeContent: 用户选择应用市场安装");
                this.onSelect.invoke(selected.selectedMarket);
                return Unit.INSTANCE;
            default:
                System.out.println((Object) "HomeContent: 用户选择应用市场安装");
                this.onSelect.invoke(selected.selectedMarket);
                return Unit.INSTANCE;
        }
    }
}
