package cn.fendemex.app.ui

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import cn.fendemex.app.MainActivity
import cn.fendemex.app.network.core.TokenManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Seed

/** Login and the home screen, from MainActivity as a user runs them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginAndHomeTest : AppScreenTest() {

    @Test
    fun passwordLoginNeedsTheAgreementThenOpensHomeWithTheUsersClassrooms() {
        openPasswordLogin()
        typeCredentials(Seed.STUDENT_PHONE, Seed.STUDENT_PASSWORD)
        click(t("login.login_btn"))
        waitForText(t("login.login_agree_toast"))
        assertNull(TokenManager.token)

        tickAgreement()
        click(t("login.login_btn"))
        waitForTodaysClassroom()
        assertNotNull(TokenManager.token)
    }

    @Test
    fun theNextStartResumesTheSavedSessionWithoutALogin() {
        loginAsStudent()
        // HOME's loads come back first: a new process has none of the old one's calls on their way
        waitForCallsToSettle()
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // A new process: nothing held in memory, only what was saved
        TokenManager.clearToken()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForTodaysClassroom()
            assertFalse(isShown(t("login.login_btn")))
            assertNotNull(TokenManager.token)
        }
    }

    @Test
    fun withoutOneKeyLoginWeChatTakesItsPlaceAndSaysWhenTheAppIsAbsent() {
        // The operator's SDK reports one-key login unavailable: its button gives way to WeChat's
        waitForText(t("login.login_wechat"))
        pass(500)
        assertFalse(isShown(t("login.login_one_click_sim")))
        click(t("login.login_wechat"))
        assertTrue(ShadowToast.showedToast(t("login.login_agree_toast")))
        tickAgreement()
        click(t("login.login_wechat"))
        assertTrue(ShadowToast.showedToast(t("login.login_wechat_unavailable")))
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

    @Test
    fun codeLoginRefusesAMalformedNumberThenLogsInWithTheTextedCode() {
        waitForText(t("login.login_phone_entry"))
        click(t("login.login_phone_entry"))
        waitForText(t("login.login_get_verify_code"))
        tickAgreement()
        compose.onNode(hasSetTextAction() and hasText(t("login.login_phone_hint"))).performTextInput("12345")
        click(t("login.login_get_verify_code"))
        waitForText(t("login.login_invalid_phone"))
        assertNull(Backend.lastSmsCode("12345"))

        compose.onNode(hasSetTextAction() and hasText(t("login.login_phone_hint"))).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText(t("login.login_phone_hint"))).performTextInput(Seed.STUDENT_PHONE)
        click(t("login.login_get_verify_code"))
        // The button counts down once the code is sent
        repeat(100) { if (isShown(t("login.login_get_verify_code"))) pass(100) }
        val code = Backend.lastSmsCode(Seed.STUDENT_PHONE)!!
        compose.onNode(hasSetTextAction() and hasText(t("login.login_verify_code_hint"))).performTextInput(code)
        click(t("login.login_btn"))
        waitForTodaysClassroom()
        assertNotNull(TokenManager.token)
    }

    @Test
    fun aSessionTheBackendRejectsEndsWithTheKickedOfflineMessage() {
        loginAsStudent()
        Backend.expireTokensOf(Backend.userIdOf(Seed.STUDENT_PHONE)!!)
        // The next call gets a 401: the session ends and the login home shows
        click(t("settings.my"))
        waitForText(t("login.login_password_entry"))
        assertNull(TokenManager.token)
        assertTrue(ShadowToast.showedToast(t("common.kicked_offline")))
    }
}
