/*
 * Lets Compose call StudyRoomParticipantUi.StudyRoomParticipantVideoCard again with the exact
 * arguments of an earlier call. The constructor stores every argument, and invoke passes them back
 * in the same order together with the Composer Compose supplies. The three changed masks go
 * through updateChangedFlags before reuse, while defaults is forwarded untouched, so parameters
 * that used defaults the first time still use them. Field order must track the card's parameter
 * order, since several neighbours share a type and a swap would still compile.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.model.GroupVerbose;
import cn.fendemex.app.rtc.model.MetaDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class StudyRoomGroupVideoComposable implements Function2 {
    public final StudyRoomParticipantUiModel participant;
    public final String firstText;
    public final String secondText;
    public final Integer firstNumber;
    public final boolean firstFlag;
    public final GroupVerbose group;
    public final StudyRoomVideoControlState controlState;
    public final Modifier modifier;
    /**
     * Passed through unchanged; no range check is made here.
     */
    public final int index;
    public final boolean secondFlag;
    /**
     * Both sizes are forwarded as stored floats; no unit conversion or clamping happens in this
     * class.
     */
    public final float firstSize;
    public final float secondSize;
    public final MetaDataModel metaData;
    public final Integer secondNumber;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final Function1 onAction;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    public final Function0 thirdCallback;
    public final Function4 content;
    public final boolean fifthFlag;
    /**
     * changed, changed1 and changed2 hold the per-parameter changed bits of the first call, split
     * across three ints because there are many parameters.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * Marks which parameters used their default values in the first call; it is passed on as is so
     * the same defaults apply again.
     */
    public final int defaults;

    public StudyRoomGroupVideoComposable(StudyRoomParticipantUiModel participant, String firstText, String secondText, Integer firstNumber, boolean firstFlag, GroupVerbose group, StudyRoomVideoControlState controlState, Modifier modifier, int index, boolean secondFlag, float firstSize, float secondSize, MetaDataModel metaData, Integer secondNumber, boolean thirdFlag, boolean fourthFlag, Function1 onAction, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function4 content, boolean fifthFlag, int changed, int changed1, int changed2, int defaults) {
        this.participant = participant;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstNumber = firstNumber;
        this.firstFlag = firstFlag;
        this.group = group;
        this.controlState = controlState;
        this.modifier = modifier;
        this.index = index;
        this.secondFlag = secondFlag;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.metaData = metaData;
        this.secondNumber = secondNumber;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.onAction = onAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.content = content;
        this.fifthFlag = fifthFlag;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only changed gets bit 0 set, which makes the card run its body; changed1 and changed2
        // are just normalised, and changedArg is not read.
        StudyRoomParticipantUi.StudyRoomParticipantVideoCard(this.participant, this.firstText, this.secondText, this.firstNumber, this.firstFlag, this.group, this.controlState, this.modifier, this.index, this.secondFlag, this.firstSize, this.secondSize, this.metaData, this.secondNumber, this.thirdFlag, this.fourthFlag, this.onAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.content, this.fifthFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.defaults);
        return Unit.INSTANCE;
    }
}
