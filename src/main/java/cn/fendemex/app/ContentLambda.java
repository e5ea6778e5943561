/*
 * Restarts BgThumbView with the captured item, modifier, content and flags when Compose calls it
 * with a Composer; both variant branches make the same call.
 */
package cn.fendemex.app;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int variant;
    public final BgItem item;
    public final Modifier modifier;
    public final Function2 content;
    /**
     * Changed flags captured from the original call, reused on every restart.
     */
    public final int flags;

    public ContentLambda(BgItem item, Modifier modifier, Function2 content, int flags, int variant) {
        this.variant = variant;
        this.item = item;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The captured flags get their lowest bit set before updateChangedFlags, so flags
                // 4 go in as 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BgImageViewKt.BgThumbView(this.item, this.modifier, this.content, $composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BgImageViewKt.BgThumbView(this.item, this.modifier, this.content, $composer2, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
