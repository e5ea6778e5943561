/*
 * Draws the range card of the smart paper creation screen as a two-level composable lambda. The
 * default variant is the lazy list item: it wraps a variant 0 copy of itself in a remembered
 * composable lambda and passes it to CardSection. Variant 0 draws a section header with a settings
 * action, an 8 dp gap and a RangeSelector showing the current RangeMode. Its three callbacks are
 * cached in the composer in a fixed order: two ToggleFlagAction objects on flagState and a
 * ResetSelectionAction over the range and selection states.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.Localization;
import cn.fendemex.app.viewmodel.SmartPaperState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SmartPaperRangeContent implements Function3 {

    public final int variant;
    public final List options;
    public final SmartPaperState state;
    /**
     * Shared by both toggle actions, which are built with different integer arguments.
     */
    public final MutableState flagState;
    /**
     * Must hold a RangeMode, which variant 0 casts to give the selector its current value.
     */
    public final MutableState rangeModeState;
    /**
     * The four selection states are not read while drawing; they only go to the reset action
     * together with rangeModeState and state.
     */
    public final MutableState selectionState1;
    public final MutableState selectionState2;
    public final MutableState selectionState3;
    public final MutableState selectionState4;

    public SmartPaperRangeContent(List options, SmartPaperState state, MutableState flagState,
            MutableState rangeModeState, MutableState selectionState1, MutableState selectionState2,
            MutableState selectionState3, MutableState selectionState4, int variant) {
        this.variant = variant;
        this.options = options;
        this.state = state;
        this.flagState = flagState;
        this.rangeModeState = rangeModeState;
        this.selectionState1 = selectionState1;
        this.selectionState2 = selectionState2;
        this.selectionState3 = selectionState3;
        this.selectionState4 = selectionState4;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0:
                {
                    // Card content: range header and range selector
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    // Runs unless bits 0x11 of changed equal 16: 16 lets the composer skip, and 17
                    // forces the body.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1684711837, changed, -1,
                                    "cn.fendemex.app.screens.homework.SmartPaperCreateContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:330)");
                        }
                        String title = ListHelpers.smartPaperText("range");
                        String actionLabel = Localization.INSTANCE.translate("settings.settings");
                        // rememberedValue returns Composer's Empty sentinel on first composition;
                        // this action is built then and never rebuilt, because no key is checked,
                        // so it keeps the flagState it first captured.
                        Object onAction = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion;
                        Object empty = companion.getEmpty();
                        MutableState flagState = this.flagState;
                        if (onAction == empty) {
                            onAction = new ToggleFlagAction(flagState, 10);
                            composer.updateRememberedValue(onAction);
                        }
                        // SectionHeader takes its flags first and the composer second, ahead of
                        // title, label and action.
                        ListHelpers.SectionHeader(384, composer, title, actionLabel, (Function0) onAction);
                        SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(8)), composer, 6);
                        State rangeModeState = this.rangeModeState;
                        RangeMode value = (RangeMode) rangeModeState.getValue();
                        Object onSelect = composer.rememberedValue();
                        // Second remember slot, also built once; the three remember calls must
                        // keep this order across recompositions or each would read another's
                        // cached value.
                        if (onSelect == companion.getEmpty()) {
                            onSelect = new ToggleFlagAction(flagState, 11);
                            composer.updateRememberedValue(onSelect);
                        }
                        Function0 selectFunction = (Function0) onSelect;
                        SmartPaperState state = this.state;
                        // The reset action is rebuilt whenever a different SmartPaperState
                        // instance arrives, since that state is among its captured values.
                        boolean changedInstance = composer.changedInstance(state);
                        Object onReset = composer.rememberedValue();
                        if (changedInstance || onReset == companion.getEmpty()) {
                            ResetSelectionAction resetAction = new ResetSelectionAction(rangeModeState, selectionState1,
                                    selectionState2, selectionState3, selectionState4, state, 0);
                            composer.updateRememberedValue(resetAction);
                            onReset = resetAction;
                        }
                        Function0 resetFunction = (Function0) onReset;
                        // options passes through unchanged from the list item that built this
                        // copy.
                        ListHelpers.RangeSelector(value, options, selectFunction, resetFunction, composer, 384);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Lazy list item wrapping the range card
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1088079255, changed, -1,
                                    "cn.fendemex.app.screens.homework.SmartPaperCreateContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:329)");
                        }
                        // The key -1684711837 matches the one variant 0 traces with; every field
                        // but variant is copied, so a new field must be passed on here as well.
                        ListHelpers.CardSection(ComposableLambdaKt.rememberComposableLambda(-1684711837, true,
                                new SmartPaperRangeContent(options, this.state, this.flagState, this.rangeModeState,
                                        selectionState1, selectionState2, selectionState3, selectionState4, 0),
                                composer, 54), composer, 6);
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
