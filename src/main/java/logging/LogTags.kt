package logging

/** Java callers' name for the log tag, [AppLogger.TAG]. */
object LogTags {
    const val TAG = AppLogger.TAG
}
