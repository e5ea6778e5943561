/*
 * An immutable value carrying one microphone flag. equals and hashCode depend only on that flag,
 * so any two instances with the same flag are interchangeable.
 */
package cn.fendemex.app.ui.study;

public final class SetMicrophoneEnabled extends StudyRoomBase {
    public final boolean enabled;

    public SetMicrophoneEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the exact type and the flag are compared. An instance holding true never equals one
        // holding false.
        return (other instanceof SetMicrophoneEnabled) && this.enabled == ((SetMicrophoneEnabled) other).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "SetMicrophoneEnabled(enabled=" + this.enabled + ')';
    }
}
