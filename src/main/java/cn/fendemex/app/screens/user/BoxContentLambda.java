/*
 * Adapts a three-argument content function and one stored BgItem into a box-scoped composable
 * body. Each call either runs the content with that item or tells the composer to skip the group.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.BgItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BoxContentLambda implements Function3 {
    public final Function3 content;
    public final BgItem state;

    public BoxContentLambda(Function3 content, BgItem state) {
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        BoxScope scope = (BoxScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int flags = ((Number) flagsArg).intValue();
        scope.getClass();
        // Mask 0x11 keeps bit 4 and force bit 0. A value of 16 reads as unchanged and unforced, so
        // the composer may skip. A value of 17 or 0 passes true and the body runs.
        if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1649952117, flags, -1, "cn.fendemex.app.screens.user.PersonalizationContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalizationContent.kt:242)");
            }
            Function3 content = this.content;
            BgItem item = this.state;
            // Zero changed flags give the content no prior change information, so it must compare
            // the item itself.
            Integer changed = 0;
            content.invoke(item, composer, changed);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
