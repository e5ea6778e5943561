/*
 * Immutable value holding a page's capture state, id and version, with value equality, hashing and
 * a copy helper that swaps in a new capture state.
 */
package cn.fendemex.studyobserver.page;

public final class PageSnapshot {
    public final PageCaptureState captureState;
    public final long pageId;
    public final int version;

    public PageSnapshot(PageCaptureState captureState, long pageId, int version) {
        this.captureState = captureState;
        this.pageId = pageId;
        this.version = version;
    }

    /**
     * pageId always comes from the source and captureState always from the argument, and bit 4 of
     * mask keeps the source version; for example, copying a version-3 snapshot with version 0
     * gives 3 under mask 4 and 0 under mask 0.
     */
    public static PageSnapshot copy(PageSnapshot snapshot, PageCaptureState captureState, int version, int mask) {
        long pageId = snapshot.pageId;
        if ((mask & 4) != 0) {
            version = snapshot.version;
        }
        return new PageSnapshot(captureState, pageId, version);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageSnapshot)) {
            return false;
        }
        PageSnapshot snapshot = (PageSnapshot) obj;
        // Capture states are compared by identity, so equal snapshots must hold the same state
        // instance.
        if (this.captureState != snapshot.captureState) {
            return false;
        }
        if (this.pageId != snapshot.pageId) {
            return false;
        }
        return this.version == snapshot.version;
    }

    public final int hashCode() {
        // Combines the state hash times 31 with pageId's hash, multiplies by 31 and adds the
        // version, matching the three fields equals compares.
        int hashLong = (Long.hashCode(this.pageId) + this.captureState.hashCode() * 31) * 31;
        return Integer.hashCode(this.version) + hashLong;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PageSnapshot(captureState=");
        sb.append(this.captureState);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(')');
        return sb.toString();
    }
}
