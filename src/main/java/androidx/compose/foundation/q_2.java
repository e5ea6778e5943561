/*
 * Stores up to four object arguments, one boolean and one flags integer, and on invoke replays one
 * of five composable calls chosen by mode a. The general constructor takes the mode from the
 * caller and fills the fields in the order that modes 2 and 3 later pass them. The two typed
 * constructors fix mode 1 (time picker) and mode 4 (whiteboard import preview). Modes 0 and 1
 * forward the caller's changed value and return the callee's result. Modes 2 to 4 ignore that
 * value, derive their flags from c, and return Unit.
 */
package androidx.compose.foundation;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import cn.fendemex.app.screens.homework.SmartPaperCreateContentKt;
import cn.fendemex.app.screens.rank.RankingScreenContentKt;
import cn.fendemex.app.screens.study.paper.PaperWhiteboardTransferKt;
import cn.fendemex.app.ui.study.paper.PaperSnapshot;
import cn.fendemex.app.viewmodel.AppState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.h0_2;

public final class q_2 implements Function2 {
    /**
     * Any value outside 0 to 3, including negatives such as -1, reaches the default branch, which
     * shows the whiteboard import preview.
     */
    public final int a;
    public final Object d;
    public final boolean b;
    public final Object e;
    public final Object f;
    public final Object g;
    /**
     * Flags captured at construction; in modes 2 to 4 they replace the incoming changed argument.
     */
    public final int c;

    public q_2(Object primary, Object secondary, Object tertiary, boolean enabled, Object quaternary, int flags, int mode) {
        this.a = mode;
        this.d = primary;
        this.e = secondary;
        this.f = tertiary;
        this.b = enabled;
        this.g = quaternary;
        this.c = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.a) {
            case 0:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.d;
                BasicTooltipState basicTooltipState = (BasicTooltipState) this.e;
                h0_2 coroutineScope = (h0_2) this.f;
                Function2 tooltipContent = (Function2) this.g;
                int intValue = ((Integer) changedArg).intValue();
                // The boolean b goes fourth, between the coroutine scope and the tooltip content.
                return BasicTooltipKt.e(popupPositionProvider, basicTooltipState, coroutineScope, this.b, tooltipContent, this.c, composer, intValue);
            case 1:
                Shape shape = (Shape) this.d;
                Function0 onAction = (Function0) this.e;
                TimePickerColors timePickerColors = (TimePickerColors) this.f;
                Function3 pickerContent = (Function3) this.g;
                int changed = ((Integer) changedArg).intValue();
                // Here b leads, followed by d through g in field order, then the stored flags and
                // the caller's changed value.
                return TimePickerKt.u(this.b, shape, onAction, timePickerColors, pickerContent, this.c, composer, changed);
            case 2:
                String label = (String) this.d;
                List list = (List) this.e;
                ((Integer) changedArg).intValue();
                Function1 handler = (Function1) this.f;
                Function1 secondHandler = (Function1) this.g;
                // The stored flags get their lowest bit forced on before conversion, so c = 4
                // becomes 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                // b is slotted between the two handlers, matching the general constructor's
                // parameter order.
                SmartPaperCreateContentKt.SmartPaperDropdown(label, list, handler, this.b, secondHandler, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                List entries = (List) this.d;
                Map map = (Map) this.e;
                ((Integer) changedArg).intValue();
                List extraEntries = (List) this.f;
                AppState appState = (AppState) this.g;
                int rankChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                // Uses the same layout as mode 2: three objects, then b, then g.
                RankingScreenContentKt.ClassRankContent(entries, map, extraEntries, this.b, appState, composer, rankChangedFlags);
                return Unit.INSTANCE;
            default:
                PaperSnapshot paperSnapshot = (PaperSnapshot) this.d;
                String text = (String) this.e;
                ((Integer) changedArg).intValue();
                Function0 primaryAction = (Function0) this.f;
                Function0 secondaryAction = (Function0) this.g;
                int previewChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                // b comes second here, as in the mode 4 constructor.
                PaperWhiteboardTransferKt.PaperWhiteboardImportPreview(paperSnapshot, this.b, text, primaryAction, secondaryAction, composer, previewChangedFlags);
                return Unit.INSTANCE;
        }
    }

    public q_2(boolean enabled, Shape shape, Function0 onAction, TimePickerColors timePickerColors, Function3 pickerContent, int flags) {
        this.a = 1;
        this.b = enabled;
        this.d = shape;
        this.e = onAction;
        this.f = timePickerColors;
        this.g = pickerContent;
        this.c = flags;
    }

    /**
     * In the mode 4 constructor, the parameters map positionally onto the call order used by the
     * default branch.
     */
    public q_2(PaperSnapshot paperSnapshot, boolean enabled, String text, Function0 primaryAction, Function0 secondaryAction, int flags) {
        this.a = 4;
        this.d = paperSnapshot;
        this.b = enabled;
        this.e = text;
        this.f = primaryAction;
        this.g = secondaryAction;
        this.c = flags;
    }
}
