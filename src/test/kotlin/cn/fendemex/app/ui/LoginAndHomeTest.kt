package cn.fendemex.app.ui

import cn.fendemex.app.network.core.TokenManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
    fun aWrongPasswordShowsTheServersMessage() {
        openPasswordLogin()
        typeCredentials(Seed.STUDENT_PHONE, "wrong-password")
        tickAgreement()
        click(t("login.login_btn"))
        waitForText("Incorrect phone number or password", substring = true)
        assertNull(TokenManager.token)
    }
}
