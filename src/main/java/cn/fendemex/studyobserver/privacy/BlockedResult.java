/*
 * Privacy result carrying the reason a frame was blocked, compared and hashed by that reason
 * alone.
 */
package cn.fendemex.studyobserver.privacy;

public final class BlockedResult implements PrivacyResult {
    public final PrivacyBlockReason reason;

    public BlockedResult(PrivacyBlockReason reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockedResult)) {
            return false;
        }
        BlockedResult blocked = (BlockedResult) obj;
        return this.reason == blocked.reason;
    }

    /**
     * Delegates to the reason, so reason must be non-null for hashing; equals compares reasons by
     * identity.
     */
    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Blocked(reason=" + this.reason + ")";
    }
}
