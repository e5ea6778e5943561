/*
 * Hosts a courseware WebView in Compose and routes page messages to a caller's callback.
 * CoursewareWebView remembers one WebViewState built from str, whose message hook is a
 * CoursewareStateCallback that gives onWebMessage a non-null payload. It then launches
 * bindWebMessageHandler keyed on onWebMessage, sets up a one-time DisposableEffect, and passes the
 * state to WebViewWithCommunication. That function creates the platform view through AndroidView
 * with three CoursewareWebViewLambda callbacks, each remembered per state object. Both functions
 * register a restart lambda so Compose can recompose them on their own.
 */
package cn.fendemex.app.screens.courseware;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import cn.fendemex.app.ScreenLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoursewareWebViewKt {

    /**
     * str and onWebMessage must be non-null; the getClass calls throw NullPointerException before
     * any group is started, while modifier is not checked.
     */
    public static final void CoursewareWebView(int $changed, Composer $composer, Modifier modifier, String str, Function2 onWebMessage) {
        int $dirty;
        str.getClass();
        onWebMessage.getClass();
        Composer $composer2 = $composer.startRestartGroup(557787270);
        // Each parameter owns a slot in $changed: 6 for str, 48 for onWebMessage, 384 for
        // modifier. An empty slot is filled by asking the composer. Example: $changed 0, with only
        // str changed, gives 4 | 16 | 128 = 148.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(str) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onWebMessage) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(modifier) ? 256 : 128;
        }
        boolean invalid$iv = false;
        // The body is skipped only when every slot reads same, which is 2 | 16 | 128 = 146 after
        // masking with 147, and bit 0 is clear; in the 148 example, 148 & 147 = 144, so the body
        // runs.
        if ($composer2.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(557787270, $dirty, -1, "cn.fendemex.app.screens.courseware.CoursewareWebView (CoursewareWebView.android.kt:95)");
            }
            // rememberWebViewState
            int $stateChanged = $dirty & 126;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1579800983, $stateChanged, -1, "cn.fendemex.app.screens.courseware.rememberWebViewState (CoursewareWebView.android.kt:33)");
            }
            // The state is built only while the slot is empty, on first composition; a later str
            // value does not replace it, so the state keeps the first str.
            Object rememberedState = $composer2.rememberedValue();
            if (rememberedState == Composer.Companion.getEmpty()) {
                // Kind 1 of CoursewareStateCallback throws on a null message and turns a null
                // payload into "" before calling onWebMessage.
                rememberedState = new WebViewState(str, new CoursewareStateCallback(onWebMessage, 1), null);
                $composer2.updateRememberedValue(rememberedState);
            }
            WebViewState webViewState = (WebViewState) rememberedState;
            // The effect block is rebuilt when the state object differs or onWebMessage counts as
            // changed. That happens when the caller marked its slot 32, or when the slot XOR 48
            // exceeds 32 and composer.changed reports a change; for example, slot 0 gives 48, so
            // the composer is asked.
            invalid$iv = $composer2.changedInstance(webViewState)
                    | ((((($dirty & 112) ^ 48) > 32 && $composer2.changed(onWebMessage)) || ($dirty & 48) == 32) ? true : invalid$iv);
            Object rememberedValue = $composer2.rememberedValue();
            if (invalid$iv || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                        CoursewareWebView_androidKt.bindWebMessageHandler(webViewState, onWebMessage, continuation);
                $composer2.updateRememberedValue(rememberedValue);
            }
            // LaunchedEffect restarts bindWebMessageHandler whenever onWebMessage changes and
            // cancels the previous run; with an unchanged callback the run continues across
            // recompositions.
            EffectsKt.LaunchedEffect(onWebMessage, (Function2) rememberedValue, $composer2, ($stateChanged >> 3) & 14);
            Unit unit = Unit.INSTANCE;
            boolean invalid$iv2 = $composer2.changedInstance(webViewState);
            Object rememberedValue2 = $composer2.rememberedValue();
            if (invalid$iv2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new CoursewareWebViewLambda(webViewState, 3);
                $composer2.updateRememberedValue(rememberedValue2);
            }
            // Keyed on Unit, so this effect starts once when the group enters composition and is
            // disposed only when it leaves; kind 3 of CoursewareWebViewLambda is remembered per
            // state object.
            EffectsKt.DisposableEffect(unit, (Function1) rememberedValue2, $composer2, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Shifting right by 3 moves the modifier slot from 384 onto the callee's modifier slot
            // at 48, so 256 (changed) becomes 32. The state slot is left 0, so the callee checks
            // the state itself.
            WebViewWithCommunication(webViewState, modifier, $composer2, ($dirty >> 3) & 112);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // When a scope is returned, it gets a ScreenLambda with the original $changed, not $dirty.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScreenLambda(str, onWebMessage, modifier, $changed));
        }
    }

    /**
     * i uses the same slot layout as above: 6 for webViewState and 48 for modifier.
     */
    public static final void WebViewWithCommunication(WebViewState webViewState, Modifier modifier, Composer $composer, int i) {
        int $dirty;
        Composer $composer2 = $composer.startRestartGroup(716424095);
        if ((i & 6) == 0) {
            $dirty = ($composer2.changedInstance(webViewState) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= $composer2.changed(modifier) ? 32 : 16;
        }
        // Skipped only when both slots read same, 2 | 16 = 18 after masking with 19, and bit 0 is
        // clear.
        if ($composer2.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(716424095, $dirty, -1, "cn.fendemex.app.screens.courseware.WebViewWithCommunication (CoursewareWebView.android.kt:114)");
            }
            // All three callbacks are keyed on the webViewState instance, so a new state object
            // yields three new lambdas.
            boolean invalid$iv = $composer2.changedInstance(webViewState);
            Object rememberedValue = $composer2.rememberedValue();
            if (invalid$iv || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CoursewareWebViewLambda(webViewState, 0);
                $composer2.updateRememberedValue(rememberedValue);
            }
            Function1 factory = (Function1) rememberedValue;
            boolean invalid$iv2 = $composer2.changedInstance(webViewState);
            Object rememberedValue2 = $composer2.rememberedValue();
            if (invalid$iv2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new CoursewareWebViewLambda(webViewState, 1);
                $composer2.updateRememberedValue(rememberedValue2);
            }
            Function1 update = (Function1) rememberedValue2;
            boolean invalid$iv3 = $composer2.changedInstance(webViewState);
            Object rememberedValue3 = $composer2.rememberedValue();
            if (invalid$iv3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = new CoursewareWebViewLambda(webViewState, 2);
                $composer2.updateRememberedValue(rememberedValue3);
            }
            // Kinds 0, 1 and 2 fill the first, fourth and fifth arguments, with null in the third;
            // $dirty & 112 passes on the modifier's slot bits unchanged.
            AndroidView_androidKt.AndroidView(factory, modifier, null, update, (Function1) rememberedValue3, $composer2, $dirty & 112, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // On a re-run of just this scope, i | 1 goes through updateChangedFlags, so bit 0 is
            // set for that call.
            endRestartGroup.updateScope((composer, changed) -> {
                WebViewWithCommunication(webViewState, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
