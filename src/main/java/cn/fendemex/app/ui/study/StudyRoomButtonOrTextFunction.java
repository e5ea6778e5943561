/*
 * Provides two composable bodies chosen by kind, and each takes a Composer and a change mask. Kind
 * 0 treats payload as a dismiss callback and draws a TextButton whose content is the shared
 * textButtonContent lambda. Any other kind treats payload as a String and draws it as plain text.
 * Both skip when the mask reports unchanged inputs, wrap the work in trace events only while
 * tracing runs, and return Unit.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StudyRoomButtonOrTextFunction implements Function2 {
    public final int kind;
    /**
     * Holds either a Function0 or a String depending on kind; the wrong type fails with a
     * ClassCastException when invoke casts it.
     */
    public final Object payload;

    public StudyRoomButtonOrTextFunction(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function0 onDismiss = (Function0) this.payload;
                Composer composer = (Composer) obj;
                int $changed = ((Number) obj2).intValue();
                // When bits 0 and 1 of $changed equal 2, the caller reports no change, so with
                // $changed = 2 the composer may skip the body; $changed = 0 reports a change and
                // asks for the body to run.
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1327186699, $changed, -1, "cn.fendemex.app.ui.study.StudyRoomScreenContent.<anonymous>.<anonymous>.<anonymous> (StudyRoomScreenContent.kt:277)");
                    }
                    ButtonKt.TextButton(onDismiss, null, false, null, null, null, null, null, null, (Function3) StudyRoomScreenContentLambdaHolder.textButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves what this group emitted on its previous run in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) this.payload;
                Composer composer = (Composer) obj;
                int $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1338258288, $changed, -1, "cn.fendemex.app.ui.study.StudyRoomScreenContent.<anonymous>.<anonymous>.<anonymous> (StudyRoomScreenContent.kt:275)");
                    }
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
