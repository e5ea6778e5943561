/*
 * Holds participant models with an insertion-ordered participant map, and toString prints a fixed
 * label.
 */
package cn.fendemex.app.rtc

internal data class ParticipantSnapshot(
    @JvmField val models: ArrayList<Any?>,
    @JvmField val participantsByKey: LinkedHashMap<Any?, Any?>,
) {
    override fun toString(): String =
        "AndroidStudyRoomParticipantSnapshot(models=$models, participantsByKey=$participantsByKey)"
}
