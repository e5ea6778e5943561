package cn.fendemex.app.analytics

import app.analytics.AnalyticsTracker
import cn.fendemex.app.AppSettings
import cn.fendemex.app.ui.AppScreenTest
import java.util.Properties
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Seed

/** With an API key in the settings, analytics reach the analytics host (the backend stand-in) through PostHog. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : AppScreenTest() {

    /** settings.properties ships with no key (analytics off); this test gives it one. */
    private val settings: Properties
        get() = AppSettings::class.java.getDeclaredField("values\$delegate").apply { isAccessible = true }
            .get(AppSettings).let { (it as Lazy<*>).value as Properties }

    @After
    fun keyOff() {
        settings.setProperty("analytics_api_key", "")
        AnalyticsTracker.enabled = false
    }

    @Test
    fun afterALoginTheSessionTheLoginTheUsersIdentityAndScreenViewsReachTheAnalyticsHost() {
        settings.setProperty("analytics_api_key", "phc_test_key")
        loginAsStudent()
        AnalyticsTracker.flush()
        fun event(name: String) = Backend.analyticsEvents().firstOrNull { it["event"]?.jsonPrimitive?.content == name }
        fun homeViewed() = Backend.analyticsEvents().any {
            it["event"]?.jsonPrimitive?.content == "screen_view" &&
                (it["properties"] as JsonObject)["screen_name"]?.jsonPrimitive?.content == "HOME"
        }
        var tries = 0
        while ((event("\$identify") == null || !homeViewed() || event("auth_login_success") == null) && tries++ < 100) pass(100)
        val identify = event("\$identify") ?: error("events: ${Backend.analyticsEvents().map { it["event"] }}")
        assertEquals("phc_test_key", identify["api_key"]?.jsonPrimitive?.content)
        assertEquals(Backend.userIdOf(Seed.STUDENT_PHONE).toString(), identify["distinct_id"]?.jsonPrimitive?.content)
        assertTrue("HOME's screen_view", homeViewed())
        val login = event("auth_login_success")!!["properties"] as JsonObject
        assertEquals("phone_or_password", login["login_method"]?.jsonPrimitive?.content)
        assertEquals("cold_start", (event("app_session_start")!!["properties"] as JsonObject)["launch_source"]?.jsonPrimitive?.content)
    }
}
