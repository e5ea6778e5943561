/*
 * Lets Compose call StudyRoomParticipantUi.StudyRoomMentorVideo again with the exact arguments of
 * an earlier call. The constructor stores each argument, and invoke replays them in the original
 * order with the Composer Compose supplies. There are two changed masks and no defaults mask, so
 * every parameter is given explicitly each time. Field order must track the callee's parameter
 * order, since several neighbouring fields share a type and a swap would still compile.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.rtc.model.MetaDataModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class StudyRoomSingleVideoComposable implements Function2 {
    public final boolean firstFlag;
    public final Integer firstNumber;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    /**
     * The same ArrayList instance is reused on every replay, so changes made to it elsewhere show
     * up in the next run.
     */
    public final ArrayList arrayList;
    public final StudyRoomVideoControlState controlState;
    public final boolean secondFlag;
    public final MetaDataModel metaData;
    public final Integer secondNumber;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    /**
     * Forwarded as stored; no unit conversion or clamping happens here.
     */
    public final float size;
    public final Function1 onAction;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    public final Function0 thirdCallback;
    public final Function4 content;
    public final boolean fifthFlag;
    public final int changed;
    /**
     * changed and changed1 together hold the per-parameter changed bits of the first call.
     */
    public final int changed1;

    public StudyRoomSingleVideoComposable(boolean firstFlag, Integer firstNumber, String firstText, String secondText, String thirdText, ArrayList arrayList, StudyRoomVideoControlState controlState, boolean secondFlag, MetaDataModel metaData, Integer secondNumber, boolean thirdFlag, boolean fourthFlag, float size, Function1 onAction, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function4 content, boolean fifthFlag, int changed, int changed1) {
        this.firstFlag = firstFlag;
        this.firstNumber = firstNumber;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.arrayList = arrayList;
        this.controlState = controlState;
        this.secondFlag = secondFlag;
        this.metaData = metaData;
        this.secondNumber = secondNumber;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.size = size;
        this.onAction = onAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.content = content;
        this.fifthFlag = fifthFlag;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only changed gets bit 0 set, forcing the body to run; changed1 is just normalised, and
        // changedArg is not read.
        StudyRoomParticipantUi.StudyRoomMentorVideo(this.firstFlag, this.firstNumber, this.firstText, this.secondText, this.thirdText, this.arrayList, this.controlState, this.secondFlag, this.metaData, this.secondNumber, this.thirdFlag, this.fourthFlag, this.size, this.onAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.content, this.fifthFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
