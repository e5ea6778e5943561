/*
 * Holds Compose-observable user data and runs user and authentication requests against
 * UserRepository, each one launched on a coroutine scope bound to the main dispatcher. Every
 * request method follows the same path. It sets isLoading, clears errorMessage and awaits the
 * repository call. Only the string code "200" counts as success; most methods then decode the
 * JsonElement payload with JsonElementUtil.decodeJson and either store the model in state or pass
 * its id to onSuccess, and any other outcome writes a localized message into errorMessage.
 * isLoading and errorMessage are single fields shared by all requests, so with overlapping calls
 * they reflect whichever call wrote last.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateUserAuthResponse
import cn.fendemex.app.model.CreateUserResponse
import cn.fendemex.app.model.GetUserAuthListResponse
import cn.fendemex.app.model.GetUserAuthResponse
import cn.fendemex.app.model.GetUserListResponse
import cn.fendemex.app.model.RefreshTokenResponse
import cn.fendemex.app.model.User
import cn.fendemex.app.network.UserRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/**
 * 状态对象，用于跟踪用户信息相关的关键数据
 */
class UserState {
    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 当前用户名称
    var currentUserName: String = ""

    var currentNameChangeCallback: ((String) -> Unit)? = null

    // 用户信息
    var userInfo by mutableStateOf<User?>(null)
        /**
         * The private setter keeps writes inside this class: only a successful getUserInfo stores
         * a decoded User here, and clearAllCache resets it to null; Compose readers recompose on
         * each change.
         */
        private set

    // 用户列表数据
    var userListData by mutableStateOf<GetUserListResponse?>(null)
        /**
         * Written only by getUserList after its payload decodes, and reset by clearAllCache; a
         * failed request leaves the previous list in place rather than clearing it.
         */
        private set

    // 用户认证信息
    var userAuth by mutableStateOf<GetUserAuthResponse?>(null)
        /**
         * Written only by getUserAuth after a successful decode; updateUserAuth does not refresh
         * it, so callers must fetch again to see changes.
         */
        private set

    /**
     * 是否正在加载用户相关数据
     */
    var isLoading by mutableStateOf(false)
        /**
         * Each request sets this true when its coroutine starts and false in its finally block, so
         * it drops back even after an exception. Because the flag is shared, the first overlapping
         * request to finish turns it false while others may still be running.
         */
        private set

    /**
     * 最近一次用户相关操作产生的错误信息
     */
    var errorMessage by mutableStateOf<String?>(null)
        /**
         * Null means no error. Every request resets it to null at its start, so an error from
         * setError or an earlier call disappears as soon as a new request begins.
         */
        private set

    // =====================================================================
    // 数据加载与清理
    // =====================================================================

    /**
     * 清空所有用户相关缓存数据
     */
    fun clearAllCache() {
        // Leaves errorMessage and the stored token untouched, and does not cancel running
        // coroutines, so a request already in flight can write its result back into these fields
        // after clearing.
        userListData = null
        userAuth = null
        userInfo = null
        isLoading = false
    }

    /**
     * 清空上一次操作记录下来的错误信息
     */
    fun clearError() {
        // Only resets the message; it does not affect isLoading or any cached data.
        errorMessage = null
    }

    // =====================================================================
    // 用户管理 API
    // =====================================================================

