/*
 * Adapts a captured composable call into the two-argument form of a composer and a changed-flags
 * integer. The constructor picked sets mode a, and that mode decides how invoke casts the shared
 * Object and Function fields. Mode 0 feeds a tooltip composable in BasicTooltipKt, and mode 1
 * feeds the paper display controls. A mismatch between the mode and what the fields hold would
 * surface as a ClassCastException in invoke.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.study.paper.PaperBoardViewerKt;
import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class l_2 implements Function2 {
    public final int a;
    /**
     * Shared between modes: the tooltip state in mode 0 and the paper display mode in mode 1.
     * Fields g and h likewise hold a modifier and content in mode 0, or a handler and an action in
     * mode 1.
     */
    public final Object f;
    public final Object g;
    public final Function h;
    public final boolean b;
    public final boolean c;
    public final int d;
    public final int e;

    public l_2(boolean visible, BasicTooltipState state, boolean focusable, Modifier modifier, Function2 content, int flags, int extraFlags) {
        this.a = 0;
        this.b = visible;
        this.f = state;
        this.c = focusable;
        this.g = modifier;
        this.h = content;
        this.d = flags;
        this.e = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.a) {
            case 0:
                BasicTooltipState basicTooltipState = (BasicTooltipState) this.f;
                Modifier modifier = (Modifier) this.g;
                Function2 content = (Function2) this.h;
                // Mode 0 forwards the caller's changed value unchanged and returns whatever
                // BasicTooltipKt.g returns.
                int intValue = ((Integer) changedArg).intValue();
                return BasicTooltipKt.g(this.b, basicTooltipState, this.c, modifier, content, this.d, this.e, composer, intValue);
            default:
                PaperDisplayMode paperDisplayMode = (PaperDisplayMode) this.f;
                Function1 handler = (Function1) this.g;
                Function0 action = (Function0) this.h;
                ((Integer) changedArg).intValue();
                // The stored flags get their lowest bit forced on before conversion, so d = 6
                // becomes 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                PaperBoardViewerKt.PaperDisplayControls(paperDisplayMode, handler, action, this.b, this.c, composer, updateChangedFlags, this.e);
                return Unit.INSTANCE;
        }
    }

    public l_2(PaperDisplayMode paperDisplayMode, Function1 handler, Function0 action, boolean visible, boolean focusable, int flags, int extraFlags) {
        this.a = 1;
        this.f = paperDisplayMode;
        this.g = handler;
        this.h = action;
        this.b = visible;
        this.c = focusable;
        this.d = flags;
        this.e = extraFlags;
    }
}
