/*
 * Session, sequence, timestamp and schema version (default 1) attached to focus events.
 */
package focusevents

data class FocusEventMetadata(
    val sessionId: String,
    val sequence: Long,
    val occurredAtMillis: Long,
    val schemaVersion: Int = 1,
)
