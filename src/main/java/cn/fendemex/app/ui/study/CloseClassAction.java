/*
 * Immutable value that pairs a classroom id with a sender id. Two instances are equal exactly when
 * both ints match, and hashCode and toString are built from the same two fields.
 */
package cn.fendemex.app.ui.study;

public final class CloseClassAction extends StudyRoomStateBase {
    public final int classroomId;
    public final int senderId;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloseClassAction)) {
            return false;
        }
        CloseClassAction closeClassAction = (CloseClassAction) other;
        return this.classroomId == closeClassAction.classroomId && this.senderId == closeClassAction.senderId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so classroomId 2 and senderId 5 hash to 2 * 31
        // + 5 = 67.
        return (Integer.hashCode(this.classroomId) * 31) + Integer.hashCode(this.senderId);
    }

    @Override
    public final String toString() {
        return "CloseClass(classroomId=" + this.classroomId + ", senderId=" + this.senderId + ')';
    }

    public CloseClassAction(int classroomId, int senderId) {
        this.classroomId = classroomId;
        this.senderId = senderId;
    }
}
