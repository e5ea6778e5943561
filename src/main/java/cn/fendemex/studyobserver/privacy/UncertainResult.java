/*
 * Singleton verdict for an undecided privacy check; any two UncertainResult instances are equal
 * and share one constant hash.
 */
package cn.fendemex.studyobserver.privacy;

public final class UncertainResult implements PrivacyVerdict {
    public static final UncertainResult INSTANCE = new UncertainResult();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UncertainResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -856518119;
    }

    public final String toString() {
        return "Uncertain";
    }
}
