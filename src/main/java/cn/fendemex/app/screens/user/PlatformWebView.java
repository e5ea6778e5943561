/*
 * Shows a platform web view for a URL inside composition. It records which of its three arguments
 * changed and keeps one remembered factory built from the URL and the load callback. That factory
 * and the modifier go to AndroidView, and the function registers itself to rerun when the group
 * restarts.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class PlatformWebView {
    public static final void ShowPlatformWebView(final Modifier modifier, final String url, final Function1 onLoadFinished, Composer composer, final int changed) {
        int dirty;
        Composer composer2;
        onLoadFinished.getClass();
        Composer startRestartGroup = composer.startRestartGroup(-157553094);
        // Each argument owns a bit group: url reports 4 when changed or 2 when the same,
        // onLoadFinished 32 or 16, and modifier 256 or 128. A group the caller has already set is
        // kept.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(url) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(onLoadFinished) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 256 : 128;
        }
        // 147 masks the three same-bits plus force bit 0. Only the value 146, meaning all
        // arguments are the same and there is no force, lets the composer skip.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-157553094, dirty, -1, "cn.fendemex.app.screens.user.PlatformWebView (PlatformWebView.android.kt:19)");
            }
            int callbackBits = dirty & 112;
            int invalid = 0;
            // The factory is rebuilt when url or the callback changed, or when nothing is
            // remembered yet. A changed modifier alone reuses the existing factory.
            if (((dirty & 14) == 4) | (callbackBits == 32)) {
                invalid = 1;
            }
            Object rememberedValue = startRestartGroup.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if ((invalid != 0) || rememberedValue == empty) {
                rememberedValue = new ScreenCallbackLambda(5, url, onLoadFinished);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            composer2 = startRestartGroup;
            // Shifting right by 3 moves the modifier bits 256/128 down to 32/16, the slot of
            // AndroidView's second argument. Default mask 4 leaves AndroidView's third argument at
            // its default.
            AndroidView_androidKt.AndroidView((Function1) rememberedValue, modifier, null, composer2, (dirty >> 3) & 112, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2 = startRestartGroup;
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((restartComposer, ignored) -> {
                ShowPlatformWebView(modifier, url, onLoadFinished, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
