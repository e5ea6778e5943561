/*
 * Runs a PostHogEvent through config.beforeSend in list order, each interceptor receiving the
 * previous result. A null result or a thrown exception drops the event, and sanitize then returns
 * null. Properties with null values are removed from the surviving payload before it is copied
 * back onto the event.
 */
package app.events

import com.posthog.PostHogEvent
import com.posthog.android.d_2

internal class EventSanitizer(
    val config: PostHogConfig,
    eventFilter: d_2,
) {
    fun sanitize(event: PostHogEvent): PostHogEvent? {
        // Missing properties are treated as an empty map, so interceptors never see null.
        val properties = (event.properties ?: emptyMap())
        val originalPayload = EventPayload(
            event = event.event,
            distinctId = event.distinctId,
            properties = properties,
        )

        // An interceptor that throws drops the event
        val sanitizedPayload =
            config.beforeSend.fold<BeforeSend, EventPayload?>(originalPayload) { acc, op ->
                acc?.let { acc ->
                    try {
                        op.intercept(acc)
                    } catch (e: Throwable) {
                        null
                    }
                }
            } ?: return null

        // Build new props, removing any keys with null values
        val cleaned = sanitizedPayload.properties.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()

        // copy keeps every other field of the incoming event unchanged.
        return event.copy(
            event = sanitizedPayload.event,
            distinctId = sanitizedPayload.distinctId,
            properties = cleaned.toMutableMap(),
        )
    }
}
