/*
 * For a loaded user with the login flag set, identifies the user in PostHog. When log reporting is
 * enabled, it also stores the user and account ids in h7_2 and either notifies the running
 * LogReportManager or builds and starts one. The ids come from the state in x6_2.a, not from the
 * constructor's appState, so x6_2.a must already be set (as AppStateRegistration does) or the
 * reporting block is skipped.
 */
package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.AppDefaults
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.device.reporter.LogReportManager

import com.google.android.gms.internal.mlkit_vision_common.h7_2
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import com.posthog.PostHog

/**
 * For a logged-in user: identifies the user in PostHog and starts log reporting.
 */
internal class IdentifyAndLogReporter(
    private val appState: AppState,
    private val hooks: ToastDisplay,
    private val isLoggedIn: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val user = appState.currentUser ?: return
        if (!readFlag(isLoggedIn)) return

        Analytics.initialize()
        if (Analytics.initialized) {
            PostHog.identify(user.id.toString(), userProperties = mapOf("user_role" to user.role))
        }

        val androidHooks = hooks as AndroidAppHooks
        if (AppDefaults.isLogReportingEnabled()) {
            androidHooks.activity.prepareLogReporting()

            val app = x6_2.a
            if (app != null) {
                val userId = app.currentUser?.id?.toString()
                // Example: a mentor with id 7 gives accountId "Mentor_7", and a user who is
                // neither mentor nor student gives "Unknown_7"; with no current user that last
                // branch yields null.
                val accountId = when {
                    app.isMentor -> "Mentor_${app.currentUser?.id}"
                    app.isStudent -> "Student_${app.currentUser?.id}"
                    else -> app.currentUser?.id?.let { "Unknown_$it" }
                }

                // Null ids leave the earlier h7_2 values in place instead of clearing them.
                if (userId != null) h7_2.h = userId
                if (accountId != null) h7_2.i = accountId

                if (h7_2.b) {
                    h7_2.g?.notifyUserLogin(h7_2.h, h7_2.i)
                }
                // After this code starts a manager it sets h7_2.b to true, so later calls take the
                // notify branch above instead of building another.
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
                        h7_2.b = true
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
