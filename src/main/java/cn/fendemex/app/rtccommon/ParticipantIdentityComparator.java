/*
 * Orders participants by identity string in natural order, treating a missing identity or missing
 * value as the empty string, so such participants sort first and no null comparison happens.
 */
package cn.fendemex.app.rtccommon;

import io.livekit.android.room.participant.Participant;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ParticipantIdentityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Participant participant = (Participant) obj;
        Participant other = (Participant) obj2;
        Participant.Identity participantIdentity = participant.getIdentity();
        String identity = participantIdentity != null ? participantIdentity.getValue() : null;
        if (identity == null) {
            identity = "";
        }
        Participant.Identity otherParticipantIdentity = other.getIdentity();
        String otherIdentity = otherParticipantIdentity != null ? otherParticipantIdentity.getValue() : null;
        // For example, identities "b", none and "a" sort as none, "a", "b".
        return ComparisonsKt.compareValues(identity, otherIdentity != null ? otherIdentity : "");
    }
}
