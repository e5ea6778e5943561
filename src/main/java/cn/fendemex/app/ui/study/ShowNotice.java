/*
 * Wraps a single StudyRoomNotice as an immutable value. Equality is based on the wrapped notice.
 */
package cn.fendemex.app.ui.study;

public final class ShowNotice extends StudyRoomBase {
    public final StudyRoomNotice notice;

    public ShowNotice(StudyRoomNotice notice) {
        // Calling getClass throws NullPointerException for a null notice, so construction rejects
        // null.
        notice.getClass();
        this.notice = notice;
    }

    @Override
    public final boolean equals(Object other) {
        // Notices are compared by reference. Equal objects therefore share the same notice, so
        // hashing through notice.hashCode stays consistent.
        return this == other || ((other instanceof ShowNotice) && this.notice == ((ShowNotice) other).notice);
    }

    @Override
    public final int hashCode() {
        return this.notice.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowNotice(notice=" + this.notice + ")";
    }
}
