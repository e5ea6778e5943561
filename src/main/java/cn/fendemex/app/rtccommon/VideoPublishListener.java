/*
 * Reports the outcome of publishing a local video track. On failure it logs and runs onFailure. On
 * success it logs, counts the participant's camera-source publications and then runs onSuccess.
 */
package cn.fendemex.app.rtccommon;

import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function0;

import logging.AppLogger;

public final class VideoPublishListener implements LocalParticipant.PublishListener {
    public final Function0 onFailure;
    public final Function0 onSuccess;
    public final LocalParticipant participant;

    public VideoPublishListener(LocalParticipant localParticipant, Function0 onSuccess, Function0 onFailure) {
        this.participant = localParticipant;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onPublishFailure(Exception exc) {
        // The exception only gets a null check; its message is not logged.
        exc.getClass();
        AppLogger.INSTANCE.d("[RTC] publishVideoTrack-视频轨道发布失败");
        this.onFailure.invoke();
    }

    @Override
    public final void onPublishSuccess(TrackPublication trackPublication) {
        trackPublication.getClass();
        AppLogger.INSTANCE.i("[RTC] publishVideoTrack-视频轨道发布成功");
        // Counts every current publication whose source is CAMERA, not only the one just
        // published, so a count above 1 means more than one camera track is published.
        Collection<TrackPublication> values = this.participant.getTrackPublications().values();
        ArrayList arrayList = new ArrayList();
        for (Object obj : values) {
            if (((TrackPublication) obj).getSource() == Track.Source.CAMERA) {
                arrayList.add(obj);
            }
        }
        AppLogger.INSTANCE.i("[RTC] publish-视频轨道数量:" + arrayList.size());
        this.onSuccess.invoke();
    }
}
