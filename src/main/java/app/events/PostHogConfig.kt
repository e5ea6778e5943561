/*
 * Holds the settings for analytics capture; apiKey, host and personProfiles have no defaults, and
 * host may be null. EventSanitizer reads beforeSend in list order. The integer limits default to
 * 10, 15, 1000 and 50.
 */
package app.events

import com.posthog.kmp.PersonProfiles

data class PostHogConfig(
    val apiKey: String,
    val host: String?,
    val debug: Boolean = false,
    val captureApplicationLifecycleEvents: Boolean = false,
    val captureScreenViews: Boolean = false,
    val captureDeepLinks: Boolean = false,
    val sendFeatureFlagEvent: Boolean = true,
    val preloadFeatureFlags: Boolean = false,
    val flushAt: Int = 10,
    val flushIntervalSeconds: Int = 15,
    val maxQueueSize: Int = 1000,
    val maxBatchSize: Int = 50,
    val optOut: Boolean = false,
    val personProfiles: PersonProfiles,
    val sessionRecording: SessionRecording? = null,
    val autocapture: Boolean = false,
    val beforeSend: List<BeforeSend> = emptyList(),
    val errorTracking: ErrorTracking? = null,
)
