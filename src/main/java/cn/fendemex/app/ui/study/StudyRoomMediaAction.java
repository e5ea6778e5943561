/*
 * Handles a click in one of three modes. Variants 0 and 1 toggle a participant's audio or video by
 * sending an action name through StudyRoomParticipantUi.emitAction. Variant 2 clears the selection
 * and passes a chat message to k0_2.t inside a StudyRoomChatKt$StudyRoomChatContent$7$4$1$3$1$1
 * object. The first constructor always makes variant 2 from chat state and a message. The second
 * takes the variant explicitly and stores a participant and MetaDataModel, which only variants 0
 * and 1 can read.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.rtc.model.MetaDataModel;

import chat.StudyRoomChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StudyRoomMediaAction implements Function0 {
    public final int variant;
    /**
     * Holds a StudyRoomParticipantUiModel for variants 0 and 1 and a StudyRoomChatState otherwise;
     * payload likewise holds MetaDataModel or StudyRoomChatMessage.
     */
    public final Object target;
    public final MutableState selection;
    public final kotlinx.coroutines.h0_2 coroutineScope;
    public final Function1 onAction;
    public final Object payload;

    public StudyRoomMediaAction(kotlinx.coroutines.h0_2 coroutineScope, MutableState selection, StudyRoomChatState chatState, StudyRoomChatMessage message, Function1 onAction) {
        // This constructor pins the variant to 2, matching the chat state and message it stores.
        this.variant = 2;
        this.coroutineScope = coroutineScope;
        this.selection = selection;
        this.target = chatState;
        this.payload = message;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        String videoAction;
        String audioAction;
        switch (this.variant) {
            case 0:
                StudyRoomParticipantUiModel audioParticipant = (StudyRoomParticipantUiModel) this.target;
                MetaDataModel audioMetaData = (MetaDataModel) this.payload;
                // Audio counts as on only when published and not muted; e.g. published but muted
                // yields enable_audio.
                if (audioParticipant.audioPublished && !audioParticipant.audioMuted) {
                    audioAction = "disable_audio";
                } else {
                    audioAction = "enable_audio";
                }
                StudyRoomParticipantUi.emitAction(this.selection, this.coroutineScope, this.onAction, audioMetaData, audioAction);
                return Unit.INSTANCE;
            case 1:
                StudyRoomParticipantUiModel videoParticipant = (StudyRoomParticipantUiModel) this.target;
                MetaDataModel videoMetaData = (MetaDataModel) this.payload;
                // Same rule for video: published but muted, or not published, asks for
                // publish_stream.
                if (videoParticipant.videoPublished && !videoParticipant.videoMuted) {
                    videoAction = "stop_publish_stream";
                } else {
                    videoAction = "publish_stream";
                }
                StudyRoomParticipantUi.emitAction(this.selection, this.coroutineScope, this.onAction, videoMetaData, videoAction);
                return Unit.INSTANCE;
            default:
                StudyRoomChatState studyRoomChatState = (StudyRoomChatState) this.target;
                StudyRoomChatMessage studyRoomChatMessage = (StudyRoomChatMessage) this.payload;
                // The selection is cleared before k0_2.t is called, so it is reset whatever the
                // handed-off work later does.
                this.selection.setValue(null);
                kotlinx.coroutines.k0_2.t(this.coroutineScope, null, null, new StudyRoomChatKt$StudyRoomChatContent$7$4$1$3$1$1(studyRoomChatState, studyRoomChatMessage, this.onAction, null), 3);
                return Unit.INSTANCE;
        }
    }

    public StudyRoomMediaAction(StudyRoomParticipantUiModel participant, MutableState selection, kotlinx.coroutines.h0_2 coroutineScope, Function1 onAction, MetaDataModel metaData, int variant) {
        this.variant = variant;
        this.target = participant;
        this.selection = selection;
        this.coroutineScope = coroutineScope;
        this.onAction = onAction;
        this.payload = metaData;
    }
}
