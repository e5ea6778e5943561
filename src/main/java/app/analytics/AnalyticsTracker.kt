package app.analytics

import app.events.AnalyticsConfig
import app.events.EventSender
import cn.fendemex.app.AppDefaults

import com.google.android.gms.internal.mlkit_vision_common.q6_2
import com.google.android.gms.internal.mlkit_vision_common.r6_2
import com.google.android.gms.internal.mlkit_vision_face.h8_2
import com.google.android.gms.internal.mlkit_vision_face.h9_2
import com.posthog.kmp.PersonProfiles

import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

object AnalyticsTracker {
    private var initialized = false
    private var enabled = false
    private val sessionId: String by lazy { generateSessionId() }

    fun track(
        name: String,
        properties: Map<String, Any?>,
    ) {
        initialize()
        if (!enabled) return

        val eventName = name.trim().take(80)
        if (eventName.isBlank()) return

        val baseProperties =
            buildMap<String, Any?> {
                put("platform", "android")
                put("app_version", "")
                put("environment", "release")
                put("session_id", sessionId)
                putAll(properties)
            }

        EventSender.capture(
            eventName,
            sanitizeProperties(baseProperties),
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
            EventSender.capture(aliasName, sanitizeProperties(aliasProperties))
        }
    }

    fun flush() {
        initialize()
        if (!enabled) return
        r6_2.a?.flush()
    }

    private fun initialize() {
        // Analytics stay off while the API key is blank.
        if (initialized || "".isBlank() || "http://203.0.113.10:18082".isBlank()) {
            return
        }

        if (!AppDefaults.isAnalyticsAllowed()) {
            return
        }

        val host = "http://203.0.113.10:18082".trim()
        if (host.isBlank()) {
            initialized = true
            enabled = false
            println("" + host)
            return
        }

        runCatching {
            h8_2.a(
                AnalyticsConfig(
                    "".trim(),
                    host,
                    PersonProfiles.IDENTIFIED_ONLY,
                ),
            )
            initialized = true
            enabled = true
            val startProperties = q6_2.a(mapOf("launch_source" to "cold_start"))
            r6_2.a?.let {
                h9_2.a(it, "app_session_start", null, startProperties, null, null, null, 26)
            }
        }.onFailure {
            initialized = true
            enabled = false
            println(it.message)
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun generateSessionId(): String {
        val randomPart = Random.nextLong().and(0xFFFFFFFFFFFFL).toString(16).padStart(12, '0')
        val timePart = Clock.System.now().toEpochMilliseconds().and(0xFFFFFFL).toString(16).padStart(6, '0')
        return randomPart + timePart
    }

    private fun sanitizeProperties(properties: Map<String, Any?>): Map<String, Any?> {
        val sanitized = mutableMapOf<String, Any?>()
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
