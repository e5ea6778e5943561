/*
 * A CaptureState that holds two long values, startedAt and deadline; equals, hashCode and toString
 * all use both of them.
 */
package cn.fendemex.app.screens.study;

public final class ActiveWindow extends CaptureState {
    public final long startedAt;
    public final long deadline;

    public ActiveWindow(long j, long j2) {
        this.startedAt = j;
        this.deadline = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveWindow)) {
            return false;
        }
        ActiveWindow activeWindow = (ActiveWindow) obj;
        return this.startedAt == activeWindow.startedAt && this.deadline == activeWindow.deadline;
    }

    public final int hashCode() {
        // The hash is 31 times the hash of startedAt plus the hash of deadline; for example,
        // startedAt 1 and deadline 2 give 31*1 + 2 = 33.
        return Long.hashCode(this.deadline) + (Long.hashCode(this.startedAt) * 31);
    }

    public final String toString() {
        return "Active(startedAt=" + this.startedAt + ", deadline=" + this.deadline + ')';
    }
}
