/*
 * Renders the year and difficulty part of the smart paper creation screen as a two-level
 * composable lambda. Variant 0 is the lazy list item: it wraps a variant 1 copy of itself, holding
 * the same fields, in a remembered composable lambda and hands it to CardSection. Variant 1 draws
 * a chip row of year presets, a chip row of difficulty presets and a generate button whose enabled
 * and loading looks follow SmartPaperState. The chip and button callbacks are cached in the
 * composer and rebuilt only when the objects used as their keys change.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.components.AppControlsKt;
import cn.fendemex.app.viewmodel.SmartPaperState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import util.Failures;

public final class SmartPaperCreateLambda implements Function3 {

    public final int variant;
    public final SmartPaperState state;
    /**
     * selectedItems and formState1 to formState8 are not drawn; they only travel to the
     * SmartPaperCreateAction behind the button, and selectedItems is also one of that action's
     * cache keys.
     */
    public final Set selectedItems;
    /**
     * yearState must hold a YearPreset and difficultyState a Number equal to some preset's value;
     * variant 1 casts both without checks.
     */
    public final MutableState yearState;
    public final MutableState difficultyState;
    public final MutableState formState1;
    public final MutableState formState2;
    public final MutableState formState3;
    public final MutableState formState4;
    public final MutableState formState5;
    public final MutableState formState6;
    public final MutableState formState7;
    public final MutableState formState8;

    public SmartPaperCreateLambda(SmartPaperState state, Set selectedItems, MutableState yearState,
            MutableState difficultyState, MutableState formState1, MutableState formState2, MutableState formState3,
            MutableState formState4, MutableState formState5, MutableState formState6, MutableState formState7,
            MutableState formState8, int variant) {
        this.variant = variant;
        this.state = state;
        this.selectedItems = selectedItems;
        this.yearState = yearState;
        this.difficultyState = difficultyState;
        this.formState1 = formState1;
        this.formState2 = formState2;
        this.formState3 = formState3;
        this.formState4 = formState4;
        this.formState5 = formState5;
        this.formState6 = formState6;
        this.formState7 = formState7;
        this.formState8 = formState8;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.variant) {
            case 0:
                {
                    // Lazy list item wrapping the card with the year / difficulty options
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    // The body runs unless bits 0x11 of changed equal 16: changed 16 lets the
                    // composer skip, while changed 17 passes both a true first argument and a set
                    // force bit.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(54268330, changed, -1,
                                    "cn.fendemex.app.screens.homework.SmartPaperCreateContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:357)");
                        }
                        // The key -542364252 matches the one the variant 1 body traces with; every
                        // field except variant is copied across, so a new field must be passed
                        // here too.
                        ListHelpers.CardSection(ComposableLambdaKt.rememberComposableLambda(-542364252, true,
                                new SmartPaperCreateLambda(this.state, this.selectedItems, this.yearState,
                                        this.difficultyState, formState1, formState2, formState3, formState4,
                                        formState5, formState6, formState7, formState8, 1),
                                composer, 54), composer, 6);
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
                    // Card content: year chips, difficulty chips and the generate button
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    List difficulties = ListHelpers.Difficulties;
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-542364252, changed, -1,
                                    "cn.fendemex.app.screens.homework.SmartPaperCreateContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:358)");
                        }
                        String yearTitle = ListHelpers.smartPaperText("preferred_year");
                        long sp = TextUnitKt.getSp(14);
                        FontWeight semiBold = FontWeight.Companion.getSemiBold();
                        TextKt.Text_Nvy7gAk(yearTitle, null, AppColors.LabelText, null, sp, null, semiBold, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                        Modifier.Companion companion = Modifier.Companion;
                        float smallGap = 8;
                        androidx.compose.runtime.snapshots.c_2.w(smallGap, companion, composer, 6);
                        Iterable yearRanges = (Iterable) ListHelpers.YearRanges;
                        // Labels are built in the order of YearRanges, so chip positions follow
                        // that list.
                        ArrayList yearLabels = new ArrayList<>(CollectionsKt.k(yearRanges));
                        for (YearPreset preset : (Iterable<YearPreset>) yearRanges) {
                            yearLabels.add(ListHelpers.smartPaperText(preset.labelKey));
                        }
                        MutableState yearState = this.yearState;
                        // The current year is shown by its translated label, the same text placed
                        // in yearLabels.
                        String selectedYear = ListHelpers.smartPaperText(((YearPreset) yearState.getValue()).labelKey);
                        SmartPaperState state = this.state;
                        // rememberedValue returns the Empty sentinel on first composition; a new
                        // SelectionLambda is stored then or when a different SmartPaperState
                        // instance arrives, and otherwise the cached one is reused. The three
                        // remember calls in this branch keep a fixed order, which every
                        // recomposition must repeat.
                        boolean changedInstance = composer.changedInstance(state);
                        Object onYearSelected = composer.rememberedValue();
                        if (changedInstance || onYearSelected == Composer.Companion.getEmpty()) {
                            onYearSelected = new SelectionLambda(yearState, state, 1);
                            composer.updateRememberedValue(onYearSelected);
                        }
                        ListHelpers.SegmentedChips(yearLabels, selectedYear, (Function1) onYearSelected, composer, 0);
                        Modifier.Companion companion1 = Modifier.Companion;
                        float largeGap = 14;
                        androidx.compose.runtime.snapshots.c_2.w(largeGap, companion1, composer, 6);
                        String difficultyTitle = ListHelpers.smartPaperText("difficulty");
                        long sp1 = TextUnitKt.getSp(14);
                        FontWeight semiBold1 = FontWeight.Companion.getSemiBold();
                        TextKt.Text_Nvy7gAk(difficultyTitle, null, AppColors.LabelText, null, sp1, null, semiBold1, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                        androidx.compose.runtime.snapshots.c_2.w(smallGap, companion1, composer, 6);
                        Iterable difficultyItems = (Iterable) difficulties;
                        ArrayList difficultyLabels = new ArrayList<>(CollectionsKt.k(difficultyItems));
                        for (DifficultyPreset preset : (Iterable<DifficultyPreset>) difficultyItems) {
                            difficultyLabels.add(ListHelpers.smartPaperText(preset.labelKey));
                        }
                        // Find the preset that matches the current difficulty value
                        Iterator iterator = difficultyItems.iterator();
                        DifficultyPreset difficulty;
                        int value;
                        MutableState difficultyState;
                        // Linear search where the first preset whose value equals the state wins;
                        // e.g. a stored 2 selects the first preset with value 2. If none match,
                        // Failures.fail gets the message and the lambda returns null instead of
                        // Unit.
                        do {
                            if (!iterator.hasNext()) {
                                Failures.fail("Collection contains no element matching the predicate.");
                                return null;
                            }
                            difficulty = (DifficultyPreset) iterator.next();
                            value = difficulty.value;
                            difficultyState = this.difficultyState;
                        } while (value != ((Number) difficultyState.getValue()).intValue());
                        String selectedDifficulty = ListHelpers.smartPaperText(difficulty.labelKey);
                        // Same caching rule as the year callback, keyed on the state instance
                        // alone.
                        boolean changedInstance1 = composer.changedInstance(state);
                        Object onDifficultySelected = composer.rememberedValue();
                        if (changedInstance1 || onDifficultySelected == Composer.Companion.getEmpty()) {
                            onDifficultySelected = new SelectionLambda(state, difficultyState);
                            composer.updateRememberedValue(onDifficultySelected);
                        }
                        ListHelpers.SegmentedChips(difficultyLabels, selectedDifficulty,
                                (Function1) onDifficultySelected, composer, 0);
                        androidx.compose.runtime.snapshots.c_2.w(largeGap, Modifier.Companion, composer, 6);
                        String generateLabel = ListHelpers.smartPaperText("generate");
                        // While loading with no paper result the button is disabled and shows
                        // loading; while loading with a result it stays disabled without the
                        // loading mark; when not loading it is enabled.
                        boolean enabled = !state.isLoading();
                        boolean loading = state.isLoading() && state.getPaperResult() == null;
                        Set selectedItems = this.selectedItems;
                        // A plain | makes both changedInstance calls run every time; with || a
                        // true first result would skip the second call and shift the values the
                        // composer records.
                        boolean changedAny = composer.changedInstance(selectedItems) | composer.changedInstance(state);
                        Object onGenerate = composer.rememberedValue();
                        if (changedAny || onGenerate == Composer.Companion.getEmpty()) {
                            // The action takes formState1 to formState6, then difficultyState and
                            // yearState, then formState7 and formState8; this differs from the
                            // field order and must match the SmartPaperCreateAction constructor.
                            SmartPaperCreateAction action = new SmartPaperCreateAction(selectedItems, state,
                                    this.formState1, formState2, formState3, formState4, formState5, formState6,
                                    difficultyState, yearState, formState7, formState8);
                            composer.updateRememberedValue(action);
                            onGenerate = action;
                        }
                        AppControlsKt.PrimaryButton(generateLabel, (Function0) onGenerate, null, enabled, loading, 0L,
                                0.0F, 0L, false, composer, 0, 484);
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
