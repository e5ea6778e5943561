/*
 * Recording state that carries its start timestamp, with value equality on that timestamp alone.
 */
package cn.fendemex.app.screens.study;

public final class ActiveRecordingState extends RecordingState {
    public final long startedAt;

    public ActiveRecordingState(long j) {
        this.startedAt = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveRecordingState)) {
            return false;
        }
        ActiveRecordingState activeRecordingState = (ActiveRecordingState) obj;
        return this.startedAt == activeRecordingState.startedAt;
    }

    public final int hashCode() {
        long j = this.startedAt;
        // Folds the 64-bit value into 32 bits by XOR of its high and low halves; for example,
        // startedAt 0x1_0000_0002 gives 1 ^ 2 = 3.
        return (int) (j ^ (j >>> 32));
    }

    public final String toString() {
        return "Active(startedAt=" + this.startedAt + ')';
    }
}
