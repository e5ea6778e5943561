package cn.fendemex.app.analytics

import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import cn.fendemex.app.AppSettings
import cn.fendemex.app.ui.AppScreenTest
import cn.fendemex.app.viewmodel.PackageStateViewModel
import com.posthog.PostHog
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

    /** Key off, and PostHog closed so that the next test sets it up afresh. */
    @After
    fun keyOff() {
        settings.setProperty("analytics_api_key", "")
        PostHog.close()
        AnalyticsTracker.initialized = false
        AnalyticsTracker.enabled = false
    }

    private fun events(name: String) = Backend.analyticsEvents().filter { it["event"]?.jsonPrimitive?.content == name }

    private fun JsonObject.property(key: String) = (this["properties"] as JsonObject)[key]?.jsonPrimitive?.content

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

    @Test
    fun withoutAKeyNothingIsSentThenFeatureOpensTheWrongAnswerListAndAPurchaseStartReachTheHost() {
        // No key: the login and the Me page send nothing
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        AnalyticsTracker.flush()
        pass(500)
        assertTrue("sent without a key: ${Backend.analyticsEvents()}", Backend.analyticsEvents().isEmpty())
        settings.setProperty("analytics_api_key", "phc_test_key")
        // The mistake notebook from the Me page, then back and the renewal of the first class
        click(t("home_work.error_notebook"))
        waitForText("Yesterday we ____ a film.", substring = true)
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        pass(100)
        waitForText("Math Study Room", substring = true)
        renewFirstClass()
        tickAgreement()
        click(t("room.confirm_pay"))
        waitForText(t("payment.order_checking"))
        AnalyticsTracker.flush()
        var tries = 0
        while ((events("feature_open").size < 2 || events("wrong_answer_list_view").isEmpty() || events("vip_purchase_start").isEmpty()) &&
            tries++ < 100) pass(100)
        val opened = events("feature_open").map { it.property("feature") to it.property("entry") }
        assertEquals(listOf("wrong_answer" to "user_home", "vip" to "user_home"), opened)
        val listView = events("wrong_answer_list_view").single()
        // The seed student's three wrong questions
        assertEquals("3", listView.property("question_count"))
        assertEquals("wrong_answer", listView.property("feature"))
        val purchase = events("vip_purchase_start").single()
        val plan = ViewModelProvider(compose.activity)[PackageStateViewModel::class.java].packageState
            .renewalPlanListData!!.list.first { it.name == "Math Study Room - 30 days" }
        assertEquals(plan.id.toString(), purchase.property("product_id"))
        assertEquals("alipay", purchase.property("channel"))
        assertEquals("vip", purchase.property("feature"))
        assertTrue("flow_id", !purchase.property("flow_id").isNullOrBlank())
        assertEquals("phc_test_key", purchase["api_key"]?.jsonPrimitive?.content)
        // What happened before the key was set never reached the host
        assertTrue("login sent without a key", events("auth_login_success").isEmpty())
    }
}
