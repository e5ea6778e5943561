/*
 * Calls one of nine composable functions when invoked with a Composer and a boxed Integer, using
 * one stored boolean, one stored int of changed flags and two stored objects. The four
 * constructors differ only in parameter order; each writes into the same four fields. The matching
 * branch of invoke() casts d and e back to the types its target expects. Kinds 0 to 2 unbox the
 * Integer they receive and return the target's result. Kinds 3 and up ignore that argument, derive
 * their flags from the stored int and return Unit.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import cn.fendemex.app.model.SmartPaperTreeNode;
import cn.fendemex.app.screens.homework.SmartPaperCreateContentKt;
import cn.fendemex.app.screens.login.LoginHomeContentKt;
import cn.fendemex.app.screens.rank.RankingScreenContentKt;
import cn.fendemex.app.screens.study.paper.PaperBoardViewerKt;
import cn.fendemex.app.screens.user.PersonalizationContentKt;
import cn.fendemex.app.ui.study.paper.PaperDisplayMode;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardContentKt;
import cn.fendemex.app.viewmodel.AppState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class f_2 implements Function2 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * Its type depends on kind: Modifier, ResolvedTextDirection, TooltipState, a tree node item, a
     * List, a PaperDisplayMode, a Function3 for kind 7, or a String for the default.
     */
    public final Object d;
    /**
     * Its type depends on kind: Function0 for kinds 0, 3, 7 and 8; TextFieldSelectionManager for
     * kind 1; MutableInteractionSource for kind 2; Function3 for kind 4; AppState for kind 5;
     * Function1 for kind 6.
     */
    public final Object e;
    public final boolean b;
    /**
     * Stored changed flags. Kinds 0 to 2 pass them as they are; later kinds OR in 1 and pass the
     * result through updateChangedFlags.
     */
    public final int c;

    /**
     * Fixes kind 7 and stores action in e and content in d, which is the order the kind 7 branch
     * reads: flag, then e as Function0, then d as Function3.
     */
    public f_2(boolean flag, Function0 action, Function3 content, int changed) {
        this.a = 7;
        this.b = flag;
        this.e = action;
        this.d = content;
        this.c = changed;
    }

    /**
     * All three constructors that take a kind fill d, b, e and c identically, so the kind alone
     * decides how invoke() reads the fields.
     */
    public f_2(Object first, boolean flag, Object second, int changed, int kind) {
        this.a = kind;
        this.d = first;
        this.b = flag;
        this.e = second;
        this.c = changed;
    }

    public f_2(boolean flag, Object first, Object second, int changed, int kind) {
        this.a = kind;
        this.b = flag;
        this.d = first;
        this.e = second;
        this.c = changed;
    }

    public f_2(Object first, Function function, boolean flag, int changed, int kind) {
        this.a = kind;
        this.d = first;
        this.e = function;
        this.b = flag;
        this.c = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.a) {
            case 0:
                // Casting the Integer without a null check means a null argument throws
                // NullPointerException in kinds 0 to 2.
                return AndroidSelectionHandles_androidKt.d((Modifier) this.d, (Function0) this.e, this.b, this.c, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return TextFieldSelectionManagerKt.c(this.b, (ResolvedTextDirection) this.d, (TextFieldSelectionManager) this.e, this.c, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return LabelKt.c(this.b, (TooltipState) this.d, (MutableInteractionSource) this.e, this.c, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                // The stored flags are ORed with 1 before updateChangedFlags is applied. For
                // example, a stored 6 becomes 7, while a stored 7 stays 7.
                SmartPaperCreateContentKt.TreeNodeItem((SmartPaperTreeNode) this.d, this.b, (Function0) this.e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 4:
                LoginHomeContentKt.LoginSection((Modifier) this.d, this.b, (Function3) this.e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 5:
                RankingScreenContentKt.RankingList((List) this.d, this.b, (AppState) this.e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 6:
                // Unlike the neighbouring branches, the flag is passed last here, after the
                // display mode and the Function1.
                PaperBoardViewerKt.DisplayModeSwitch((PaperDisplayMode) this.d, (Function1) this.e, this.b, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 7:
                PersonalizationContentKt.PersonalizationPanel(this.b, (Function0) this.e, (Function3) this.d, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            // Reached for kind 8 and for every value outside 0 to 7. Here d must be a String or
            // null.
            default:
                WhiteboardContentKt.WhiteboardHeader((String) this.d, this.b, (Function0) this.e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
        }
    }
}
