package app.monitor

/**
 * Immutable record of one crash; equality compares all six fields, including timestamp.
 */
data class CrashInfo(
    val exceptionClass: String,
    val message: String,
    val stackTrace: String,
    val threadName: String,
    val timestamp: Long,
    val isForeground: Boolean
)
