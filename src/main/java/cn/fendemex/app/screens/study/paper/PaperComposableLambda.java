/*
 * Implements four composable bodies behind one Function3 that takes a layout scope, a Composer and
 * changed flags, choosing the body by kind and casting the captured object to what that body
 * needs. Kind 0 shows a source label, kind 1 a localized hint at the bottom of a box, kind 2 runs
 * captured row content, and any other kind shows a copy button label driven by a busy flag. Each
 * body first asks the Composer whether it must run, and otherwise reuses earlier output with
 * skipToGroupEnd. Trace events are opened and closed only while ComposerKt reports tracing in
 * progress.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.camera.camera2.internal.f0_2;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.Localization;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PaperComposableLambda implements Function3 {
    /**
     * Values 0, 1 and 2 pick their own bodies, and every other value falls to the busy-label body,
     * which needs captured to be a MutableState.
     */
    public final int kind;
    public final Object captured;

    public PaperComposableLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        final String hintText;
        int kind = this.kind;
        Object captured = this.captured;
        String labelKey = "";
        switch (kind) {
            case 0:
                final PaperSource paperSource = (PaperSource) captured;
                RowScope PaperParticipantOverlay = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Runs unless the flags masked with 17 equal 16: changed 16 masks to 16 and may
                // skip, while 17 or 0 mask to something else and force the body to run.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1873711890, changed, -1, "cn.fendemex.app.screens.study.paper.PaperBoardContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaperBoardContent.kt:96)");
                    }
                    TextKt.Text_Nvy7gAk(paperSource.label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 24576, 245758);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                final PaperBoardSession paperBoardSession = (PaperBoardSession) captured;
                BoxScope BoxWithConstraints = (BoxScope) scopeArg;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                int dirty = changed2;
                // When the caller left the scope's change bits (mask 6) empty, the Composer is
                // asked whether the box scope changed, adding 4 if it did or 2 if not.
                if ((changed2 & 6) == 0) {
                    dirty |= composer2.changed(BoxWithConstraints) ? 4 : 2;
                }
                // Skips only when dirty masked with 19 is 18: for changed 16 with an unchanged
                // scope, dirty is 18 and the body may skip, while a changed scope gives 20, which
                // masks to 16 and runs it.
                if (composer2.shouldExecute((dirty & 19) != 18, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(229445112, dirty, -1, "cn.fendemex.app.screens.study.paper.PaperBoardContent.<anonymous>.<anonymous>.<anonymous> (PaperBoardContent.kt:110)");
                    }
                    // The start hint needs a non-null session that can capture and whose
                    // modeState.k() returns false; a null session, or either other check failing,
                    // shows the waiting text instead.
                    if (paperBoardSession != null && paperBoardSession.canCapture && !paperBoardSession.modeState.k()) {
                        hintText = Localization.INSTANCE.translate("paper_board.start_hint");
                    } else {
                        hintText = Localization.INSTANCE.translate("paper_board.waiting");
                    }
                    // Pins the hint to the bottom center of the box with 20 dp padding on every
                    // side.
                    Modifier modifier = PaddingKt.padding_3ABfNKs(BoxWithConstraints.align(Modifier.Companion_2, Alignment.Companion_2.getBottomCenter()), Dp.constructor_impl(20));
                    TextStyle bodySmall = MaterialTheme.INSTANCE.getTypography(composer2, 6).getBodySmall();
                    TextKt.Text_Nvy7gAk(hintText, modifier, ColorKt.Color(4283592560L), null, 0L, null, null, null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 0, 0, null, bodySmall, composer2, 384, 0, 130040);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                // The captured object here is the content lambda handed on to f0_2.D.
                Function2<? super Composer, ? super Integer, Unit> content = (Function2) captured;
                FlowRowScope FlowRow = (FlowRowScope) scopeArg;
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                if (composer3.shouldExecute((changed3 & 17) != 16, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(644802700, changed3, -1, "cn.fendemex.app.screens.study.paper.PaperActionRow.<anonymous> (PaperBoardUi.kt:32)");
                    }
                    // Renders the row content and reports whether the trace section is still open.
                    if (f0_2.D(composer3, 0, content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                MutableState<Boolean> busyState = (MutableState) captured;
                RowScope Button = (RowScope) scopeArg;
                Composer composer4 = (Composer) composerArg;
                int changed4 = ((Number) changedArg).intValue();
                if (composer4.shouldExecute((changed4 & 17) != 16, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1738474333, changed4, -1, "cn.fendemex.app.screens.study.paper.PaperWhiteboardTransfer.<anonymous> (PaperWhiteboardTransfer.kt:50)");
                    }
                    // Reading busyState during composition subscribes this body to it, so a change
                    // of the flag recomposes the label.
                    boolean busy = busyState.getValue().booleanValue();
                    if (busy) {
                        labelKey = "paper_board.copy_busy";
                    } else {
                        labelKey = "paper_board.copy_whiteboard";
                    }
                    // Translates the key chosen just above; only the two keys set in this branch
                    // can reach this call.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate(labelKey), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
