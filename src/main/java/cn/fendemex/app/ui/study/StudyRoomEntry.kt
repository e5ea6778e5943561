package cn.fendemex.app.ui.study

/** The study room entry in progress, and whether homework was submitted during it. */
internal object StudyRoomEntry {
    @Volatile
    var current: StudyRoomEntryState? = null

    @Volatile
    var homeworkSubmitted: Boolean = false
}
