/*
 * Builds the scanner activity's Compose content in two nested layers chosen by kind. The outer
 * kind wraps FendemexTheme around a remembered composable lambda, which is a new kind-0 instance
 * for the same activity. The inner kind remembers a DocumentScannerActivityFinish bound to that
 * activity and passes it to DocumentScannerScreen as its only callback. Each layer skips its body
 * when Compose reports nothing changed and no re-run is forced.
 */
package cn.fendemex.app.screens.document;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.FendemexThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Any kind other than 0 wraps a kind-0 instance in FendemexTheme. Kind 0 renders
 * DocumentScannerScreen with a callback bound to the activity.
 */
public final class DocumentScannerContent implements Function2 {
    /**
     * Shared by both kinds; kind 0 also uses it as the remember key for the finish callback.
     */
    public final DocumentScannerActivity activity;
    public final int kind;

    public DocumentScannerContent(DocumentScannerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) p1;
                int $changed = ((Integer) p2).intValue();
                int stable = DocumentScannerActivity.$stable;
                // Skipped only when ($changed & 3) is 2 and bit 0 is clear: $changed 2 skips,
                // while 0 or 3 runs the body.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1726188508, $changed, -1, "cn.fendemex.app.screens.document.DocumentScannerActivity.onCreate.<anonymous>.<anonymous> (DocumentScannerActivity.kt:73)");
                    }
                    // A different activity instance invalidates the remembered callback, so the
                    // finish action follows the current activity.
                    boolean invalid$iv = $composer.changedInstance(this.activity);
                    Object rememberedValue = $composer.rememberedValue();
                    if (invalid$iv || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DocumentScannerActivityFinish(this.activity);
                        $composer.updateRememberedValue(rememberedValue);
                    }
                    DocumentScannerActivityKt.DocumentScannerScreen((Function0) rememberedValue, $composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) p1;
                int $changed2 = ((Integer) p2).intValue();
                int stable2 = DocumentScannerActivity.$stable;
                if ($composer2.shouldExecute(($changed2 & 3) != 2, $changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-122730558, $changed2, -1, "cn.fendemex.app.screens.document.DocumentScannerActivity.onCreate.<anonymous> (DocumentScannerActivity.kt:73)");
                    }
                    // The lambda is reused across recompositions under key -1726188508, the same
                    // value kind 0 traces with; true is the tracked flag.
                    FendemexThemeKt.FendemexTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1726188508, true, new DocumentScannerContent(this.activity, 0), $composer2, 54), $composer2, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
