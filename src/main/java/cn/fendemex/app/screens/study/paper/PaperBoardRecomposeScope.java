/*
 * Stores every argument of one PaperBoardContent call together with its changed flags, so invoking
 * it later with a Composer repeats that call with the same session, scale, controls flag, dismiss
 * callback, visibility, whiteboard and content. The incoming int is read and discarded, and only
 * the stored flags are passed on. Both switch branches make the same call, so the kind value does
 * not change what runs. All fields are final, so each instance replays one fixed set of arguments.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaperBoardRecomposeScope implements Function2 {
    /**
     * Selects a switch branch, but 0 and every other value lead to identical code.
     */
    public final int kind;
    /**
     * Flags recorded with the original call and reused on every replay.
     */
    public final int changed;
    public final Function2 content;
    public final boolean isVisible;
    public final Function0 onDismiss;
    public final float scale;
    public final PaperBoardSession session;
    public final boolean showControls;
    public final WhiteboardController whiteboard;

    public PaperBoardRecomposeScope(PaperBoardSession session, float scale, boolean showControls, Function0 onDismiss, boolean isVisible, WhiteboardController whiteboard, Function2 content, int changed, int kind) {
        this.kind = kind;
        this.session = session;
        this.scale = scale;
        this.showControls = showControls;
        this.onDismiss = onDismiss;
        this.isVisible = isVisible;
        this.whiteboard = whiteboard;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ORs in bit 1 before handing the stored flags to updateChangedFlags, so the
                // replay always carries that bit set whatever the original flags held; with
                // changed 6, the value 7 is passed.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PaperBoardSession session = this.session;
                float scale = this.scale;
                boolean showControls = this.showControls;
                Function0 onDismiss = this.onDismiss;
                boolean isVisible = this.isVisible;
                WhiteboardController whiteboard = this.whiteboard;
                Function2<? super Composer, ? super Integer, Unit> content = this.content;
                // Hands the Composer received as the first argument to PaperBoardContent, then
                // returns Unit.
                PaperBoardContentKt.PaperBoardContent(session, scale, showControls, onDismiss, isVisible, whiteboard, content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PaperBoardSession session = this.session;
                float scale = this.scale;
                boolean showControls = this.showControls;
                Function0 onDismiss = this.onDismiss;
                boolean isVisible = this.isVisible;
                WhiteboardController whiteboard = this.whiteboard;
                Function2<? super Composer, ? super Integer, Unit> content = this.content;
                PaperBoardContentKt.PaperBoardContent(session, scale, showControls, onDismiss, isVisible, whiteboard, content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
