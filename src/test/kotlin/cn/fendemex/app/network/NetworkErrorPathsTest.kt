package cn.fendemex.app.network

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

/** What the callers rest on when a call fails: a refusal, an expired session, no server at all. */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorPathsTest : BackendTestBase() {

    private fun loggedInAppState(): AppState {
        val appState = AppState()
        var loggedIn = false
        appState.login(2, STUDENT_PHONE, STUDENT_PASSWORD) { loggedIn = true }
        waitFor("login") { loggedIn }
        return appState
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val appState = AppState()
        appState.login(2, STUDENT_PHONE, "not-my-password") {}
        waitFor("the refusal") { appState.errorMessage != null && !appState.isLoading }

        assertEquals("Incorrect phone number or password", appState.errorMessage)
        assertFalse(appState.isLoggedIn)
        assertNull(TokenManager.token)
    }

    @Test
    fun expiredTokenEndsTheSession() {
        val appState = loggedInAppState()
        var sentToLogin = 0
        appState.setOnUnauthorized { sentToLogin++ }
        Backend.expireToken(TokenManager.token!!)

        val response = runBlocking { PointsRepository.getUserPoints() }

        assertNull(response.data)
        waitFor("the session-invalid path") { sentToLogin == 1 }
        assertFalse(appState.isLoggedIn)
        assertNull(appState.currentUser)
        assertNull(TokenManager.token)
        assertEquals("", b7_2.b().getString2("fendemexLoginInfo", ""))
    }

    @Test
    fun noServerGivesFailureResultsNotACrash() {
        Backend.stop()
        try {
            runBlocking {
                val classes = ClassRepository.getClassList(studentId = 1)
                assertEquals("-1", classes.code)
                assertNull(classes.data)
                val upload = UploadRepository.uploadFile(ByteArray(10), "a.bin", "work")
                assertEquals("-1", upload.code)
                assertFalse(PointsRepository.reportLessonPresence(2, 1))
            }
            val appState = AppState()
            appState.login(2, STUDENT_PHONE, STUDENT_PASSWORD) {}
            waitFor("the login failure") { appState.errorMessage != null && !appState.isLoading }
            assertFalse(appState.isLoggedIn)
            assertNotNull(appState.errorMessage)
            assertTrue(appState.errorMessage!!.isNotBlank())
        } finally {
            Backend.start()
        }
    }
}
