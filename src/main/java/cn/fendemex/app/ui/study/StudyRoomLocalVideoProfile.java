/*
 * Value type over three integers, with equality, hashing and text form defined over them. A fixed
 * frame rate of 15 appears in hashCode and toString but is never stored, so it plays no part in
 * equality.
 */
package cn.fendemex.app.ui.study;

public final /* data */ class StudyRoomLocalVideoProfile {
    public final int captureWidth;
    public final int captureHeight;
    public final int maxBitrate;

    public StudyRoomLocalVideoProfile(int captureWidth, int captureHeight, int maxBitrate) {
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be this type with all
        // three fields equal.
        if (this != other) {
            if (!(other instanceof StudyRoomLocalVideoProfile)) {
                return false;
            }
            StudyRoomLocalVideoProfile studyRoomLocalVideoProfile = (StudyRoomLocalVideoProfile) other;
            if (this.captureWidth != studyRoomLocalVideoProfile.captureWidth || this.captureHeight != studyRoomLocalVideoProfile.captureHeight || this.maxBitrate != studyRoomLocalVideoProfile.maxBitrate) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds width, height and bitrate in that order, then adds the constant 15, multiplying by 31
     * between steps: 640, 480, 1000 gives ((640·31+480)·31+1000)·31+15 = 19558535.
     */
    @Override
    public final int hashCode() {
        // maxFps is fixed at 15
        return Integer.hashCode(15) + (Integer.hashCode(this.maxBitrate) + (Integer.hashCode(this.captureHeight) + Integer.hashCode(this.captureWidth) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StudyRoomLocalVideoProfile(captureWidth=");
        sb.append(this.captureWidth);
        sb.append(", captureHeight=");
        sb.append(this.captureHeight);
        sb.append(", maxBitrate=");
        sb.append(this.maxBitrate);
        sb.append(", maxFps=15)");
        return sb.toString();
    }
}
