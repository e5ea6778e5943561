/*
 * Lets Compose call StudyRoomParticipantUi.StudyRoomGroupVideo again with the exact arguments of
 * an earlier call. The constructor stores every argument, and invoke passes them back in the same
 * order with the Composer Compose supplies. There are two changed masks and no defaults mask, so
 * each parameter is always given. Several neighbouring fields share a type, so a swap in order
 * would still compile but feed the wrong values.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.model.GroupVerbose;
import cn.fendemex.app.rtc.model.MetaDataModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class StudyRoomVideoTileComposable implements Function2 {
    public final boolean firstFlag;
    /**
     * arrayList and list are stored as given and replayed as the same instances, so outside
     * changes to them show up on the next run.
     */
    public final ArrayList arrayList;
    public final List list;
    public final GroupVerbose group;
    public final StudyRoomVideoControlState controlState;
    public final boolean secondFlag;
    public final MetaDataModel metaData;
    public final Integer number;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final Function1 onAction;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    public final Function0 thirdCallback;
    public final Modifier modifier;
    public final Function4 content;
    public final boolean fifthFlag;
    /**
     * changed and changed1 hold the per-parameter changed bits of the first call.
     */
    public final int changed;
    public final int changed1;

    public StudyRoomVideoTileComposable(boolean firstFlag, ArrayList arrayList, List list, GroupVerbose group, StudyRoomVideoControlState controlState, boolean secondFlag, MetaDataModel metaData, Integer number, boolean thirdFlag, boolean fourthFlag, Function1 onAction, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Modifier modifier, Function4 content, boolean fifthFlag, int changed, int changed1) {
        this.firstFlag = firstFlag;
        this.arrayList = arrayList;
        this.list = list;
        this.group = group;
        this.controlState = controlState;
        this.secondFlag = secondFlag;
        this.metaData = metaData;
        this.number = number;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.onAction = onAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.modifier = modifier;
        this.content = content;
        this.fifthFlag = fifthFlag;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only changed gets bit 0 set so the group view runs its body; changed1 is just
        // normalised, and changedArg is not read.
        StudyRoomParticipantUi.StudyRoomGroupVideo(this.firstFlag, this.arrayList, this.list, this.group, this.controlState, this.secondFlag, this.metaData, this.number, this.thirdFlag, this.fourthFlag, this.onAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.modifier, this.content, this.fifthFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
