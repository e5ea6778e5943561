/*
 * Immutable value pairing a large-view flag with a group index. Equality, hash and text form are
 * all built from both fields.
 */
package cn.fendemex.app.ui.study;

public final class StudyRoomGroupVideoPresentation {
    public final boolean isLarge;
    public final int groupIndex;

    public StudyRoomGroupVideoPresentation(boolean isLarge, int groupIndex) {
        this.isLarge = isLarge;
        this.groupIndex = groupIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails instanceof and returns false; the class is final, so only this
        // exact type can match.
        if (!(obj instanceof StudyRoomGroupVideoPresentation)) {
            return false;
        }
        StudyRoomGroupVideoPresentation other = (StudyRoomGroupVideoPresentation) obj;
        if (this.isLarge != other.isLarge) {
            return false;
        }
        if (this.groupIndex != other.groupIndex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier, e.g. (true, 2) gives 1231 * 31 + 2 = 38163.
        int result = Boolean.hashCode(this.isLarge);
        return (result * 31) + Integer.hashCode(this.groupIndex);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text like StudyRoomGroupVideoPresentation(isLarge=true, groupIndex=2).
        sb.append("StudyRoomGroupVideoPresentation(isLarge=");
        sb.append(this.isLarge);
        sb.append(", groupIndex=");
        sb.append(this.groupIndex);
        sb.append(')');
        return sb.toString();
    }
}
