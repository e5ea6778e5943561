package cn.fendemex.app.ui.study

/** A compressed camera frame checked for homework observation: id, submit time and JPEG bytes. */
class StudyRoomValidatedCapture(
    val fingerprint: String,
    val timestampMillis: Long,
    val jpeg: ByteArray,
)
