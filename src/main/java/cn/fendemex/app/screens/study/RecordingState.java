package cn.fendemex.app.screens.study;

/**
 * Base type for recording states, extended by ActiveRecordingState and StoppedRecordingState.
 */
public abstract class RecordingState {
}
