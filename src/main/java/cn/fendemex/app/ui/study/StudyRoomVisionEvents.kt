package cn.fendemex.app.ui.study

/** Vision events sent through StudyRoomVisionIntelligence.onEvent. */
data class StudyRoomSceneDetected(val scene: StudyRoomScene) : StudyRoomMarker()

object RaisedHandDetected : StudyRoomMarker()

data class StudyRoomVisionAnalysisError(val phase: String, val message: String) : StudyRoomMarker()
