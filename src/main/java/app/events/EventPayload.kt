/*
 * Carries an event name, distinct id and properties between interceptors, printed under the
 * PostHogEvent label.
 */
package app.events

internal data class EventPayload(
    val event: String,
    val distinctId: String,
    val properties: Map<String, Any?>,
) {
    override fun toString(): String =
        "PostHogEvent(event=$event, distinctId=$distinctId, properties=$properties)"
}
