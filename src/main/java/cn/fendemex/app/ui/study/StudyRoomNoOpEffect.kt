package cn.fendemex.app.ui.study

/** An effect that does nothing when run. */
internal object StudyRoomNoOpEffect : StudyRoomBase()
