/*
 * Holds the signed-in session as Compose state and runs login, logout, restore and session-expiry
 * handling on a private background coroutine scope. Each login path sends a request through
 * UserRepository and passes the returned data object to applyLoginData. That method decodes the
 * user and IM info, hands the token to TokenManager, and writes the whole object plus an expiry
 * timestamp under the fendemexLoginInfo key. autoLogin, checkLoginStatus and ensureUserImLoaded
 * later read that entry back without a request. A 401 reaches onSessionInvalid, either from
 * loadCurrentUserInfo or from NetworkClient once setOnUnauthorized has been called; it clears
 * state, the stored entry and the token under a mutex, then emits on sessionInvalidEvents and runs
 * the shell callback.
 */
package cn.fendemex.app.viewmodel

import app.analytics.AnalyticsTracker
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsLoginMethod
import cn.fendemex.app.model.GetUserAuthListResponse
import cn.fendemex.app.model.User
import cn.fendemex.app.model.UserImInfo
import cn.fendemex.app.network.UserRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.NetworkHttpException
import cn.fendemex.app.network.core.TokenManager
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.v6_2
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Construction already calls checkLoginStatus, so creating an instance touches UserRepository and
 * the stored login entry, and launches a user-info request when logged in.
 */
class AppState {

    /**
     * Role ids compared against User.role by the isAdmin, isStaff and isCustomerService getters;
     * the student and mentor checks further down use literal ids instead.
     */
    companion object {
        // 角色常量定义
        const val ROLE_ADMIN = 1                 // 管理员
        const val ROLE_STAFF = 11            // 工作人员
        const val ROLE_CUSTOMER_SERVICE = 12 // 客服
    }

    /**
     * Uses the Default dispatcher plus a SupervisorJob, so a failure in one launched job does not
     * cancel the others. Nothing in this class cancels the scope, so jobs outlive any screen.
     * Callbacks not wrapped in withContext(Dispatchers.Main) therefore run on a background thread.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob()
    )

    // --- MVVM 状态 ---
    var isLoggedIn by mutableStateOf(false); private set
    /**
     * Replaced by applyLoginData, autoLogin, the cached read in checkLoginStatus and each
     * successful user-info load. Its id drives loadCurrentUserInfo and its mobile drives
     * setPassword.
     */
    var currentUser by mutableStateOf<User?>(null); private set
    /**
     * A single flag shared by all launched jobs: whichever job finishes first sets it back to
     * false, even while another is still running.
     */
    var isLoading by mutableStateOf(false); private set
    /**
     * Most failure paths put a localized or server message here rather than throwing. clearError,
     * setError, setErrorMessageLocalOnly and reportMessage change it directly.
     */
    var errorMessage by mutableStateOf<String?>(null); private set
    /**
     * Null when the login data held no userImInfo object or that object failed to decode;
     * ensureUserImLoaded can later fill it from the stored entry.
     */
    var userImInfo by mutableStateOf<UserImInfo?>(null); private set
    /**
     * One extra buffer slot lets tryEmit in onSessionInvalid succeed without suspending while a
     * collector is slow. With no collector and no replay, the event is simply dropped.
     */
    private val mutableSessionInvalidEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sessionInvalidEvents: SharedFlow<Unit> = mutableSessionInvalidEvents
    /**
     * Serializes onSessionInvalid, so several 401s arriving together clear the session and notify
     * only once.
     */
    private val sessionInvalidMutex = Mutex()

    /**
     * May run before any caller has set onUnauthorized. A 401 from the user-info load launched
     * here then clears the session with no shell callback to run.
     */
    init {
        // 在 init 中检查登录状态，这将在 AppState 创建时自动触发
        checkLoginStatus()
    }

    // --- 属性 ---
    /**
     * 检查当前用户是否为管理员
     */
    val isAdmin: Boolean
        get() = currentUser?.role == ROLE_ADMIN

