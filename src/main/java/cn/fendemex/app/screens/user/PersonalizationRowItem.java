/*
 * Lazy-list item content for the option with no background image: it draws a thumbnail tile marked
 * selected when the profile is BgEmpty and gives it a remembered BackgroundToggleAction as the tap
 * handler. The action and the tile's content lambda are reused across recompositions; only the
 * selected state is recomputed each time the body runs.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AppBase;
import cn.fendemex.app.BgEmpty;
import cn.fendemex.app.BgItem;
import cn.fendemex.app.BgTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PersonalizationRowItem implements Function3 {
    public final AppBase profile;
    public final boolean enabled;
    public final BgTarget backgroundTarget;

    public PersonalizationRowItem(AppBase profile, boolean enabled, BgTarget backgroundTarget) {
        this.profile = profile;
        this.enabled = enabled;
        this.backgroundTarget = backgroundTarget;
    }

    @Override
    public final Object invoke(Object $this$items, Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = (Integer) $changed;
        // With changed 16 the test (16 & 17) != 16 is false and the force bit is clear, so Compose
        // may skip and keep the previous output; changed 0 or 17 runs the body.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(739168353, changed, -1, "cn.fendemex.app.screens.user.PersonalizationContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalizationContent.kt:211)");
            }
            boolean z = this.profile instanceof BgEmpty;
            boolean z2 = this.enabled;
            BgTarget backgroundTarget = this.backgroundTarget;
            // Bitwise | rather than || makes both changed calls run every time, so each
            // composition reads its remembered slots in the same order.
            boolean invalid = composer.changed(z2) | composer.changed(backgroundTarget.ordinal());
            Object onSelect = composer.rememberedValue();
            // Empty is returned on the first composition; afterwards the stored action is reused
            // until enabled or the target's ordinal changes, and a change of profile alone keeps
            // it.
            if (invalid || onSelect == Composer.Companion.getEmpty()) {
                // Selecting "none" sets the preset without an image, that is BgEmpty.
                onSelect = new BackgroundToggleAction(z2, backgroundTarget, new BgItem(0, "settings.bg_none", null));
                composer.updateRememberedValue(onSelect);
            }
            PersonalizationContentKt.BgThumbItem(z, (Function0) onSelect, (Function3) VipComposables.Lambda2, composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
