/*
 * Draws three bottom navigation entries inside a Row: agent, home and user home. Each entry reads
 * the current route from currentRoute, so a route change recomposes this content. Each entry also
 * gets a click action, a NavStateAction over returnRoute and currentRoute with its own mode. The
 * actions are built on the first composition and afterwards fetched from the Composer's remembered
 * slots. Those slots are matched by call order, so the three remember blocks must keep their order
 * and count.
 */
package cn.fendemex.app.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class BottomBarContent implements Function3 {
    /**
     * Read on each composition to mark which entry is selected, and shared with every click
     * action.
     */
    public final MutableState<AppRoute> currentRoute;
    /**
     * Passed only into the click actions and never read here.
     */
    public final MutableState<AppRoute> returnRoute;

    public BottomBarContent(MutableState currentRoute, MutableState returnRoute) {
        this.currentRoute = currentRoute;
        this.returnRoute = returnRoute;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object target, Object currentTag) {
        RowScope Row = (RowScope) first;
        Composer $composer = (Composer) target;
        int $changed = (Integer) currentTag;
        // Only Row's slot (bits 2 and 4) is filled, because the other arguments are constants.
        if (($changed & 6) == 0) {
            $changed |= $composer.changed(Row) ? 4 : 2;
        }
        // Skipped only when the masked flags equal 18, meaning Row is known unchanged and no run
        // is forced.
        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-704987868, $changed, -1, "cn.fendemex.app.ui.AppNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavHost.kt:954)");
            }
            AppRoute value = this.currentRoute.getValue();
            AppRoute appRoute = AppRoute.AGENT_HOME;
            String translate = Localization.INSTANCE.translate("agent.tab");
            Object endReplaceableGroup = $composer.rememberedValue();
            // Composer.Companion.getEmpty() marks a slot that was never written, so the action is
            // built once and the same instance is reused on later compositions. This keeps the
            // callback identity stable for FendemexBottomNavItem.
            if (endReplaceableGroup == Composer.Companion.getEmpty()) {
                endReplaceableGroup = new NavStateAction(this.returnRoute, this.currentRoute, 8);
                $composer.updateRememberedValue(endReplaceableGroup);
            }
            // Mask 14 passes Row's own slot through to the item.
            AppNavHostKt.FendemexBottomNavItem(Row, value, appRoute, "icon_chat", translate, (Function0<Unit>) endReplaceableGroup, $composer, ($changed & 14) | 200064);
            AppRoute value2 = this.currentRoute.getValue();
            AppRoute appRoute2 = AppRoute.HOME;
            String translate2 = Localization.INSTANCE.translate("app_name_fendemex");
            Object endReplaceableGroup2 = $composer.rememberedValue();
            if (endReplaceableGroup2 == Composer.Companion.getEmpty()) {
                endReplaceableGroup2 = new NavStateAction(this.returnRoute, this.currentRoute, 10);
                $composer.updateRememberedValue(endReplaceableGroup2);
            }
            AppNavHostKt.FendemexBottomNavItem(Row, value2, appRoute2, "icon_fendemex", translate2, (Function0<Unit>) endReplaceableGroup2, $composer, ($changed & 14) | 200064);
            AppRoute value3 = this.currentRoute.getValue();
            AppRoute appRoute3 = AppRoute.USER_HOME;
            String translate3 = Localization.INSTANCE.translate("settings.my");
            Object endReplaceableGroup3 = $composer.rememberedValue();
            if (endReplaceableGroup3 == Composer.Companion.getEmpty()) {
                endReplaceableGroup3 = new NavStateAction(this.returnRoute, this.currentRoute, 11);
                $composer.updateRememberedValue(endReplaceableGroup3);
            }
            AppNavHostKt.FendemexBottomNavItem(Row, value3, appRoute3, "icon_wode", translate3, (Function0<Unit>) endReplaceableGroup3, $composer, ($changed & 14) | 200064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Leaves the entries from the previous run in place.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
