/*
 * Restart lambda for studyRoomScreenContent. It captures every argument of one call, including the
 * three change-flag words, and when Compose invokes it with a Composer it replays that call with
 * the same values. Nothing is recomputed. The flag words are refreshed, and bit 0 is added to the
 * first word, the bit that the restartable effects in this package pass to shouldExecute as the
 * forced-run flag.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

import cn.fendemex.app.model.ClassroomInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class StudyRoomContentLambda implements Function2 {
    /**
     * Every field is final and set once by the constructor. These fields hold references to the
     * caller's objects, so a replay sees their current contents rather than a snapshot.
     */
    public final StudyRoomInteractionState interactionState;
    public final StudySessionState sessionState;
    public final ClassroomInfo classroomInfo;
    public final List participants;
    public final int rtcConnected;
    public final int rtcPublishedUser;
    public final int rtcRemoteStreamsSize;
    public final String title;
    public final Function0 onBack;
    public final Function1 onInteractionChange;
    public final Function1 onSessionChange;
    public final Function1 onParticipantChange;
    public final Modifier modifier;
    public final Function3 topBar;
    public final Function3 content;
    public final Function3 chatModal;
    public final Function3 leaveRoomModal;
    public final Function4 overlay;
    public final ImageBitmap backgroundImage;
    public final int displayMode;
    /**
     * Change-flag words recorded with the captured call; they travel with the arguments so the
     * replay reports the same per-parameter change state.
     */
    public final int $changed;
    public final int $changed1;
    public final int $changed2;

    public StudyRoomContentLambda(StudyRoomInteractionState interactionState, StudySessionState sessionState, ClassroomInfo classroomInfo, List participants, int rtcConnected, int rtcPublishedUser, int rtcRemoteStreamsSize, String title, Function0 onBack, Function1 onInteractionChange, Function1 onSessionChange, Function1 onParticipantChange, Modifier modifier, Function3 topBar, Function3 content, Function3 chatModal, Function3 leaveRoomModal, Function4 overlay, ImageBitmap backgroundImage, int displayMode, int $changed, int $changed1, int $changed2) {
        this.interactionState = interactionState;
        this.sessionState = sessionState;
        this.classroomInfo = classroomInfo;
        this.participants = participants;
        this.rtcConnected = rtcConnected;
        this.rtcPublishedUser = rtcPublishedUser;
        this.rtcRemoteStreamsSize = rtcRemoteStreamsSize;
        this.title = title;
        this.onBack = onBack;
        this.onInteractionChange = onInteractionChange;
        this.onSessionChange = onSessionChange;
        this.onParticipantChange = onParticipantChange;
        this.modifier = modifier;
        this.topBar = topBar;
        this.content = content;
        this.chatModal = chatModal;
        this.leaveRoomModal = leaveRoomModal;
        this.overlay = overlay;
        this.backgroundImage = backgroundImage;
        this.displayMode = displayMode;
        this.$changed = $changed;
        this.$changed1 = $changed1;
        this.$changed2 = $changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first word gets bit 0 ORed in; all three words pass through updateChangedFlags
        // before the replay.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed2);
        // Argument order must match studyRoomScreenContent exactly, because several arguments
        // share a type: three Function1, four Function3 and four ints. Swapping two of them would
        // still compile.
        StudyRoomScreen.studyRoomScreenContent(this.interactionState, this.sessionState, this.classroomInfo, this.participants, this.rtcConnected, this.rtcPublishedUser, this.rtcRemoteStreamsSize, this.title, this.onBack, this.onInteractionChange, this.onSessionChange, this.onParticipantChange, this.modifier, this.topBar, this.content, this.chatModal, this.leaveRoomModal, this.overlay, this.backgroundImage, this.displayMode, $composer, changedFlags, changedFlags1, changedFlags2);
        return Unit.INSTANCE;
    }
}
