/*
 * Immutable value carrying one delay in milliseconds; equality, hash and text form all depend only
 * on that long.
 */
package cn.fendemex.app.ui.study;

public final class LeaveRoomAction extends StudyRoomBase {
    public final long delayMillis;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeaveRoomAction)) {
            return false;
        }
        LeaveRoomAction leaveRoomAction = (LeaveRoomAction) other;
        return this.delayMillis == leaveRoomAction.delayMillis;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so a delay of 1500 hashes to
        // 1500.
        return Long.hashCode(this.delayMillis);
    }

    @Override
    public final String toString() {
        return "LeaveRoom(delayMillis=" + this.delayMillis + ')';
    }

    public LeaveRoomAction(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
