/*
 * Provides two composable bodies for the smart-paper result screen, chosen by mode and sharing one
 * captured SmartPaperResult. Mode 0 is a lazy-list item that wraps a mode-1 instance in a
 * remembered composable lambda and passes it to showResultSection. Mode 1 runs inside a column and
 * draws the result's title, a small spacer and a localized summary line. Both skip when the flags
 * allow it, and they emit trace events only while tracing is active.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import cn.fendemex.app.model.SmartPaperResult;


import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SmartPaperResultLambda implements Function3 {
    public final int mode;
    public final SmartPaperResult result;

    public SmartPaperResultLambda(SmartPaperResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        SmartPaperResult result = this.result;
        switch (this.mode) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                // Example: changed 16 gives 16 & 0x11 = 16, so the first argument is false and the
                // group may be skipped; changed 17 gives 17, which forces execution.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(903878661, changed, -1,
                                "cn.fendemex.app.screens.homework.SmartPaperResultContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperResultContent.kt:97)");
                    }
                    // rememberComposableLambda keeps the same lambda instance across
                    // recompositions of this item instead of allocating a new one each time.
                    SmartPaperResultContentKt.showResultSection(ComposableLambdaKt.rememberComposableLambda(-1220610664, true,
                            new SmartPaperResultLambda(result, 1), composer, 54), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the UI this group emitted earlier in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ColumnScope scope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1220610664, changed, -1,
                                "cn.fendemex.app.screens.homework.SmartPaperResultContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperResultContent.kt:98)");
                    }
                    // The title is shown as 18 sp bold text in the primary text color.
                    String title = result.getTitle();
                    long titleSize = TextUnitKt.getSp(18);
                    FontWeight bold = FontWeight.Companion.getBold();
                    TextKt.Text_Nvy7gAk(title, null, AppColors.TextPrimary, null, titleSize, null, bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1597440, 0, 262058);
                    // A 4 dp spacer separates the title from the summary.
                    SpacerKt.Spacer(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(4)), composer, 6);
                    // The summary format receives the total question count and then the number of
                    // groups, in that order.
                    String summary = Localization.INSTANCE.format("smart_paper.result_summary", result.getTotalQuestionCount(),
                            result.getGroups().size());
                    long summarySize = TextUnitKt.getSp(13);
                    TextKt.Text_Nvy7gAk(summary, null, AppColors.TextSecondary, null, summarySize, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 24576, 0, 262122);
                    // traceEventEnd runs only while tracing is active, matching the conditional
                    // traceEventStart above.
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
