package cn.fendemex.app.screens.study;

import androidx.camera.camera2.internal.f0_2;

/**
 * Value holding a start and a deadline. Equality uses both fields.
 */
public final class ActiveWindow extends DropdownItem {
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
        // Equal to 31 × hash(startedAt) + hash(deadline), which keeps it consistent with equals.
        return Long.hashCode(this.deadline) + (Long.hashCode(this.startedAt) * 31);
    }

    public final String toString() {
        return f0_2.o(new StringBuilder("Active(startedAt=").append(this.startedAt).append(", deadline="), this.deadline, ')');
    }
}
