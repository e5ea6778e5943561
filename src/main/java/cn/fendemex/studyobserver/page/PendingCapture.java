/*
 * Immutable pair of page id and version, with value equality, a hash and a readable string form.
 */
package cn.fendemex.studyobserver.page;

public final class PendingCapture {
    public final long pageId;
    public final int version;

    public PendingCapture(long pageId, int version) {
        this.pageId = pageId;
        this.version = version;
    }

    /**
     * Equality covers both fields, consistent with hashCode, so instances behave correctly as map
     * keys or set entries.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingCapture)) {
            return false;
        }
        PendingCapture capture = (PendingCapture) obj;
        if (this.pageId != capture.pageId) {
            return false;
        }
        return this.version == capture.version;
    }

    public final int hashCode() {
        // The hash is pageId's hash times 31 plus the version; for example, pageId 5 and version 2
        // give 5 * 31 + 2 = 157.
        int hashLong = Long.hashCode(this.pageId) * 31;
        return Integer.hashCode(this.version) + hashLong;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingCapture(pageId=");
        sb.append(this.pageId);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(')');
        return sb.toString();
    }
}