    /**
     * 创建用户。
     *
     * @param username 用户姓名
     * @param role 用户角色（可选）
     * @param gender 用户性别（可选）
     * @param star 用户星级（可选）
     * @param email 用户邮箱（可选）
     * @param avatar 用户头像URL（可选）
     * @param intro 用户简介（可选）
     * @param extra 用户自定义数据（可选）
     * @param onSuccess 成功回调，返回创建的用户ID
     */
    fun createUser(
        username: String,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        email: String? = null,
        avatar: String? = null,
        intro: String? = null,
        extra: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        // launch returns immediately, so the caller sees results only through the observable
        // fields and onSuccess. With Dispatchers.Main, state writes and callbacks run on the main
        // thread, and SupervisorJob keeps one failed job from cancelling the others in this scope.
        scope.launch {
            try {
                isLoading = true
                // Cleared before the request so a stale message from an earlier call is not shown
                // alongside a new attempt.
                errorMessage = null

                val response: BaseResponse<JsonElement?> = UserRepository.createUser(
                    username,
                    role,
                    gender,
                    star,
                    email,
                    avatar,
                    intro,
                    extra
                )

                // The code is compared as a string, so any other value, such as "201" or a
                // numeric-looking "200 " with a space, takes the else branch and uses the server
                // msg or the localized fallback.
                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            // If decoding throws, onSuccess is never called and the parse message
                            // is stored instead; on success the caller receives only the new id,
                            // and no user state is updated here.
                            val createResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                CreateUserResponse.serializer(), data
                            )
                            onSuccess(createResponse.id)
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.user_data_parse_error", parseException.message ?: "")
                        }
                    } ?: run {
                        // A "200" response with null data is treated as a failure: the let block
                        // yields Unit whenever data is present, so this branch runs only for a
                        // missing payload.
                        errorMessage = response.msg ?: Localization.translate("user.create_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.create_failed")
                }

            } catch (e: Exception) {
                // Catches failures thrown by the repository call itself, for example network or
                // server errors, and keeps their message text in the localized string.
                errorMessage = Localization.format("user.user_create_exception", e.message ?: "")
            } finally {
                // Runs on every path, including parse errors and exceptions, so the loading flag
                // never stays stuck from this call.
                isLoading = false
            }
        }
    }

    /**
     * 创建用户认证
     *
     * @param userId 用户ID（必填）
     * @param type 认证类型（必填）
     * @param account 认证账号（必填）
     * @param secret 认证秘钥（可选）
     * @param onSuccess 成功回调，返回创建的用户认证ID
     */
    fun createUserAuth(
        userId: Int,
        type: Int,
        account: String,
        secret: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // Both userId and account are sent as given; secret may be null and is passed
                // through for the repository to handle.
                val response: BaseResponse<JsonElement?> = UserRepository.createUserAuth(
                    userId,
                    type,
                    account,
                    secret
                )

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            val createResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                CreateUserAuthResponse.serializer(), data
                            )
                            // The returned id comes from CreateUserAuthResponse; nothing is stored
                            // in userAuth, so getUserAuth must be called to load the new record.
                            onSuccess(createResponse.id)
                        } catch (parseException: Exception) {
                            // Decode failures here share the same localized key as thrown
                            // exceptions below, so the two cases produce the same message format.
                            errorMessage = Localization.format("user.user_auth_create_exception", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.auth_create_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.auth_create_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_auth_create_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 删除用户
     *
     * @param id 用户ID（必填）
     * @param onSuccess 成功回调
     */
    fun deleteUser(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // The payload is typed as String and never read; success depends on the code
                // alone.
                val response: BaseResponse<String> = UserRepository.deleteUser(id)

                if (response.code == "200") {
                    // onSuccess takes no arguments; callers needing fresh data must reload,
                    // because userListData and userInfo are not changed here.
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.delete_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_delete_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 通用获取用户认证信息
     *
     * @param id 认证ID
     * @param onSuccess 成功回调
     */
    fun getUserAuth(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response: BaseResponse<JsonElement?> = UserRepository.getUserAuth(id)

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            val authResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                GetUserAuthResponse.serializer(), data
                            )
                            // Stored before onSuccess runs, so the callback can read userAuth and
                            // see the new value.
                            userAuth = authResponse
                            onSuccess()
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.user_auth_get_exception", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.auth_get_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.auth_get_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_auth_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取用户认证列表
     *
     * @param userId 用户ID
     * @param type 认证类型（可选）
     * @param pageNo 分页页码（可选）
     * @param pageSize 分页大小（可选）
     * @param onSuccess 成功回调
     */
    fun getUserAuthList(
        userId: Int,
        type: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // Null type, pageNo and pageSize are forwarded unchanged, leaving any defaults to
                // the repository.
                val response: BaseResponse<JsonElement?> = UserRepository.getUserAuthList(
                    userId,
                    type,
                    pageNo,
                    pageSize
                )

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            // 仅解析以校验数据格式，结果不保存
                            JsonElementUtil.decodeJson.decodeFromJsonElement(
                                GetUserAuthListResponse.serializer(), data
                            )
                            // Reached only when the payload decodes as GetUserAuthListResponse;
                            // the list itself is discarded, so callers get no data back from this
                            // class.
                            onSuccess()
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.user_auth_list_parse_error", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.auth_list_get_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.auth_list_get_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_auth_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 通用获取用户信息
     *
     * @param id 用户ID
     * @param onSuccess 成功回调
     */
    fun getUserInfo(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response: BaseResponse<JsonElement?> = UserRepository.getUserInfo(id)

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            val userResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                User.serializer(), data
                            )
                            // Assigned before onSuccess so the callback observes the loaded user;
                            // a decode failure leaves the previous userInfo in place.
                            userInfo = userResponse
                            onSuccess()
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.user_info_parse_error", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.user_info_get_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.user_info_get_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_info_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取用户列表
     *
     * @param username 用户姓名（可选）
     * @param role 角色（可选）
     * @param gender 性别（可选）
     * @param star 星级（可选）
     * @param mobile 用户手机（可选）
     * @param beginTime 开始时间（可选）
     * @param endTime 结束时间（可选）
     * @param pageNo 分页页码（可选）
     * @param pageSize 分页大小（可选）
     * @param onSuccess 成功回调
     */
    fun getUserList(
        username: String? = null,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        mobile: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // All filters are optional, and nulls pass straight through, so calling with no
                // arguments asks the repository for an unfiltered list.
                val response: BaseResponse<JsonElement?> = UserRepository.getUserList(
                    username,
                    role,
                    gender,
                    star,
                    mobile,
                    beginTime,
                    endTime,
                    pageNo,
                    pageSize
                )

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            val listResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                GetUserListResponse.serializer(), data
                            )
                            // Replaces the whole previous response object; pages are not merged,
                            // so requesting pageNo 2 after pageNo 1 leaves only page 2 in
                            // userListData.
                            userListData = listResponse
                            onSuccess()
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.user_list_parse_error", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.user_list_get_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.user_list_get_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 刷新 token
     *
     * @param onSuccess 成功回调
     */
    fun refreshToken(onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // No arguments are passed; the repository call supplies whatever credentials it
                // needs.
                val response: BaseResponse<JsonElement?> = UserRepository.refreshToken()

                if (response.code == "200") {
                    response.data?.let { data ->
                        try {
                            val tokenResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                                RefreshTokenResponse.serializer(), data
                            )
                            // 更新token管理器中的token
                            TokenManager.setToken(tokenResponse.token)
                            // Token and duration are both written to TokenManager before
                            // onSuccess, so a callback that retries requests already sees the new
                            // token; if decoding fails, neither value is written.
                            TokenManager.setDuration(tokenResponse.duration)
                            onSuccess()
                        } catch (parseException: Exception) {
                            errorMessage = Localization.format("user.token_refresh_parse_error", parseException.message ?: "")
                        }
                    } ?: run {
                        errorMessage = response.msg ?: Localization.translate("user.token_refresh_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.token_refresh_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.token_refresh_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 更新用户认证信息
     *
     * @param id 认证ID（必填）
     * @param account 新的认证账号（可选）
     * @param secret 新的认证秘钥（可选）
     * @param onSuccess 成功回调
     */
    fun updateUserAuth(
        id: Int,
        account: String? = null,
        secret: String? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // Null account or secret are forwarded as given, leaving it to the repository
                // which fields are actually sent.
                val response: BaseResponse<JsonElement?> = UserRepository.updateUserAuth(
                    id,
                    account,
                    secret
                )

                // Success depends only on the code; the payload is ignored and userAuth is not
                // refreshed.
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.auth_update_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_auth_update_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param id 用户ID（必填）
     * @param username 用户姓名（可选）
     * @param role 用户角色（可选）
     * @param gender 用户性别（可选）
     * @param star 用户星级（可选）
     * @param email 用户邮箱（可选）
     * @param avatar 用户头像url（可选）
     * @param intro 用户简介（可选）
     * @param extra 用户自定义数据（可选）
     * @param onSuccess 成功回调
     */
    fun updateUserInfo(
        id: Int,
        username: String? = null,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        email: String? = null,
        avatar: String? = null,
        intro: String? = null,
        extra: String? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // Every optional field is forwarded as given, so null values reach the repository
                // unchanged.
                val response: BaseResponse<JsonElement?> = UserRepository.updateUserInfo(
                    id,
                    username,
                    role,
                    gender,
                    star,
                    email,
                    avatar,
                    intro,
                    extra
                )

                if (response.code == "200") {
                    // userInfo is not updated with the new values; call getUserInfo afterwards to
                    // reload it.
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("user.update_failed")
                }

            } catch (e: Exception) {
                errorMessage = Localization.format("user.user_update_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Lets outside code report an error through the same observable field; it stays until
     * clearError or the start of the next request resets it.
     */
    fun setError(message: String) {
        errorMessage = message
    }
}
