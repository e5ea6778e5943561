/*
 * Row content lambda that renders one translated text label whose key depends on the busy flag, in
 * one of two variants chosen by kind. Kind 0 shows the whiteboard import button label. Any other
 * kind shows a load-more label in a secondary colour at 14 sp. Both variants follow the same skip,
 * trace and draw steps.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PaperRowTextContent implements Function3 {
    public final int kind;
    public final boolean busy;

    public PaperRowTextContent(boolean busy, int kind) {
        this.kind = kind;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        boolean z = this.busy;
        switch (i) {
            case 0: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Calling getClass on the scope acts only as a null check; a null scope throws
                // NullPointerException here.
                rowScope.getClass();
                // The body is skipped only when the flag bits under mask 17 equal 16 and bit 0 is
                // clear. Flags of 16 skip, while 17 or 0 run.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Trace start and end are paired only while tracing is active, so the label
                    // draws the same either way.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1047318041, intValue, -1, "cn.fendemex.app.screens.study.paper.PaperWhiteboardImportActions.<anonymous>.<anonymous> (PaperWhiteboardTransfer.kt:122)");
                    }
                    // All style arguments keep their defaults here, whereas the other kind sets a
                    // colour and a font size.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate(z ? "paper_board.import_busy" : "paper_board.import_confirm"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, skipToGroupEnd keeps the text emitted last time in
                    // place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-64222629, intValue, -1, "cn.fendemex.app.ui.points.PointsHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PointsHistoryScreen.kt:131)");
                    }
                    // Busy true picks the loading key, so the label changes while more history
                    // loads. Colour and size come from AppColors.textSecondary and 14 sp.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate(z ? "common.loading" : "points.history_load_more"), null, AppColors.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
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
