package cn.fendemex.app.network

import android.os.Looper
import cn.fendemex.app.MainActivity
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.TokenManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import cn.fendemex.app.startManifestProviders
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * What every network test class starts with: the backend stand-in running on its seed data, no
 * token and no 401 hook left from an earlier test, and the program started as the app starts it
 * (MainActivity.onCreate sets the app context and calls NetworkClient.init with the settings'
 * base_url).
 */
abstract class BackendTestBase {

    @Before
    fun startBackendAndApp() {
        Backend.start()
        Backend.reset()
        TokenManager.clearToken()
        NetworkClient.onUnauthorized = null
        startManifestProviders()
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Logs in as the login screen does (phone + password); returns the signed-in user's id. */
    protected fun login(phone: String, password: String): Int = runBlocking {
        val response = UserRepository.login(2, phone, password)
        assertEquals("login of $phone: ${response.msg}", "200", response.code)
        JsonElementUtil.getInt(JsonElementUtil.getJsonObject(response.data, "user"), "id")
    }

    protected fun loginStudent() = login(STUDENT_PHONE, STUDENT_PASSWORD)

    protected fun loginMentor() = login(MENTOR_PHONE, MENTOR_PASSWORD)

    /** Fails with the response's message unless its code is "200" with data. */
    protected fun <T> BaseResponse<T>.ok(): T {
        assertEquals("code of a call that should succeed (msg: $msg)", "200", code)
        return data ?: throw AssertionError("no data (msg: $msg)")
    }

    /** The response's data decoded into the model the app's state holder decodes it into. */
    protected fun <T> BaseResponse<JsonElement?>.decoded(serializer: KSerializer<T>): T =
        JsonElementUtil.decodeJson.decodeFromJsonElement(serializer, ok()!!)

    /**
     * Waits until [condition] holds, running what was posted to the main thread meanwhile (the
     * state holders hand their callbacks to Dispatchers.Main, i.e. the main looper here).
     */
    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    companion object {
        const val STUDENT_PHONE = "13800000001"
        const val STUDENT_PASSWORD = "student123"
        const val MENTOR_PHONE = "13900000001"
        const val MENTOR_PASSWORD = "mentor123"
    }
}
