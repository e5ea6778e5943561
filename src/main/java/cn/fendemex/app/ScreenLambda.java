/*
 * Restart lambda for two composables, where the constructor's parameter order chooses which one.
 * Title, modifier, content gives variant 0 and BgFileThumbView; title, content, modifier gives
 * variant 1 and CoursewareWebView. Both pass the captured flags with the lowest bit set through
 * updateChangedFlags.
 */
package cn.fendemex.app;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.courseware.CoursewareWebViewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int variant;
    public final String title;
    public final Modifier modifier;
    public final Function2 content;
    public final int flags;

    /**
     * Swapping the modifier and content arguments selects the other constructor and so the other
     * composable.
     */
    public ScreenLambda(String title, Modifier modifier, Function2 content, int flags) {
        this.variant = 0;
        this.title = title;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    public ScreenLambda(String title, Function2 content, Modifier modifier, int flags) {
        this.variant = 1;
        this.title = title;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                BgImageViewKt.BgFileThumbView(this.title, this.modifier, this.content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // CoursewareWebView takes the flags and composer first and the captured values
                // after, in a different order from BgFileThumbView.
                CoursewareWebViewKt.CoursewareWebView(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), $composer2, this.modifier, this.title, this.content);
                return Unit.INSTANCE;
        }
    }
}
