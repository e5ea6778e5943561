package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.AppDefaults
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.device.reporter.LogReportManager

import com.google.android.gms.internal.mlkit_vision_common.h7_2
import com.google.android.gms.internal.mlkit_vision_common.q6_2
import com.google.android.gms.internal.mlkit_vision_common.r6_2
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import com.google.android.gms.internal.mlkit_vision_face.h9_2
import com.posthog.PostHogEventName
import com.posthog.internal.m_2
import com.posthog.internal.q0

/**
 * For a logged-in user: identifies the user in PostHog and starts log reporting.
 */
internal class IdentifyAndLogReporter(
    private val appState: AppState,
    private val hooks: ToastDisplay,
    private val isLoggedIn: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // With no user or a cleared flag, neither the identify step nor log reporting runs.
        val user = appState.currentUser ?: return
        if (!readFlag(isLoggedIn)) return

        Analytics.initialize()
        // If analytics is still not initialized, identify is skipped but log reporting below still
        // runs.
        if (Analytics.initialized) run identify@{
            val distinctId = user.id.toString()
            val userProperties = q6_2.a(mapOf("user_role" to user.role))
            val client = r6_2.a
            if (client == null || !client.isEnabled() || !client.isCallAllowed("identify", false)) {
                // This leaves only the identify block, so log reporting still runs.
                return@identify
            }
            if (distinctId.isBlank()) {
                client.config?.logger?.log("identify call not allowed, distinctId is invalid: $distinctId.")
                return@identify
            }
            val formerDistinctId = client.distinctId()
            val properties = LinkedHashMap<String, Any>()
            val anonymousId = client.anonymousId()
            if (!anonymousId.isBlank()) {
                properties["\$anon_distinct_id"] = anonymousId
            } else {
                client.config?.logger?.log("identify called with invalid anonymousId: $anonymousId.")
            }
            val sameId = formerDistinctId == distinctId
            val shouldIdentify: Boolean
            val shouldSetProperties: Boolean
            // The decision and setIdentified share one lock, so two concurrent calls cannot both
            // send $identify or both take the first-$set branch.
            synchronized(client.identifiedLock) {
                val identified = client.isIdentified()
                // Former id "anon" and new id "42", not identified: $identify is sent. Former
                // "42", not identified: properties are set. Already identified with "42": a
                // hash-checked $set. Identified with another id: only logged.
                shouldIdentify = !sameId && !identified
                shouldSetProperties = sameId && !identified
                if (shouldIdentify || shouldSetProperties) {
                    client.setIdentified(true)
                }
            }
            if (shouldIdentify) {
                // New identity: send $identify and switch the stored ids
                h9_2.a(client, PostHogEventName.IDENTIFY.event, distinctId, properties, userProperties, null, null, 96)
                // The former id is stored as anonymousId. A blank former id is logged and not
                // stored.
                if (!formerDistinctId.isBlank()) {
                    client.preferences().setValue(formerDistinctId, "anonymousId")
                } else {
                    client.config?.logger?.log("identify called with invalid former distinctId: $formerDistinctId.")
                }
                client.preferences().setValue(distinctId, "distinctId")
                client.updatePersonProperties(userProperties, null)
                client.onIdentityChanged()
                val queue = client.replayQueue
                if (queue != null) {
                    m_2.d(q0(queue, 0), queue.c)
                }
                if (client.reloadFeatureFlags) {
                    client.loadFeatureFlags(null)
                }
            } else if (shouldSetProperties) {
                client.preferences().setValue(distinctId, "distinctId")
                client.updatePersonProperties(userProperties, null)
                h9_2.a(
                    client, PostHogEventName.SET.event, distinctId, null,
                    userProperties ?: emptyMap(), emptyMap(), null, 100,
                )
                synchronized(client.setPropertiesLock) {
                    // The hash is recorded so that a later same-id call with unchanged properties
                    // is dropped by the duplicate check below.
                    client.lastSetPropertiesHash = client.propertiesHash(distinctId, userProperties, null)
                }
                // Feature flags are reloaded only when non-empty properties were sent.
                if (userProperties != null && !userProperties.isEmpty() && client.reloadFeatureFlags) {
                    client.loadFeatureFlags(null)
                }
            } else if (sameId && userProperties != null && !userProperties.isEmpty()) {
                // Same identity: only send $set when the properties changed
                val hash = client.propertiesHash(distinctId, userProperties, null)
                synchronized(client.setPropertiesLock) {
                    // The check and the update share the lock, so identical properties from
                    // concurrent calls send at most one $set.
                    if (client.lastSetPropertiesHash == hash) {
                        client.config?.logger?.log(
                            "A duplicate identify call was made with the same properties. The \$set event has been ignored.",
                        )
                        return@identify
                    }
                    client.lastSetPropertiesHash = hash
                }
                h9_2.a(client, PostHogEventName.SET.event, distinctId, null, userProperties, null, null, 100)
            } else {
                client.config?.logger?.log("already identified with id: $distinctId.")
            }
        }

        val androidHooks = hooks as AndroidAppHooks
        if (AppDefaults.isLogReportingEnabled()) {
            androidHooks.activity.prepareLogReporting()

            // This is null until AppStateRegistration has run, and then log reporting is skipped.
            val app = x6_2.a
            if (app != null) {
                val userId = app.currentUser?.id?.toString()
                // isMentor is checked first. For example, a mentor with id 42 gives "Mentor_42".
                // With no current user, the mentor and student cases still yield "Mentor_null" or
                // "Student_null", and the last case yields null.
                val accountId = when {
                    app.isMentor -> "Mentor_${app.currentUser?.id}"
                    app.isStudent -> "Student_${app.currentUser?.id}"
                    else -> app.currentUser?.id?.let { "Unknown_$it" }
                }

                // A null id keeps whatever h7_2.h and h7_2.i already hold.
                if (userId != null) h7_2.h = userId
                if (accountId != null) h7_2.i = accountId

                // Once h7_2.b is set, later calls only report the login and never build a second
                // LogReportManager.
                if (h7_2.b) {
                    h7_2.g?.notifyUserLogin(h7_2.h, h7_2.i)
                }
                if (!h7_2.b && h7_2.a) {
                    try {
                        h7_2.g = LogReportManager(
                            context = h7_2.c,
                            config = h7_2.d,
                            uploader = h7_2.e,
                            database = h7_2.f,
                            userId = h7_2.h,
                            accountId = h7_2.i,
                        )
                        h7_2.g?.start()
                        // h7_2.b is set only after start() returns. If construction or start
                        // throws, it stays false, and a later call tries again.
                        h7_2.b = true
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
