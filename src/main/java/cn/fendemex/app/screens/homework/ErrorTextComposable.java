/*
 * Draws the translated "smart_paper.image_load_failed" text as fallback content, passing the three
 * stored long values to Text. Kind 0 and any other kind draw the same text and differ only in the
 * trace key and source label given to traceEventStart. Each branch asks shouldExecute whether to
 * run. It wraps the Text call in a trace start/end pair only while tracing is active, and
 * otherwise skips to the end of the group.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorTextComposable implements Function2 {
    // Selects which screen's trace label is reported
    public final int kind;
    public final long color1;
    public final long color2;
    public final long color3;

    public ErrorTextComposable(int i, long j, long j2, long j3) {
        this.kind = i;
        this.color1 = j;
        this.color2 = j2;
        this.color3 = j3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The low two bits of the flags decide skipping. With flags 2, (2 & 3) != 2 is
                // false and 2 & 1 is 0, so the composer may skip. With flags 0 or 3 the first
                // argument is true and the text is drawn.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1714752832, iIntValue, -1, "cn.fendemex.app.screens.homework.OneToManyContentImage.<anonymous>.<anonymous> (OneToManyRichContent.kt:93)");
                    }
                    // Both branches pass the same three stored values at the same positions, so
                    // the two kinds render identically.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("smart_paper.image_load_failed"), null, this.color1, null, this.color2, null, null, null, 0L, null, null, this.color3, 0, false, 0, 0, null, null, composer, 0, 0, 260074);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                // Same skip test as kind 0, applied to this branch's flags.
                if (composer2.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(262157264, iIntValue2, -1, "cn.fendemex.app.screens.homework.SmartPaperRichContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperRichContent.kt:61)");
                    }
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("smart_paper.image_load_failed"), null, this.color1, null, this.color2, null, null, null, 0L, null, null, this.color3, 0, false, 0, 0, null, null, composer2, 0, 0, 260074);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
