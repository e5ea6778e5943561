/*
 * Restart callback that Compose calls to rerun AndroidStudyRoomVideoSurface with the participant,
 * view model, modifier, holder and flags saved from its last run. The surface registers variant 0
 * on its early return for a null participant or view model, and variant 1 at its normal end.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.rtccommon.CallViewModel;

import io.livekit.android.room.participant.Participant;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeRestartAction implements Function2 {
    public final int variant;
    public final Participant participant;
    public final CallViewModel callViewModel;
    public final Modifier modifier;
    public final SharedVideoRendererHolder holder;
    /**
     * These are the flags the surface was called with. invoke passes them through
     * updateChangedFlags with bit 1 set, and that bit reaches shouldExecute as i4 & 1.
     */
    public final int changedFlags;

    public RecomposeRestartAction(Participant participant, CallViewModel callViewModel, Modifier modifier, SharedVideoRendererHolder sharedVideoRendererHolder, int i, int i2) {
        this.variant = i2;
        this.participant = participant;
        this.callViewModel = callViewModel;
        this.modifier = modifier;
        this.holder = sharedVideoRendererHolder;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call; only the place where each variant is registered
        // differs.
        switch (this.variant) {
            case 0:
                Composer p0 = (Composer) obj;
                ((Integer) obj2).getClass();
                StudyRoomParticipantBridgeKt.AndroidStudyRoomVideoSurface(this.participant, this.callViewModel, this.modifier, this.holder, p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer p02 = (Composer) obj;
                ((Integer) obj2).getClass();
                StudyRoomParticipantBridgeKt.AndroidStudyRoomVideoSurface(this.participant, this.callViewModel, this.modifier, this.holder, p02, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
