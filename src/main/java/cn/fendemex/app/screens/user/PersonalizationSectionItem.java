/*
 * Lazy-list item content for the custom background option: it draws a thumbnail tile marked
 * selected when the profile is BgCustom and wires a remembered ConfirmActionRunner as the tap
 * handler. The tile is filled with a preview built from the current profile and content. It
 * follows the same skip check, remember and trace pattern as PersonalizationRowItem, with onChange
 * added to the remember key.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.AppBase;
import cn.fendemex.app.BgCustom;
import cn.fendemex.app.BgTarget;
import cn.fendemex.app.components.ConfirmActionRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PersonalizationSectionItem implements Function3 {
    public final AppBase profile;
    public final boolean enabled;
    public final Function1 onChange;
    public final BgTarget backgroundTarget;
    public final Function3 content;

    public PersonalizationSectionItem(AppBase profile, boolean enabled, Function1 onChange, BgTarget backgroundTarget, Function3 content) {
        this.profile = profile;
        this.enabled = enabled;
        this.onChange = onChange;
        this.backgroundTarget = backgroundTarget;
        this.content = content;
    }

    @Override
    public final Object invoke(Object $this$items, Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = (Integer) $changed;
        // The body is skipped only when (changed & 17) equals 16 and Compose is skipping, e.g.
        // changed 16; values such as 0 or 17 always run it.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(485566168, changed, -1, "cn.fendemex.app.screens.user.PersonalizationContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalizationContent.kt:247)");
            }
            AppBase appBase = this.profile;
            boolean z = appBase instanceof BgCustom;
            boolean z2 = this.enabled;
            Function1 onChange = this.onChange;
            BgTarget backgroundTarget = this.backgroundTarget;
            // All three changed calls run because | does not short-circuit; since onChange is part
            // of the key, passing a new callback builds a new ConfirmActionRunner.
            boolean invalid = composer.changed(z2) | composer.changed(onChange) | composer.changed(backgroundTarget.ordinal());
            Object onSelect = composer.rememberedValue();
            // On the first composition rememberedValue returns Empty, so a runner is always
            // created then.
            if (invalid || onSelect == Composer.Companion.getEmpty()) {
                onSelect = new ConfirmActionRunner(z2, onChange, backgroundTarget, 2);
                composer.updateRememberedValue(onSelect);
            }
            // The preview lambda is remembered under its own key and captures profile and content.
            // The tile is a composable class, not a Function3, so a lambda hands the box scope to it.
            ScreenContentLambda2 tile = new ScreenContentLambda2(1, appBase, this.content);
            // A new tile is built on every pass, but rememberComposableLambda keeps one lambda
            // instance under its key and swaps in the latest block, so BgThumbItem gets a stable
            // reference while the preview follows the current profile and content.
            PersonalizationContentKt.BgThumbItem(z, (Function0) onSelect, (Function3) ComposableLambdaKt.rememberComposableLambda(306093240, true, (Function3<Object, Composer, Integer, Unit>) (boxScope, tileComposer, tileChanged) -> {
                tile.invoke(boxScope, tileComposer, tileChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
