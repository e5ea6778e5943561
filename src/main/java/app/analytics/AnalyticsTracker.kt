/*
 * Sends product events to PostHog and sets up the SDK the first time track or flush is called.
 * initialize reads the key and host from AppSettings. When both are present and AppDefaults allows
 * analytics, it configures the SDK and sets the shared initialized and enabled flags, and track
 * and flush do nothing while enabled is false. Each tracked event gets platform, environment and a
 * per-process session id, with the caller's properties merged on top, and is trimmed by
 * sanitizeProperties. A fixed set of names is also captured a second time with extra homework
 * fields.
 */
package app.analytics

import cn.fendemex.app.AppDefaults
import cn.fendemex.app.AppSettings

import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.posthog.PersonProfiles
import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig

import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

object AnalyticsTracker {
    /**
     * Becomes true once setup has been attempted, whether it worked or not, so a failed setup is
     * not retried; a blank key or host or disallowed analytics leaves it false, so the next call
     * checks again.
     */
    @JvmField var initialized = false
    @JvmField var enabled = false
    /**
     * Created on first use and then reused for every event in this process.
     */
    private val sessionId: String by lazy { generateSessionId() }

    @JvmStatic
    fun track(
        name: String,
        properties: Map<String, Any?>,
    ) {
        initialize()
        if (!enabled) return

        // Names are trimmed and cut to 80 characters, and a name that ends up blank drops the
        // event.
        val eventName = name.trim().take(80)
        if (eventName.isBlank()) return

        val baseProperties =
            buildMap<String, Any?> {
                put("platform", "android")
                put("app_version", "")
                put("environment", "release")
                put("session_id", sessionId)
                // Caller properties are added last, so a caller key such as session_id replaces
                // the default value.
                putAll(properties)
            }

        PostHog.capture(
            eventName,
            properties = sanitizeProperties(baseProperties),
        )

        // Some events are also sent under a second name.
        val aliasName =
            when (eventName) {
                "homework_create_failed" -> ""
                "auth_login_success" -> ""
                "homework_submit_success" -> ""
                "homework_upload_failed" -> ""
                "homework_submit_start" -> ""
                "app_session_start" -> ""
                else -> null
            }
        if (aliasName != null) {
            val aliasProperties =
                buildMap<String, Any?> {
                    putAll(baseProperties)
                    // Only the four homework events get assessment_type in the alias copy, plus
                    // the caller's entry value under source when entry is present;
                    // auth_login_success and app_session_start are sent with just the base
                    // properties.
                    if (eventName == "homework_submit_start" ||
                        eventName == "homework_submit_success" ||
                        eventName == "homework_upload_failed" ||
                        eventName == "homework_create_failed"
                    ) {
                        put("assessment_type", "photo_homework")
                        val entry = baseProperties["entry"]
                        if (entry != null) {
                            put("source", entry)
                        }
                    }
                }
            PostHog.capture(aliasName, properties = sanitizeProperties(aliasProperties))
        }
    }

    @JvmStatic
    fun flush() {
        initialize()
        if (!enabled) return
        PostHog.flush()
    }

    fun initialize() {
        // Analytics stay off while the API key is blank.
        val apiKey = AppSettings.get("analytics_api_key")
        // Returns with initialized still false, so settings are read again on the next call.
        if (initialized || apiKey.isBlank() || AppSettings.get("analytics_host").isBlank()) {
            return
        }

        if (!AppDefaults.isAnalyticsAllowed()) {
            return
        }

        val host = AppSettings.get("analytics_host").trim()
        if (host.isBlank()) {
            initialized = true
            enabled = false
            println("" + host)
            return
        }

        // If setup throws, initialized becomes true and enabled false, so later calls return early
        // without retrying setup.
        runCatching {
            PostHogAndroid.setup(
                w6_2.a!!,
                PostHogAndroidConfig(
                    apiKey.trim(),
                    host,
                    captureApplicationLifecycleEvents = false,
                    captureDeepLinks = false,
                    captureScreenViews = false,
                ).apply { personProfiles = PersonProfiles.IDENTIFIED_ONLY },
            )
            initialized = true
            enabled = true
            val startProperties = mapOf("launch_source" to "cold_start")
            // Captured directly through PostHog rather than track, so this event gets no base
            // properties and no alias capture.
            PostHog.capture("app_session_start", properties = startProperties)
        }.onFailure {
            initialized = true
            enabled = false
            println(it.message)
        }
    }

    @OptIn(ExperimentalTime::class)
    @JvmStatic
    fun generateSessionId(): String {
        // Combines 48 random bits as 12 hex digits with the low 24 bits of the epoch millisecond
        // as 6 hex digits, for 18 characters; a masked time of 0x1a2b becomes "001a2b".
        val randomPart = Random.nextLong().and(0xFFFFFFFFFFFFL).toString(16).padStart(12, '0')
        val timePart = Clock.System.now().toEpochMilliseconds().and(0xFFFFFFL).toString(16).padStart(6, '0')
        return randomPart + timePart
    }

    private fun sanitizeProperties(properties: Map<String, Any?>): Map<String, Any> {
        val sanitized = mutableMapOf<String, Any>()
        // The first 32 entries are taken before any are dropped, so dropped ones still use up the
        // limit. Keys are trimmed and cut to 64 characters, and a later key that trims to the same
        // text overwrites an earlier one. Strings are cut to 256 characters, numbers and booleans
        // are kept, and other values, including null, are left out.
        properties.entries.take(32).forEach { (rawKey, value) ->
            val key = rawKey.trim().take(64)
            if (key.isBlank()) return@forEach

            when (value) {
                is String -> sanitized[key] = value.take(256)
                is Number, is Boolean -> sanitized[key] = value
            }
        }
        return sanitized
    }
}