    /**
     * 检查当前用户是否为员工
     */
    val isStaff: Boolean
        get() = currentUser?.role == ROLE_STAFF

    /**
     * 检查当前用户是否为客服
     */
    val isCustomerService: Boolean
        get() = currentUser?.role == ROLE_CUSTOMER_SERVICE

    /**
     * 检查当前用户是否有管理后台权限（管理员或员工）
     */
    val hasAdminPermission: Boolean
        get() = isAdmin || isStaff

    /**
     * 获取当前用户角色ID
     */
    val userRole: Int?
        get() = currentUser?.role

    /**
     * 检查当前用户是否为学生
     */
    val isStudent: Boolean
        get() = currentUser?.role == 8

    /**
     * 检查当前用户是否为导师
     */
    val isMentor: Boolean
        get() = currentUser?.role == 7

    // --- 功能 ---

    /**
     * 执行退出登录操作
     */
    fun logout(onSuccess: () -> Unit = {}) {
        // onSuccess is called from the background dispatcher on every outcome, including a failed
        // or throwing request, so callers should not treat it as proof that the server accepted
        // the logout.
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                // The stored entry is removed before the request, so even if UserRepository.logout
                // throws, autoLogin afterwards finds nothing to restore. TokenManager is not
                // cleared here.
                b7_2.b().remove2("fendemexLoginInfo")
                val response = UserRepository.logout()

                // 无论成功失败都清除本地状态
                isLoggedIn = false
                currentUser = null
                userImInfo = null

                // A non-200 code still counts as a finished logout: the message is shown and
                // onSuccess runs as it does on success.
                if (response.code == "200") { onSuccess() }
                else { errorMessage = response.msg ?: Localization.translate("user.logout_failed"); onSuccess() }
            } catch (e: Exception) {
                // Reached only when the request throws. The in-memory clearing lines come after
                // the request, so here isLoggedIn and currentUser keep their values; only the
                // stored entry is already gone.
                errorMessage = Localization.format("user.logout_error", e.message ?: "")
                onSuccess()
            } finally { isLoading = false }
        }
    }

    /**
     * 处理 Token 失效，统一清理登录状态并通知页面回到登录态。
     *
     * 退出登录仍由 `logout()` 处理，不走这里。
     */
    fun onSessionInvalid() {
        // Launched rather than run inline, so callers such as the NetworkClient hook and
        // loadCurrentUserInfo return immediately; the clearing happens later on the background
        // dispatcher.
        scope.launch {
            sessionInvalidMutex.withLock {
                // The check sits inside the lock, which makes repeated 401s idempotent: the first
                // holder clears the flag, and later holders see false and leave.
                if (!isLoggedIn) {
                    v6_2.a("session invalid ignored alreadyLoggedOut=true")
                    return@withLock
                }

                v6_2.a("session invalid handling start userId=${currentUser?.id ?: 0} token=${v6_2.b(TokenManager.token)}")
                isLoggedIn = false
                currentUser = null
                userImInfo = null
                errorMessage = null
                // Both the stored login entry and the token are removed, so neither autoLogin nor
                // TokenManager can resume the rejected session.
                b7_2.b().remove2("fendemexLoginInfo")
                TokenManager.clearToken()
                // tryEmit never suspends while the lock is held. A false result means the one-slot
                // buffer was full for a collector; the callback below still runs.
                val eventEmitted = mutableSessionInvalidEvents.tryEmit(Unit)
                v6_2.a("session invalid handling complete emitted=$eventEmitted localLoginCacheCleared=true token=absent")
                // Switches to Main only for the shell callback, which stays null until
                // setOnUnauthorized is called.
                onUnauthorized?.let { callback -> withContext(Dispatchers.Main) { callback() } }
            }
        }
    }

    /**
     * 检查登录状态
     */
    fun checkLoginStatus() {
        // 依赖于 UserRepository 内部的状态
        isLoggedIn = UserRepository.isLoggedIn()

        // The login flag comes from UserRepository, but the user object comes from the stored
        // entry. If the entry is missing or fails to decode, currentUser stays null, and the
        // loadCurrentUserInfo call below stops with a missing-user error instead of sending a
        // request.
        if (isLoggedIn) {
            if (currentUser == null) {
                // runCatching turns a blank or malformed stored string into null instead of an
                // exception escaping the constructor path.
                currentUser = runCatching {
                    val loginJson = JsonElementUtil.stringToJsonObject(b7_2.b().getString2("fendemexLoginInfo", ""))
                    JsonElementUtil.decodeJson.decodeFromJsonElement(User.serializer(), JsonElementUtil.getJsonObject(loginJson, "user"))
                }.getOrNull()
            }
            // 如果已登录，使用后台线程加载真实用户信息，避免阻塞主线程
            loadCurrentUserInfo { /* 成功回调 */ }
        }
    }

    /**
     * 清除所有缓存数据
     * 用于完全清除应用的所有数据
     */
    fun clearAllCache() {
        // Clears memory only. errorMessage, the stored login entry and the token are left
        // untouched, so a later autoLogin can restore the same session.
        currentUser = null
        userImInfo = null
        isLoggedIn = false
        isLoading = false
    }

    /**
     * 应用并保存登录信息
     */
    private fun applyLoginData(data: JsonObject): Boolean {
        // Any exception yields false, but fields assigned before the failure keep their new
        // values; for example, a token-setting failure leaves currentUser already replaced.
        return try {
            val safeData = data
            // Seconds read as a string; a missing or non-numeric value becomes 0. For example,
            // "7200" gives an expiry of now plus 7,200,000 ms.
            val durationValue = JsonElementUtil.getString(safeData, "duration", "0").toIntOrNull() ?: 0
            val duration = durationValue
            val now = Clock.System.now().toEpochMilliseconds()
            // Multiplying by 1000L widens to Long before the product, so a large Int duration
            // cannot overflow. With duration 0 the expiry equals the current time, which autoLogin
            // treats as already past on its next run.
            val expiretime = now + (duration * 1000L)

            val userJson = JsonElementUtil.getJsonObject(safeData, "user")
            // A response without a user object is rejected before anything is assigned or stored.
            if (userJson.isNullOrEmpty()) {
                return false
            }

            // Copies every field of the response and then adds expireTimestamp. An incoming
            // expireTimestamp key is overwritten because put runs after putAll.
            val loginData = buildMap<String, JsonElement> {
                putAll(safeData.jsonObject)
                put("expireTimestamp", JsonPrimitive(expiretime))
            }
            val loginJsonObject = JsonObject(loginData)

            // A decode failure here throws into the outer catch and returns false before the token
            // or the stored entry are written.
            currentUser = JsonElementUtil.decodeJson.decodeFromJsonElement(User.serializer(), userJson)

            val userImInfoJson = JsonElementUtil.getJsonObject(safeData, "userImInfo")
            // A userImInfo object that fails to decode does not fail the login; it only leaves
            // userImInfo null.
            userImInfo = if (userImInfoJson.isNullOrEmpty()) {
                null
            } else {
                try {
                    JsonElementUtil.decodeJson.decodeFromJsonElement(UserImInfo.serializer(), userImInfoJson)
                } catch (e: Exception) {
                    null
                }
            }

            val tokenValue = JsonElementUtil.getString(safeData, "token")
            // An empty token keeps whatever TokenManager already held, yet the entry is still
            // stored and currentUser still replaced.
            if (tokenValue.isNotEmpty()) {
                TokenManager.setToken(tokenValue)
                TokenManager.setDuration(duration)
            }

            // The stored JSON holds the token, user and IM info together, and autoLogin,
            // checkLoginStatus and ensureUserImLoaded all read this one entry. The value returned
            // by putString2 becomes the Boolean result of the try.
            val storable = JsonElementUtil.jsonObjectToString(loginJsonObject)
            b7_2.b().putString2("fendemexLoginInfo", storable)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Shared by the restore failures in autoLogin, with errorCode set to expired, invalid_data,
     * parse_error or exception. An empty stored entry fails without calling it.
     */
    private fun trackAutoLoginFailed(errorCode: String) {
        AnalyticsTracker.track(
            "auth_login_failed",
            mapOf(
                "login_method" to AnalyticsLoginMethod.AUTO.value,
                "is_auto_login" to true,
                "stage" to "restore",
                "error_code" to errorCode
            )
        )
    }

    /**
     * 从本地缓存自动登录，不发起网络请求
     *
     * @param onSuccess 自动登录成功回调
     * @param onFailure 自动登录失败回调
     */
    fun autoLogin(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Reads only the stored entry and sends no request; callbacks run on the background
        // dispatcher. onSuccess sits inside the inner try, so an exception thrown by it is tracked
        // as parse_error and followed by onFailure.
        scope.launch {
            isLoading = true
            try {
                errorMessage = null
                val loginInfo = b7_2.b().getString2("fendemexLoginInfo", "")

                if (loginInfo.isEmpty()) {
                    onFailure()
                    return@launch
                }

                val loginJson = JsonElementUtil.stringToJsonObject(loginInfo)
                val expireTimestamp = JsonElementUtil.getLong(loginJson, "expireTimestamp", 0L)
                val now = Clock.System.now().toEpochMilliseconds()

                // A zero timestamp means no expiry was saved, and the entry is accepted. Only a
                // positive time earlier than now counts as expired, and that entry is deleted.
                if (expireTimestamp > 0 && expireTimestamp < now) {
                    b7_2.b().remove2("fendemexLoginInfo")
                    trackAutoLoginFailed("expired")
                    onFailure()
                    return@launch
                }

                val userStr = JsonElementUtil.getJsonObject(loginJson, "user")
                val userImInfoStr = JsonElementUtil.getJsonObject(loginJson, "userImInfo")

                if (userStr.isNullOrEmpty()) {
                    trackAutoLoginFailed("invalid_data")
                    onFailure()
                    return@launch
                }

                try {
                    currentUser = JsonElementUtil.decodeJson.decodeFromJsonElement(User.serializer(), userStr)
                    // 缓存中没有 IM 信息时保留当前值
                    if (!userImInfoStr.isNullOrEmpty()) {
                        // An IM object that is present but fails to decode sets userImInfo to null
                        // instead of failing the restore.
                        userImInfo = try {
                            JsonElementUtil.decodeJson.decodeFromJsonElement(UserImInfo.serializer(), userImInfoStr)
                        } catch (e: Exception) {
                            null
                        }
                    }

                    isLoggedIn = true
                    val tokenValue = JsonElementUtil.getString(loginJson, "token", "")

                    // Unlike applyLoginData, no duration is passed to TokenManager here. An empty
                    // token leaves TokenManager's current value in place.
                    if (tokenValue.isNotEmpty()) {
                        TokenManager.setToken(tokenValue)
                    }

                    onSuccess()
                } catch (parseEx: Exception) {
                    trackAutoLoginFailed("parse_error")
                    onFailure()
                }
            } catch (e: Exception) {
                trackAutoLoginFailed("exception")
                onFailure()
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 加载当前用户信息
     */
    fun loadCurrentUserInfo(onSuccess: () -> Unit) {
        scope.launch {
            isLoading = true
            try {
                // Requires an already known user. A missing or non-positive id ends here with an
                // error and no request, and onSuccess is not called.
                val userId = currentUser?.id ?: 0
                if (userId <= 0) {
                    errorMessage = Localization.format("user.user_info_get_error", "missing current user")
                    return@launch
                }
                val response = UserRepository.getUserInfo(userId)

                // Success replaces the whole user object with the server copy. response.data is
                // cast to JsonElement, so data of another type throws into the catch below.
                if (response.code == "200" && response.data != null) {
                    val user = JsonElementUtil.decodeJson.decodeFromJsonElement(User.serializer(), response.data as JsonElement)
                    currentUser = user
                    onSuccess()
                } else if (response.code == "401") {
                    onSessionInvalid()
                } else {
                    errorMessage = response.msg
                    logout()
                }
            } catch (e: Exception) {
                val errorMsg = e.message ?: ""
                errorMessage = Localization.format("user.user_info_get_error", errorMsg)
                logout()
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * loginType is passed to UserRepository.login unchanged. setPassword uses 2 for phone plus
     * password and 3 for phone plus verification code, and type 3 gets the verify-code message in
     * the failure branches.
     */
    fun login(loginType: Int, account: String, secret: String, onSuccess: () -> Unit) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val response = UserRepository.login(loginType, account, secret)

                var loginSuccess = false
                // 处理登录返回的数据
                val data = response.data as? JsonObject
                // applyLoginData runs whenever data is an object, before the code is checked. A
                // non-200 response carrying a user therefore still updates currentUser, the token
                // and the stored entry, while isLoggedIn is not set.
                if (data != null) {
                    loginSuccess = applyLoginData(data)
                }

                // Both conditions must hold: code 200 with missing or unusable data counts as a
                // failure and reports response.msg.
                if (response.code == "200" && loginSuccess) {
                    // 登录逻辑成功
                    isLoggedIn = true

                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    // For loginType 3, a message containing 400 or HTTP error is replaced by the
                    // verify-code text; for example, a msg of "HTTP error 400" becomes
                    // login.login_verify_code_error.
                    val error = response.msg ?: Localization.translate("user.login_failed")
                    AnalyticsTracker.track(
                        "auth_login_failed",
                        mapOf(
                            "login_method" to AnalyticsLoginMethod.PHONE.value,
                            "is_auto_login" to false,
                            "stage" to "request",
                            "error_code" to (response.code ?: "unknown")
                        )
                    )
                    // 针对验证码登录的错误，提供友好提示
                    errorMessage = if (loginType == 3 && (error.contains("400") || error.contains("HTTP error"))) {
                        Localization.translate("login.login_verify_code_error")
                    } else {
                        error
                    }
                }
            } catch (e: Exception) {
                // Every exception is tracked as network_error, whatever its cause, before the
                // shown message is built.
                AnalyticsTracker.track(
                    "auth_login_failed",
                    mapOf(
                        "login_method" to AnalyticsLoginMethod.PHONE.value,
                        "is_auto_login" to false,
                        "stage" to "network",
                        "error_code" to "network_error"
                    )
                )
                // 针对网络错误提供更友好的提示
                val httpException = e as? NetworkHttpException
                // For an HTTP exception, the body is parsed as JSON and its msg is used when not
                // blank. A body that is not JSON or lacks msg falls back to e.message.
                val serverMsg = httpException
                    ?.responseBody
                    ?.let {
                        runCatching {
                            JsonElementUtil.getString(JsonElementUtil.stringToJsonObject(it), "msg")
                        }.getOrNull()
                    }
                    ?.takeIf { it.isNotBlank() }
                val errorMsg = serverMsg ?: e.message ?: ""
                // Also matches Client error text and statusCode 400. Otherwise the server message
                // is shown as is, or the exception text is wrapped by login.login_error.
                errorMessage = if (loginType == 3 && (
                    errorMsg.contains("400") || 
                    errorMsg.contains("HTTP error") ||
                    errorMsg.contains("Client error") ||
                    httpException?.statusCode == 400
                )) {
                    Localization.translate("login.login_verify_code_error")
                } else {
                    serverMsg ?: Localization.format("login.login_error", errorMsg)
                }
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Follows the same flow as login but with UserRepository.oneClickLogin. Failures set
     * errorMessage only: there is no failure callback and no verify-code mapping.
     */
    fun oneClickLogin(accessToken: String, onSuccess: () -> Unit) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val response = UserRepository.oneClickLogin(accessToken)

                var loginSuccess = false
                val data = response.data as? JsonObject
                if (data != null) {
                    loginSuccess = applyLoginData(data)
                }

                if (response.code == "200" && loginSuccess) {
                    isLoggedIn = true
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    val error = response.msg ?: Localization.translate("user.one_click_login_failed")
                    AnalyticsTracker.track(
                        "auth_login_failed",
                        mapOf(
                            "login_method" to AnalyticsLoginMethod.ONE_KEY_OR_PHONE.value,
                            "is_auto_login" to false,
                            "stage" to "request",
                            "error_code" to (response.code ?: "unknown")
                        )
                    )
                    errorMessage = error
                }
            } catch (e: Exception) {
                AnalyticsTracker.track(
                    "auth_login_failed",
                    mapOf(
                        "login_method" to AnalyticsLoginMethod.ONE_KEY_OR_PHONE.value,
                        "is_auto_login" to false,
                        "stage" to "network",
                        "error_code" to "network_error"
                    )
                )
                val errorMsg = e.message ?: ""
                errorMessage = Localization.format("user.one_click_login_error", errorMsg)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Only requests a code. onSuccess and onFailure both run on Main, and onFailure receives the
     * same text that is put in errorMessage; no analytics event is sent.
     */
    fun getVerificationCode(
        mobile: String,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit = {}
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val response = UserRepository.getVerificationCode(mobile)
                if (response.code == "200") {
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    val error = response.msg ?: Localization.translate("user.verify_code_get_failed")
                    errorMessage = error
                    withContext(Dispatchers.Main) {
                        onFailure(error)
                    }
                }
            } catch (e: Exception) {
                val errorMsg = e.message ?: ""
                val error = Localization.format("user.verify_code_get_error", errorMsg)
                errorMessage = error
                withContext(Dispatchers.Main) {
                    onFailure(error)
                }
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * phoneCode is passed through unchanged. Unlike login, failures also call onFailure on Main
     * with the shown text, and an exception shows its raw message rather than a localized wrapper.
     */
    fun wechatAppLogin(
        code: String,
        phoneCode: String? = null,
        onFailure: (String) -> Unit = {},
        onSuccess: () -> Unit
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val response = UserRepository.wechatAppLogin(code, phoneCode)

                var loginSuccess = false
                val data = response.data as? JsonObject
                if (data != null) {
                    loginSuccess = applyLoginData(data)
                }

                if (response.code == "200" && loginSuccess) {
                    isLoggedIn = true
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    val error = response.msg ?: Localization.translate("user.wechat_login_failed")
                    AnalyticsTracker.track(
                        "auth_login_failed",
                        mapOf(
                            "login_method" to AnalyticsLoginMethod.WECHAT.value,
                            "is_auto_login" to false,
                            "stage" to "request",
                            "error_code" to (response.code ?: "unknown")
                        )
                    )
                    errorMessage = error
                    withContext(Dispatchers.Main) {
                        onFailure(error)
                    }
                }
            } catch (e: Exception) {
                val error = e.message ?: Localization.translate("user.wechat_login_failed")
                AnalyticsTracker.track(
                    "auth_login_failed",
                    mapOf(
                        "login_method" to AnalyticsLoginMethod.WECHAT.value,
                        "is_auto_login" to false,
                        "stage" to "network",
                        "error_code" to "network_error"
                    )
                )
                errorMessage = error
                withContext(Dispatchers.Main) {
                    onFailure(error)
                }
            } finally {
                isLoading = false
            }
        }
    }

    fun wechatWebLogin(
        code: String,
        onFailure: (String) -> Unit = {},
        onSuccess: () -> Unit
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val response = UserRepository.wechatWebLogin(code)
                // applyLoginData runs only for code 200 here, so a failed response never touches
                // the current user or the stored entry.
                val loginSuccess = response.code == "200" && (response.data as? JsonObject)?.let { applyLoginData(it) } == true

                if (response.code == "200" && loginSuccess) {
                    isLoggedIn = true
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    val error = response.msg ?: Localization.translate("user.wechat_login_failed")
                    errorMessage = error
                    withContext(Dispatchers.Main) {
                        onFailure(error)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the job is not reported through onFailure; this JVM
                // type is the one coroutine cancellation uses. The finally block still clears
                // isLoading.
                throw e
            } catch (e: Exception) {
                val error = e.message ?: Localization.translate("user.wechat_login_failed")
                errorMessage = error
                withContext(Dispatchers.Main) {
                    onFailure(error)
                }
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Forwards to wechatAppLogin without a phone code.
     */
    fun wechatLogin(
        code: String,
        onFailure: (String) -> Unit = {},
        onSuccess: () -> Unit
    ) {
        wechatAppLogin(code = code, onFailure = onFailure, onSuccess = onSuccess)
    }

    /**
     * 设置或更新密码（成功回调中不会自动跳转，由调用方处理引导）
     */
    fun setPassword(
        oldPassword: String? = null,
        code: String? = null,
        newPassword: String,
        onSuccess: () -> Unit
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                // Captured once, so later steps use the same id and mobile even after
                // applyLoginData below replaces currentUser.
                val userSnapshot = currentUser
                val mobile = userSnapshot?.mobile
                if (userSnapshot == null || mobile.isNullOrBlank()) {
                    errorMessage = Localization.translate("common.user_info_invalid")
                    return@launch
                }

                // Used both to list the existing auths and to create a new one.
                val authType = 2 // phone
                // Step 1: Verify current identity
                val verifyResponse = if (oldPassword != null) {
                    // Login with old password: phone + password
                    UserRepository.login(2, mobile, oldPassword)
                } else {
                    // Login with verification code: phone + code
                    UserRepository.login(3, mobile, code ?: "")
                }

                // Identity is proven by a fresh login with the saved mobile. A failed check stops
                // here before any auth is touched.
                if (verifyResponse.code != "200") {
                    errorMessage = verifyResponse.msg ?: Localization.translate("set_password.submit")
                    return@launch
                }
                // Verified. Update global session (stores login info + token)
                val verifyData = verifyResponse.data as? JsonObject
                // The Boolean result is ignored, so the password change continues even if the
                // login data could not be applied.
                if (verifyData != null) applyLoginData(verifyData)

                // Step 2: Fetch user's auth methods to find existing phone auth
                val listResp = UserRepository.getUserAuths(userSnapshot.id, authType)
                if (!listResp.isSuccess) {
                    errorMessage = listResp.msg ?: Localization.translate("user.auth_list_get_failed")
                    return@launch
                }
                // Only the first auth in the returned list is updated. An empty list, non-object
                // data or a decode failure all lead to creating a new phone auth instead.
                val verbose = (listResp.data as? JsonObject)?.let { raw ->
                    runCatching {
                        JsonElementUtil.decodeJson
                            .decodeFromJsonElement(GetUserAuthListResponse.serializer(), raw)
                    }.getOrNull()?.list?.firstOrNull()
                }
                val saveResp = if (verbose != null) {
                    // Step 3a: Update existing phone auth with new password as secret
                    UserRepository.updateUserAuthSecret(verbose.id, newPassword)
                } else {
                    // Step 3b: Create phone auth for this authType with new password as secret
                    UserRepository.createUserAuth(
                        userSnapshot.id,
                        authType,
                        mobile,
                        newPassword
                    )
                }
                if (saveResp.isSuccess) {
                    // Do not auto-jump here; let the caller decide how to route next
                    withContext(Dispatchers.Main) { onSuccess() }
                } else {
                    errorMessage = saveResp.msg ?: Localization.translate("set_password.submit")
                }
            } catch (e: Exception) {
                // Exceptions from any step, including the verify login, share the
                // login.login_error text.
                errorMessage = Localization.format("login.login_error", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    // --- 会话恢复与 401 ---
    /** Set by the shell; runs once on Main after a 401 has cleared the session. */
    private var onUnauthorized: (() -> Unit)? = null

    /**
     * Routes every 401 from NetworkClient to onSessionInvalid and runs [callback] after the
     * session has been cleared there.
     */
    fun setOnUnauthorized(callback: () -> Unit) {
        // Each call replaces both the stored callback and the NetworkClient hook, so only the
        // latest callback is kept.
        onUnauthorized = callback
        NetworkClient.onUnauthorized = { onSessionInvalid() }
    }

    /**
     * Restores the saved login through autoLogin and returns whether a session was resumed.
     */
    suspend fun tryResumeSession(): Boolean {
        // Bridges autoLogin's callback API. The first callback to run completes the deferred,
        // later completions are ignored, and the suspend call resumes once with true or false.
        val resumed = CompletableDeferred<Boolean>()
        autoLogin(onSuccess = { resumed.complete(true) }, onFailure = { resumed.complete(false) })
        return resumed.await()
    }

    /**
     * Fills a missing userImInfo from the saved login info, only when that login is the same user.
     */
    fun ensureUserImLoaded(userId: Int?) {
        // Does nothing when IM info is already loaded or no id is given. It runs on the caller's
        // thread and reads the stored entry on each call.
        if (userImInfo != null || userId == null) return
        val loginJson = JsonElementUtil.stringToJsonObject(b7_2.b().getString2("fendemexLoginInfo", ""))
        // The stored user id must equal userId, so IM info saved for another account is not
        // applied.
        if (JsonElementUtil.getInt(JsonElementUtil.getJsonObject(loginJson, "user"), "id") != userId) return
        val userImInfoJson = JsonElementUtil.getJsonObject(loginJson, "userImInfo")
        if (userImInfoJson.isNotEmpty()) {
            userImInfo = runCatching {
                JsonElementUtil.decodeJson.decodeFromJsonElement(UserImInfo.serializer(), userImInfoJson)
            }.getOrNull()
        }
    }

    /** IM conversation with the user's smart-reminder agent; null until loaded. */
    private val smartReminderConversationIdState = mutableStateOf<String?>(null)
    /**
     * Reads through Compose state, so composables that read it recompose when
     * setSmartReminderConversationId changes it.
     */
    val smartReminderConversationId: String? get() = smartReminderConversationIdState.value

    fun setSmartReminderConversationId(id: String?) {
        smartReminderConversationIdState.value = id
    }

    /**
     * Sets only the conversation id, no messages. A one-to-one IM conversation is named by the
     * other user's id, so it is the agent's user id.
     */
    fun loadSmartReminderConversationOnly(agentUserId: String) {
        // Blank ids are ignored and keep the previous value; clearing is possible only through
        // setSmartReminderConversationId(null).
        if (agentUserId.isNotBlank()) setSmartReminderConversationId(agentUserId)
    }

    /** Sets the shown error without any request or tracking; null clears it. */
    fun setErrorMessageLocalOnly(message: String?) {
        errorMessage = message
    }

    /**
     * Wraps the Kotlin extension: null, empty and whitespace-only strings all return true.
     */
    fun isNullOrBlank(value: String?): Boolean = value.isNullOrBlank()

    /**
     * An alert is shown as the error message; any other message is only logged.
     */
    fun reportMessage(message: String, alert: Boolean = false) {
        // errorMessage is replaced only when alert is true; otherwise it stays unchanged and the
        // text goes to v6_2.a.
        if (alert) errorMessage = message else v6_2.a(message)
    }

    /**
     * 设置错误消息
     */
    fun setError(message: String) {
        // Has the same effect as setErrorMessageLocalOnly with a non-null message.
        errorMessage = message
    }

    /**
     * 清除错误消息
     */
    fun clearError() {
        errorMessage = null
    }

}
