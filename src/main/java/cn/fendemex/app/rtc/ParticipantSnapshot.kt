package cn.fendemex.app.rtc

internal data class ParticipantSnapshot(
    val models: ArrayList<Any?>,
    val participantsByKey: LinkedHashMap<Any?, Any?>,
) {
    /**
     * toString reports the AndroidStudyRoomParticipantSnapshot name rather than this class's own
     * name.
     */
    override fun toString(): String =
        "AndroidStudyRoomParticipantSnapshot(models=$models, participantsByKey=$participantsByKey)"
}
