package cn.fendemex.app.ui

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import cn.fendemex.app.Localization
import cn.fendemex.app.MainActivity
import cn.fendemex.app.forgetSavedPreferences
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.app.startManifestProviders
import kotlinx.coroutines.test.StandardTestDispatcher
import java.util.concurrent.TimeUnit
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.backend.Seed

/**
 * What the screen tests share: MainActivity started on a fresh backend stand-in with nothing saved,
 * time that passes by hand (the splash's animations never end), and the user's actions.
 */
abstract class AppScreenTest {
    // Effects resume on the test thread (the main looper's), as they do on the main thread in the
    // app; the default unconfined one resumes them on the network threads.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    init {
        Backend.start()
        Backend.reset()
        TokenManager.clearToken()
        startManifestProviders()
        forgetSavedPreferences()
    }

    /** The frame clock and the main looper's clock move by hand together, the network threads get real time. */
    protected fun pass(ms: Long) {
        compose.mainClock.autoAdvance = false
        var left = ms
        while (left > 0) {
            // State written outside composition (view-model scopes) is announced, as each frame does
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeBy(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
            left -= 50
        }
    }

    protected fun isShown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    protected fun waitForText(text: String, substring: Boolean = false) = waitForAnyText(text, substring = substring)

    /** Waits until one of [texts] shows. */
    protected fun waitForAnyText(vararg texts: String, substring: Boolean = false) {
        repeat(200) {
            if (texts.any { isShown(it, substring) }) return
            pass(100)
        }
        val text = texts.first()
        val shown = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        compose.onNodeWithText(text, substring = substring, useUnmergedTree = true).assertExists("shown: $shown")
    }

    protected fun t(key: String) = Localization.translate(key)

    /** Runs the click action of the node that shows [text] (merged with its clickable parent). */
    protected fun click(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    /** From the Me page: Renew on the first class (Math), to its plans. */
    protected fun renewFirstClass() {
        compose.onAllNodesWithText(t("room.renewal"))[0].performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
        waitForText("Math Study Room - 30 days")
    }

    /** Runs the click action of the icon button described as [description]. */
    protected fun clickDescribed(description: String) {
        compose.onNodeWithContentDescription(description).performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    protected fun openPasswordLogin() {
        waitForText(t("login.login_password_entry"))
        click(t("login.login_password_entry"))
        waitForText(t("login.login_btn"))
    }

    protected fun typeCredentials(phone: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText(t("login.login_phone_hint"))).performTextInput(phone)
        compose.onNode(hasSetTextAction() and hasText(t("login.login_password_hint"))).performTextInput(password)
    }

    protected fun tickAgreement() {
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox))
            .performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    /**
     * Waits for HOME's list of today's classrooms: the seed has a lesson that began ten minutes ago
     * and one in two hours, and at any hour one of them is today's.
     */
    protected fun waitForTodaysClassroom() =
        waitForAnyText("Math evening study: linear equations", "English reading: short stories")

    /** Logs in as the seed student through the password login, and waits for HOME's classroom. */
    protected fun loginAsStudent() {
        openPasswordLogin()
        typeCredentials(Seed.STUDENT_PHONE, Seed.STUDENT_PASSWORD)
        tickAgreement()
        click(t("login.login_btn"))
        waitForTodaysClassroom()
    }

    /** Logs in as the seed mentor through the password login and opens the Me tab. */
    protected fun openMePageAsMentor() {
        openPasswordLogin()
        typeCredentials(Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD)
        tickAgreement()
        click(t("login.login_btn"))
        waitForText(t("settings.my"))
        click(t("settings.my"))
        waitForText(Seed.MENTOR_NAME, substring = true)
    }

    /** Waits, as time passes, until [condition] holds; fails naming [what]. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            pass(100)
        }
        assertTrue("waited for $what", condition())
    }

    /** Passes time until the app's calls to the backend have come back and none followed for a second. */
    protected fun waitForCallsToSettle() = waitUntil("the app's calls to settle") { Backend.apiQuietFor(1000) }

    /** Calls the backend stand-in as another user's app would; returns the reply's data object (or the reply). */
    protected fun call(method: String, path: String, token: String?, body: String?): JsonObject {
        val connection = URL(Backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals("$method $path", 200, connection.responseCode)
        val reply = Json.parseToJsonElement(connection.inputStream.bufferedReader().readText()).jsonObject
        return reply["data"]?.takeIf { it is JsonObject }?.jsonObject ?: reply
    }

    protected fun get(path: String, token: String) = call("GET", path, token, null)

    protected fun post(path: String, token: String?, body: JsonObjectBuilder.() -> Unit) =
        call("POST", path, token, buildJsonObject(body).toString())

}
