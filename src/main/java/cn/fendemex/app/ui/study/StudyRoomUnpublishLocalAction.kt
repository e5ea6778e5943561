package cn.fendemex.app.ui.study

/**
 * Effect: stop publishing every local track (camera and microphone) of the current call.
 */
internal object StudyRoomUnpublishLocalAction : StudyRoomBase()
