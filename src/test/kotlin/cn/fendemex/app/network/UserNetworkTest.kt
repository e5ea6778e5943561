package cn.fendemex.app.network

import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.app.viewmodel.AppState
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** Logging in and out through AppState, the state holder the login screens call. */
@RunWith(RobolectricTestRunner::class)
class UserNetworkTest : BackendTestBase() {

    private fun savedLoginInfo() = b7_2.b().getString2("fendemexLoginInfo", "")

    @Test
    fun passwordLoginStoresTheTokenLaterCallsSendItAndLogoutClearsIt() {
        val appState = AppState()
        var loggedIn = false
        appState.login(2, STUDENT_PHONE, STUDENT_PASSWORD) { loggedIn = true }
        waitFor("password login") { loggedIn }

        assertTrue(appState.isLoggedIn)
        assertEquals("Li Lei", appState.currentUser?.username)
        val token = TokenManager.token
        assertNotNull(token)
        // The saved login (read back by autoLogin on the next start) holds the same token.
        assertEquals(token, JsonElementUtil.getString(JsonElementUtil.stringToJsonObject(savedLoginInfo()), "token"))

        // A call that needs a login goes through: the token went along as Bearer.
        val userId = appState.currentUser!!.id
        val info = runBlocking { UserRepository.getUserInfo(userId) }
        assertEquals("13800000001", JsonElementUtil.getString(info.ok(), "mobile"))

        var loggedOut = false
        appState.logout { loggedOut = true }
        waitFor("logout") { loggedOut && !appState.isLoading }
        assertNull(appState.errorMessage)
        assertFalse(appState.isLoggedIn)
        assertNull(TokenManager.token)
        assertEquals("", savedLoginInfo())
        // Without a token the same call is refused, and the old token was dropped by the server.
        assertEquals("401", runBlocking { UserRepository.getUserInfo(userId) }.code)
        TokenManager.setToken(token!!)
        assertEquals("401", runBlocking { UserRepository.getUserInfo(userId) }.code)
    }

    @Test
    fun anAppStateMadeWhileTheTokenIsHeldStartsWithTheSavedUser() {
        val first = AppState()
        var loggedIn = false
        first.login(2, STUDENT_PHONE, STUDENT_PASSWORD) { loggedIn = true }
        waitFor("password login") { loggedIn }
        // The activity is made again while the process, and with it the token, lives on
        val again = AppState()
        assertTrue(again.isLoggedIn)
        assertEquals("Li Lei", again.currentUser?.username)
    }

    @Test
    fun smsCodeLoginWithTheCodeSentToThePhone() {
        val appState = AppState()
        var codeSent = false
        appState.getVerificationCode(MENTOR_PHONE, onSuccess = { codeSent = true })
        waitFor("the SMS code request") { codeSent }
        val code = Backend.lastSmsCode(MENTOR_PHONE)
        assertNotNull(code)

        var loggedIn = false
        appState.login(3, MENTOR_PHONE, code!!) { loggedIn = true }
        waitFor("SMS code login") { loggedIn }
        assertTrue(appState.isMentor)
        assertEquals("Zhang Wei", appState.currentUser?.username)
        assertNotNull(TokenManager.token)

        // A code works once: the same code again is refused with the server's message.
        appState.login(3, MENTOR_PHONE, code) {}
        waitFor("the second SMS login") { appState.errorMessage != null }
        assertEquals("Incorrect or expired verification code", appState.errorMessage)
    }
}
