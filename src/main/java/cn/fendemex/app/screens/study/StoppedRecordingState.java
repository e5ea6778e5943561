/*
 * Two singleton stopped-recording states; with no equals override, they are compared by identity.
 */
package cn.fendemex.app.screens.study;

public final class StoppedRecordingState extends RecordingState {

    public static final StoppedRecordingState enabled = new StoppedRecordingState();

    public static final StoppedRecordingState disabled = new StoppedRecordingState();
}
