/*
 * Calls one of several homework and smart-paper composables again, chosen by mode, with the
 * arguments captured at construction, in the Composer-plus-flags shape Compose uses for restart
 * lambdas. The generic slots primary, secondary, action and extra hold different types per mode
 * and are cast back in the matching branch, so the constructor used must agree with the mode. Each
 * branch forwards the stored flags with bit 0 set and returns Unit.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.HomeworkState;
import cn.fendemex.app.viewmodel.SmartPaperState;
import cn.fendemex.app.viewmodel.WrongQuestionState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeworkScreenLambda implements Function2 {
    /**
     * Selects the branch: 0 range summary row, 1 correction result, 2 homework record, 3 image
     * command button, 4 option grid, 5 smart-paper result, any other value wrong-answer content.
     */
    public final int mode;
    public final Object primary;
    /**
     * Typed as Function because the branches cast it differently: a Function1 in mode 4 and a
     * Function0 in every other branch.
     */
    public final Function action;
    public final Object extra;
    public final Object secondary;
    /**
     * The changed flags from the original composable call, reused on each re-invocation.
     */
    public final int changed;

    /**
     * Fixes mode 1; the String stored in secondary is read back as the text argument of
     * CorrectResultContent.
     */
    public HomeworkScreenLambda(HomeworkState primary, Function0 action, Function0 extra, String secondary, int changed) {
        this.mode = 1;
        this.primary = primary;
        this.action = action;
        this.extra = extra;
        this.secondary = secondary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object result;
        switch (this.mode) {
            case 0: {
                RangeMode rangeMode = (RangeMode) this.primary;
                List items = (List) this.secondary;
                Function0 firstAction = (Function0) this.action;
                Function0 secondAction = (Function0) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // changed | 1 keeps the stored flags but sets bit 0, the bit Compose reads as a
                // forced recomposition; every branch uses the same expression.
                SmartPaperCreateContentKt.RangeSummaryRow(rangeMode, items, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                HomeworkState homeworkState = (HomeworkState) this.primary;
                Function0 firstAction = (Function0) this.action;
                Function0 secondAction = (Function0) this.extra;
                String text = (String) this.secondary;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                CorrectResultContentKt.CorrectResultContent(homeworkState, firstAction, secondAction, text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                AppState appState = (AppState) this.primary;
                // In mode 2, primary holds the AppState and secondary the HomeworkState, and extra
                // must be a Function1 callback.
                HomeworkState homeworkState = (HomeworkState) this.secondary;
                Function0 firstAction = (Function0) this.action;
                Function1 secondAction = (Function1) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HomeworkRecordContentKt.HomeworkRecordContent(appState, homeworkState, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                String firstText = (String) this.primary;
                String secondText = (String) this.secondary;
                Function0 onClick = (Function0) this.action;
                Modifier modifier = (Modifier) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // ImageCommandButton takes the flags and composer first and the click callback
                // last, unlike the other calls here.
                OneToManyContentKt.ImageCommandButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, modifier, firstText, secondText, onClick);
                result = Unit.INSTANCE;
                break;
            }
            case 4: {
                List options = (List) this.secondary;
                Integer selected = (Integer) this.primary;
                Function1 firstAction = (Function1) this.action;
                Function1 secondAction = (Function1) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The option list comes from secondary and the selection from primary, passed on
                // as a boxed Integer, so a null stored value reaches OptionGrid unchanged.
                SmartPaperCreateContentKt.OptionGrid(options, selected, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 5: {
                SmartPaperState smartPaperState = (SmartPaperState) this.primary;
                Function0 firstAction = (Function0) this.action;
                // Mode 5 keeps its first Function1 in secondary and its second in extra, matching
                // its dedicated constructor.
                Function1 secondAction = (Function1) this.secondary;
                Function1 thirdAction = (Function1) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SmartPaperResultContentKt.showSmartPaperResultContent(smartPaperState, firstAction, secondAction, thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            default: {
                AppState appState = (AppState) this.primary;
                WrongQuestionState wrongQuestionState = (WrongQuestionState) this.secondary;
                Function0 firstAction = (Function0) this.action;
                Function1 secondAction = (Function1) this.extra;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                WrongAnswerContentKt.WrongAnswerContent(appState, wrongQuestionState, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
            }
        }

        return result;
    }

    /**
     * General constructor. Because action is typed Function0 here, mode 4, whose action is a
     * Function1, is built through its own constructor.
     */
    public HomeworkScreenLambda(Object primary, Object secondary, Function0 action, Object extra, int changed, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * Fixes mode 4; primary is the boxed selection, and both callbacks are Function1.
     */
    public HomeworkScreenLambda(List secondary, Integer primary, Function1 action, Function1 extra, int changed) {
        this.mode = 4;
        this.secondary = secondary;
        this.primary = primary;
        this.action = action;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * Fixes mode 5 with a Function0 action and two Function1 callbacks held in secondary and
     * extra.
     */
    public HomeworkScreenLambda(SmartPaperState primary, Function0 action, Function1 secondary, Function1 extra, int changed) {
        this.mode = 5;
        this.primary = primary;
        this.action = action;
        this.secondary = secondary;
        this.extra = extra;
        this.changed = changed;
    }
}
