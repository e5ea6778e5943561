/*
 * Immutable value holding two flags, one for opening video and one for opening the microphone;
 * equality, hash and text form depend on both.
 */
package cn.fendemex.app.ui.study;

public final class PublishLocalStreamAction extends StudyRoomBase {
    public final boolean openVideo;
    public final boolean openMic;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishLocalStreamAction)) {
            return false;
        }
        PublishLocalStreamAction publishLocalStreamAction = (PublishLocalStreamAction) other;
        return this.openVideo == publishLocalStreamAction.openVideo && this.openMic == publishLocalStreamAction.openMic;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // * 31 + 1237 = 39398, and (false, true) hashes to 39578.
        return (Boolean.hashCode(this.openVideo) * 31) + Boolean.hashCode(this.openMic);
    }

    @Override
    public final String toString() {
        return "PublishLocalStream(openVideo=" + this.openVideo + ", openMic=" + this.openMic + ')';
    }

    public PublishLocalStreamAction(boolean openVideo, boolean openMic) {
        this.openVideo = openVideo;
        this.openMic = openMic;
    }
}
