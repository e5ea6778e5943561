/*
 * Orders StudyRoomChatMessage objects by sortKey using Kotlin's compareValues, which ranks a null
 * key before any non-null key. All three kind branches compare the same way.
 */
package cn.fendemex.app.ui.study;

import java.util.Comparator;

import chat.StudyRoomChatMessage;
import kotlin.comparisons.ComparisonsKt;

public final class MemberOrderComparator implements Comparator {
    public final int kind;

    public MemberOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Kinds 0, 1 and the default branch all give the same ordering. Changing one branch
        // changes only the comparators built with that kind.
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((StudyRoomChatMessage) a).sortKey, ((StudyRoomChatMessage) b).sortKey);
            case 1:
                return ComparisonsKt.compareValues(((StudyRoomChatMessage) a).sortKey, ((StudyRoomChatMessage) b).sortKey);
            default:
                return ComparisonsKt.compareValues(((StudyRoomChatMessage) a).sortKey, ((StudyRoomChatMessage) b).sortKey);
        }
    }
}
