/*
 * Value type pairing a size flag with a bottom padding in dp, with equality, hashing and text form
 * defined over both.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.ui.unit.Dp;

public final /* data */ class StudyRoomMentorVideoPresentation {
    public final boolean isLarge;
    public final float controlButtonsBottomPadding;

    /**
     * Parameters come padding first and flag second, the reverse of field order, so callers that
     * pass arguments by position must keep that order.
     */
    public StudyRoomMentorVideoPresentation(float controlButtonsBottomPadding, boolean isLarge) {
        this.isLarge = isLarge;
        this.controlButtonsBottomPadding = controlButtonsBottomPadding;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StudyRoomMentorVideoPresentation)) {
            return false;
        }
        StudyRoomMentorVideoPresentation studyRoomMentorVideoPresentation = (StudyRoomMentorVideoPresentation) other;
        // Padding equality goes through Dp.equals_impl0 on the stored floats and is checked only
        // after the flags match.
        return this.isLarge == studyRoomMentorVideoPresentation.isLarge && Dp.equals_impl0(this.controlButtonsBottomPadding, studyRoomMentorVideoPresentation.controlButtonsBottomPadding);
    }

    @Override
    public final int hashCode() {
        // Combines as flagHash·31 + paddingHash; with isLarge true, Boolean.hashCode gives 1231,
        // which contributes 38161 before the padding's hash is added.
        return Dp.hashCode_impl(this.controlButtonsBottomPadding) + Boolean.hashCode(this.isLarge) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StudyRoomMentorVideoPresentation(isLarge=");
        sb.append(this.isLarge);
        sb.append(", controlButtonsBottomPadding=");
        sb.append(Dp.toString_impl(this.controlButtonsBottomPadding));
        sb.append(")");
        return sb.toString();
    }
}
