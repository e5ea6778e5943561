/*
 * Value type holding a single flag, autoPublishCamera. The microphone counterpart is a constant
 * true that appears only in hashCode and toString.
 */
package cn.fendemex.app.rtc;

public final class StudyRoomInitialMediaPolicy {
    public final boolean autoPublishCamera;

    public StudyRoomInitialMediaPolicy(boolean z) {
        this.autoPublishCamera = z;
    }

    /**
     * Equality depends only on autoPublishCamera, because the microphone part never varies.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StudyRoomInitialMediaPolicy)) return false;
        StudyRoomInitialMediaPolicy policy = (StudyRoomInitialMediaPolicy) other;
        return this.autoPublishCamera == policy.autoPublishCamera;
    }

    public final int hashCode() {
        // Hashes like a two-field record: the camera flag's hash times 31, plus the hash of the
        // constant true.
        return Boolean.hashCode(this.autoPublishCamera) * 31 + Boolean.hashCode(true);
    }

    public final String toString() {
        return "StudyRoomInitialMediaPolicy(autoPublishCamera=" + this.autoPublishCamera + ", autoPublishMicrophone=true)";
    }
}
