/*
 * Holds one recorded crash (exception class, message, stack trace, thread, time, foreground state)
 * and flattens it into a map keyed by property name.
 */
package app.monitor

/**
 * All six fields are non-null, so an exception with no message needs an explicit value.
 */
data class CrashInfo(
    val exceptionClass: String,
    val message: String,
    val stackTrace: String,
    val threadName: String,
    val timestamp: Long,
    val isForeground: Boolean
) {
    /** Keys mirror the property names (LogPayloadCodec shortens them through crashKeys). */
    fun toMap(): Map<String, Any?> = mapOf(
        "exceptionClass" to exceptionClass,
        "message" to message,
        "stackTrace" to stackTrace,
        "threadName" to threadName,
        "timestamp" to timestamp,
        "isForeground" to isForeground
    )
}
