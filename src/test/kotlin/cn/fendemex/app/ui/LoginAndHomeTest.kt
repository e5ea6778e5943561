package cn.fendemex.app.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import cn.fendemex.app.Localization
import cn.fendemex.app.MainActivity
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.app.forgetSavedPreferences
import cn.fendemex.app.startComposeResourcesProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.backend.Seed

/** Login and the home screen, from MainActivity as a user runs them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginAndHomeTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    init {
        Backend.start()
        Backend.reset()
        TokenManager.clearToken()
        startComposeResourcesProvider()
        forgetSavedPreferences()
    }

    /**
     * Lets time pass: the frame clock moves by hand (the splash's animations never end), the main
     * looper runs what was posted, and the network threads get real time.
     */
    private fun pass(ms: Long) {
        compose.mainClock.autoAdvance = false
        var left = ms
        while (left > 0) {
            compose.mainClock.advanceTimeBy(50)
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
            left -= 50
        }
    }

    private fun waitForText(text: String, substring: Boolean = false) {
        repeat(200) {
            if (compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
            pass(100)
        }
        val shown = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        compose.onNodeWithText(text, substring = substring, useUnmergedTree = true).assertExists("shown: $shown")
    }

    private fun t(key: String) = Localization.translate(key)

    private fun click(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    private fun openPasswordLogin() {
        waitForText(t("login.login_password_entry"))
        click(t("login.login_password_entry"))
        waitForText(t("login.login_btn"))
    }

    private fun typeCredentials(phone: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText(t("login.login_phone_hint"))).performTextInput(phone)
        compose.onNode(hasSetTextAction() and hasText(t("login.login_password_hint"))).performTextInput(password)
    }

    private fun tickAgreement() {
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox))
            .performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
    }

    @Test
    fun passwordLoginNeedsTheAgreementThenOpensHomeWithTheUsersClassrooms() {
        openPasswordLogin()
        typeCredentials(Seed.STUDENT_PHONE, Seed.STUDENT_PASSWORD)
        click(t("login.login_btn"))
        waitForText(t("login.login_agree_toast"))
        assertNull(TokenManager.token)

        tickAgreement()
        click(t("login.login_btn"))
        waitForText("Math evening study: linear equations")
        assertNotNull(TokenManager.token)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        openPasswordLogin()
        typeCredentials(Seed.STUDENT_PHONE, "wrong-password")
        tickAgreement()
        click(t("login.login_btn"))
        waitForText("Incorrect phone number or password", substring = true)
        assertNull(TokenManager.token)
    }
}
