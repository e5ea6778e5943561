/*
 * Wraps the user, auth, token, WeChat, one-click and verification-code HTTP endpoints as suspend
 * functions that report failures as BaseResponse values and rethrow coroutine cancellation. Each
 * call builds query params or a request body, sends it through NetworkClient and reads "code" and
 * "msg" from the JSON object reply. A missing code counts as "200", a missing msg becomes a
 * translated text, and the whole reply object goes into data. Where caught, a NetworkHttpException
 * yields its status code and the server's msg via serverErrorMsg, a ClientRequestException yields
 * the HTTP status, and any other Exception yields "-1". Login calls hand a "200" reply to
 * saveLoginToken, which fills TokenManager; logout clears it, and isLoggedIn reads it back.
 */
package cn.fendemex.app.network

import cn.fendemex.app.DeviceIds
import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateUserAuthRequest
import cn.fendemex.app.model.CreateUserRequest
import cn.fendemex.app.model.GetVerificationCodeRequest
import cn.fendemex.app.model.LoginRequest
import cn.fendemex.app.model.UpdateUserAuthRequest
import cn.fendemex.app.model.UpdateUserInfoRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.NetworkHttpException
import cn.fendemex.app.network.core.TokenManager

import com.google.android.gms.internal.mlkit_vision_common.v6_2

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.retry
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A singleton with no fields of its own; the only state the calls touch is the token and duration
 * held by TokenManager.
 */
object UserRepository {

    // ==================== Helper Functions ====================

    private fun saveLoginToken(data: JsonObject) {
        // The caller passes the whole reply object here, so "duration" and "token" are read from
        // the top level of the reply, not from a nested data object; 3600 is passed as the
        // fallback duration. runCatching keeps any failure here from reaching the login call, so a
        // successful reply is still returned even if storing the token fails.
        runCatching {
            val durationSec = JsonElementUtil.getInt(data, "duration", 3600)
            val token = JsonElementUtil.getString(data, "token")

            // The raw token never enters this text as is; only the result of v6_2.b(token) is
            // appended, next to the duration in seconds.
            v6_2.a(
                buildString {
                    append("token save result=")
                    append(v6_2.b(token))
                    append(" durationSec=")
                    append(durationSec)
                }
            )

            // An empty token leaves TokenManager untouched, so any previous token and duration
            // stay in place; when stored, the token is set before its duration.
            if (token.isNotEmpty()) {
                TokenManager.setToken(token)
                TokenManager.setDuration(durationSec)
            }
        }.onFailure {
            // Only the exception's class name goes into this text, not its message.
            v6_2.a("token save failed type=${it::class.simpleName}")
        }
    }

    /**
     * Pulls the server's "msg" out of an error body, returning null for a null or blank body, for
     * text that is not JSON, for JSON that is not an object, and for a blank msg, so callers can
     * chain ?: to their own fallback. For example, {"code":400,"msg":"bad mobile"} gives "bad
     * mobile", while an HTML error page gives null.
     */
    private fun serverErrorMsg(responseBody: String?): String? {
        if (responseBody.isNullOrBlank()) return null
        return runCatching {
            // jsonObject throws when the parsed element is an array or primitive; runCatching
            // turns that into null along with parse errors.
            val json = Json.parseToJsonElement(responseBody).jsonObject
            val msg = JsonElementUtil.getString(json, "msg")
            msg.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    // ==================== User Auth API ====================

    /**
     * 创建用户认证信息（/api/v1/user/auth）
     *
     * 调用 POST /api/v1/user/auth 接口新增用户认证信息。
     *
     * @param userId 用户 ID（必填）
     * @param type 认证类型（必填）
     * @param account 用户账号（必填）
     * @param secret 用户密码（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun createUserAuth(
        userId: Int,
        type: Int,
        account: String,
        secret: String? = null
    ): BaseResponse<JsonElement> {
        // The request object is built before the try, from the caller's arguments unchanged;
        // secret stays null when not given.
        val requestBody = CreateUserAuthRequest(
            userId = userId,
            type = type,
            account = account,
            secret = secret
        )
        return try {
            // If the reply is not a JSON object, jsonObject throws IllegalArgumentException, which
            // falls through to the generic branch and yields code "-1".
            val response = NetworkClient.post("/api/v1/user/auth", body = requestBody)
            val jsonObj = response.jsonObject
            // Success is not judged here: the reply's own code is passed on, so a body of
            // {"code":"500"} still arrives in this branch with data set to the full reply.
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.auth_create_success")),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            // This branch takes the status from the exception and prefers the server's msg; for
            // example, a 409 whose body has msg "exists" gives code "409" and msg "exists".
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.auth_create_failed"),
                data = null
            )
        } catch (e: ClientRequestException) {
            // Here the message comes from the exception itself rather than from the response body,
            // for example code "404" with Ktor's exception text.
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.auth_create_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // kotlinx.coroutines.CancellationException is an Exception subtype, so this rethrow
            // must stay ahead of the generic catch or cancelling the caller's coroutine would turn
            // into a "-1" response.
            throw e
        } catch (e: Exception) {
            // "-1" marks failures with no HTTP status, such as connection errors, timeouts or a
            // reply that cannot be read as an object.
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 删除用户（/api/v1/user）
     *
     * 调用 DELETE /api/v1/user 接口删除用户。
     * 请求参数：id（跟随 URL）
     *
     * @param id 用户 ID（必填）
     * @return 使用 BaseResponse<String> 封装响应
     */
    suspend fun deleteUser(
        id: Int
    ): BaseResponse<String> {
        return try {
            // The id travels as a query parameter, converted to text.
            val params = mapOf("id" to id.toString())
            // The "code" field of the reply decides the outcome; a missing field reads as "200".
            val json = NetworkClient.delete("/api/v1/user", params).jsonObject
            val code = JsonElementUtil.getString(json, "code", "200")
            // With code "403" and a msg in the reply, that msg is used and data is null; with code
            // "200" the msg is always the translated success text, whatever the server sent.
            BaseResponse(
                code = code,
                msg = if (code == "200") Localization.translate("user.delete_success")
                else JsonElementUtil.getString(json, "msg", Localization.translate("user.delete_failed")),
                data = if (code == "200") "success" else null
            )
        } catch (e: ClientRequestException) {
            // Errors in this method carry no server msg; only the exception message or the
            // translated failure text.
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.delete_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 获取用户认证信息列表（/api/v1/user/auths）
     *
     * 调用 GET /api/v1/user/auths 接口获取用户的认证信息列表。
     * 跟随 URL 参数：userId（必填）、type（可选）、pageNo（可选）、pageSize（可选）
     *
     * @param userId 用户 ID（必填）
     * @param type 认证类型（可选）
     * @param pageNo 页码（可选）
     * @param pageSize 每页条数（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun getUserAuthList(
        userId: Int,
        type: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        // Only the optional filters that are not null become parameters, in insertion order; for
        // example userId=7, pageNo=2 gives {userId=7, pageNo=2}, with type and pageSize left out
        // of the URL.
        val params = buildMap {
            put("userId", userId.toString())
            type?.let { put("type", it.toString()) }
            pageNo?.let { put("pageNo", it.toString()) }
            pageSize?.let { put("pageSize", it.toString()) }
        }
        return try {
            // The map is built outside the try, so only the request and reading the reply can
            // reach the error branches.
            val response = NetworkClient.get("/api/v1/user/auths", params)
            val jsonObj = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.auth_list_get_success")),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.auth_list_get_failed"),
                data = null
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.auth_list_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * Passes only userId and type, so pageNo and pageSize are never sent from this shortcut and
     * the reply's paging is whatever the endpoint returns without them.
     */
    suspend fun getUserAuths(userId: Int, type: Int? = null): BaseResponse<JsonElement> {
        return getUserAuthList(userId = userId, type = type)
    }

    /**
     * 获取用户认证信息（/api/v1/user/auth）
     *
     * 调用 GET /api/v1/user/auth 接口获取用户认证信息的详细内容。
     * 跟随 URL 参数：id（认证详表 ID）
     *
     * @param id 用户认证详表 ID（必填）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun getUserAuth(
        id: Int
    ): BaseResponse<JsonElement> {
        return try {
            // The id of the auth record, not the user id, selects the record here.
            val params = mapOf("id" to id.toString())
            val response = NetworkClient.get("/api/v1/user/auth", params)
            val jsonObj = response.jsonObject
            // The reply's code and msg are taken as sent; data holds the whole reply object, so
            // callers dig the record out of it themselves.
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.auth_get_success")),
                data = jsonObj
            )
        } catch (e: ClientRequestException) {
            // This method has no separate NetworkHttpException branch, so such an error is handled
            // by the generic branch below with code "-1".
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.auth_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    // ==================== User Info API ====================

    /**
     * 获取用户信息（/api/v1/user）
     *
     * 调用 GET /api/v1/user 接口获取指定用户的信息。
     * 跟随 URL 参数：id（用户 ID）
     *
     * @param id 用户 ID（必填）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun getUserInfo(
        id: Int
    ): BaseResponse<JsonElement> {
        return try {
            val params = mapOf("id" to id.toString())
            // Same query shape as getUserAuth, against the user endpoint; the id is the user id.
            val response = NetworkClient.get("/api/v1/user", params)
            val jsonObj = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.user_info_get_success")),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            // The status from the exception becomes the code, and the server's msg wins over the
            // translated failure text when one can be read.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.user_info_get_failed"),
                data = null
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.user_info_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 获取用户列表（/api/v1/users）
     *
     * 调用 GET /api/v1/users 接口获取用户列表，支持分页和筛选条件。
     * 跟随 URL 参数：username, role, gender, star, mobile, beginTime, endTime, pageNo, pageSize
     *
     * @param username 用户昵称（可选）
     * @param role 角色（可选）
     * @param gender 性别（可选）
     * @param star 星级（可选）
     * @param mobile 手机号（可选）
     * @param beginTime 开始时间（可选）
     * @param endTime 结束时间（可选）
     * @param pageNo 页码（可选）
     * @param pageSize 每页条数（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun getUserList(
        username: String? = null,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        mobile: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        // Text filters are forwarded unchanged and numeric ones via toString; beginTime and
        // endTime are passed as given without any date parsing. With only role=2 and pageSize=20,
        // the URL carries just role and pageSize.
        val params = buildMap {
            username?.let { put("username", it) }
            role?.let { put("role", it.toString()) }
            gender?.let { put("gender", it.toString()) }
            star?.let { put("star", it.toString()) }
            mobile?.let { put("mobile", it) }
            beginTime?.let { put("beginTime", it) }
            endTime?.let { put("endTime", it) }
            pageNo?.let { put("pageNo", it.toString()) }
            pageSize?.let { put("pageSize", it.toString()) }
        }
        return try {
            // With no filters set, the params map is empty and the endpoint is called with no
            // query parameters.
            val response = NetworkClient.get("/api/v1/users", params)
            val jsonObj = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.user_list_get_success")),
                data = jsonObj
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.user_list_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 创建用户（/api/v1/user）
     *
     * 调用 POST /api/v1/user 接口新增用户。
     *
     * @param username 用户名（必填）
     * @param role 角色（可选）
     * @param gender 性别（可选）
     * @param star 星级（可选）
     * @param email 邮箱（可选）
     * @param avatar 头像（可选）
     * @param intro 简介（可选）
     * @param extra 其他数据（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun createUser(
        username: String,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        email: String? = null,
        avatar: String? = null,
        intro: String? = null,
        extra: String? = null
    ): BaseResponse<JsonElement> {
        // Only username is required; every other field keeps whatever null the caller left, and
        // how nulls appear in the JSON body is decided by the serializer NetworkClient uses.
        val requestBody = CreateUserRequest(
            username = username,
            role = role,
            gender = gender,
            star = star,
            email = email,
            avatar = avatar,
            intro = intro,
            extra = extra
        )
        return try {
            // The request goes to the same path that deleteUser and getUserInfo use, told apart
            // only by HTTP method.
            val response = NetworkClient.post("/api/v1/user", body = requestBody)
            val jsonObj = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.create_success")),
                data = jsonObj
            )
        } catch (e: ClientRequestException) {
            // No NetworkHttpException branch here either; such errors reach the generic branch and
            // yield "-1".
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.create_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 更新用户信息（/api/v1/user）
     *
     * 调用 PUT /api/v1/user 接口修改用户信息。
     *
     * @param id 用户 ID（必填）
     * @param username 用户名（可选）
     * @param role 角色（可选）
     * @param gender 性别（可选）
     * @param star 星级（可选）
     * @param email 邮箱（可选）
     * @param avatar 头像（可选）
     * @param intro 简介（可选）
     * @param extra 其他数据（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun updateUserInfo(
        id: Int,
        username: String? = null,
        role: Int? = null,
        gender: Int? = null,
        star: Int? = null,
        email: String? = null,
        avatar: String? = null,
        intro: String? = null,
        extra: String? = null
    ): BaseResponse<JsonElement> {
        // The id picks the user to change; the other fields are passed through as given, null
        // included.
        val requestBody = UpdateUserInfoRequest(
            id = id,
            username = username,
            role = role,
            gender = gender,
            star = star,
            email = email,
            avatar = avatar,
            intro = intro,
            extra = extra
        )
        return try {
            // PUT to the same path used for creating and reading users.
            val response = NetworkClient.put("/api/v1/user", body = requestBody)
            val jsonObj = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.update_success")),
                data = jsonObj
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.update_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 更新用户认证信息（/api/v1/user/auth）
     *
     * 调用 PUT /api/v1/user/auth 接口修改用户认证信息。
     *
     * @param id 用户认证详表 ID（必填）
     * @param account 用户账号（可选）
     * @param secret 用户密码（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun updateUserAuth(
        id: Int,
        account: String? = null,
        secret: String? = null
    ): BaseResponse<JsonElement> {
        // Account and secret are both optional, so a call with only an id sends a body carrying
        // nothing but that id and nulls.
        val requestBody = UpdateUserAuthRequest(
            id = id,
            account = account,
            secret = secret
        )
        return try {
            val response = NetworkClient.put("/api/v1/user/auth", body = requestBody)
            val jsonObj = response.jsonObject
            // The reply is passed back with its own code; this method does not inspect it further.
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.auth_update_success")),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            // A failed change reports the server's msg when the error body has one, for example
            // code "400" with the server's validation text.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.auth_update_failed"),
                data = null
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.auth_update_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 更新用户认证密码（/api/v1/user/auth）
     *
     * 调用 PUT /api/v1/user/auth 接口修改用户密码。
     *
     * @param id 用户认证详表 ID（必填）
     * @param secret 新密码（必填）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun updateUserAuthSecret(
        id: Int,
        secret: String
    ): BaseResponse<JsonElement> {
        // Sends the same PUT as updateUserAuth with account left null, so only the secret is meant
        // to change.
        return updateUserAuth(
            id = id,
            secret = secret
        )
    }

    // ==================== Auth / Token API ====================

    /**
     * 登录（/api/v1/user/token）
     *
     * @param loginType 登录类型
     * @param account 账号/手机号
     * @param secret 密码/验证码
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun login(
        loginType: Int,
        account: String,
        secret: String
    ): BaseResponse<JsonElement> {
        // One device id is fetched and reused for both the text below and the request body, so the
        // two always match within a call.
        val deviceId = DeviceIds.getDeviceId()
        v6_2.a(
            buildString {
                append("login start endpoint=/api/v1/user/token")
                append(" loginType=")
                append(loginType)
                append(" account=")
                // The account and device id enter the text only through v6_2.c, never as is; the
                // secret is not included at all.
                append(v6_2.c(account))
                append(" deviceId=")
                append(v6_2.c(deviceId))
            }
        )
        val requestBody = LoginRequest(
            loginType = loginType,
            account = account,
            secret = secret,
            deviceId = deviceId
        )
        return try {
            // The body carries the secret as given, together with login type, account and device
            // id.
            val response = NetworkClient.post("/api/v1/user/token", body = requestBody)
            val jsonObj = response.jsonObject
            // Because a missing code counts as "200", a reply without a code field is treated as a
            // success and its token is handed to saveLoginToken.
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            val msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.login_success"))
            // Only this exact string marks success; a numeric 200 in the reply arrives here as
            // "200" only if JsonElementUtil.getString renders it that way.
            if (code == "200") {
                saveLoginToken(jsonObj)
            }
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token")
                    append(" code=")
                    append(code)
                    append(" success=")
                    append(code == "200")
                    append(" hasToken=")
                    // This checks the top-level "token" key, the same place saveLoginToken reads
                    // from.
                    append(!JsonElementUtil.getString(jsonObj, "token").isNullOrBlank())
                }
            )
            // The full reply is returned even on a non-"200" code, so callers must check code
            // before treating data as a session.
            BaseResponse(code, msg, jsonObj)
        } catch (e: NetworkHttpException) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token")
                    append(" code=")
                    append(e.statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // No token is stored on any failure path; whatever TokenManager held before stays.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.login_failed"),
                data = null
            )
        } catch (e: ClientRequestException) {
            val statusCode = e.response.status.value
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token")
                    append(" code=")
                    append(statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // The error body is read with bodyAsText inside runCatching; if reading fails the
            // chain moves on to the exception message and then to the translated failure text.
            BaseResponse(
                code = statusCode.toString(),
                msg = serverErrorMsg(runCatching { e.response.bodyAsText() }.getOrNull())
                    ?: e.message ?: Localization.translate("user.login_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown before the generic catch so cancelling a login stops the caller instead of
            // returning "-1".
            throw e
        } catch (e: Exception) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token")
                    append(" code=-1")
                    append(" success=false failureType=")
                    append(e::class.simpleName)
                }
            )
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 登出（/api/v1/user/token）
     *
     * 无论请求成功与否都会清除本地 token。
     *
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun logout(): BaseResponse<JsonElement> {
        // logout clears the local token on success, on each caught exception and before rethrowing
        // cancellation, so the app ends up logged out locally whatever the server answers.
        return try {
            // No query parameters or body are sent; the call relies on whatever NetworkClient
            // attaches for the current session.
            val response = NetworkClient.delete("/api/v1/user/token")
            val jsonObj = response.jsonObject
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            val msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.logout_success"))
            // Cleared after code and msg are read but regardless of their value; if reading the
            // reply throws, the generic branch below clears it instead.
            TokenManager.clearToken()
            BaseResponse(code, msg, jsonObj)
        } catch (e: ClientRequestException) {
            TokenManager.clearToken()
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.logout_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Clearing before rethrowing keeps a cancelled logout from leaving the old token
            // behind.
            TokenManager.clearToken()
            throw e
        } catch (e: Exception) {
            TokenManager.clearToken()
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 刷新 Token（/api/v1/user/token/refresh）
     *
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun refreshToken(): BaseResponse<JsonElement> {
        return try {
            // This method never passes the reply to saveLoginToken, so any new token in the reply
            // is not stored in TokenManager here.
            val response = NetworkClient.post("/api/v1/user/token/refresh", body = null)
            val jsonObj = response.jsonObject
            // Code and msg follow the usual defaults, and data is the full reply.
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.token_refresh_success")),
                data = jsonObj
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("user.token_refresh_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    // ==================== Wechat Auth API ====================

    /**
     * 微信 App 登录（/api/v1/user/token/wechat/app）
     *
     * 使用微信授权码登录。
     *
     * @param code 微信授权码（必填）
     * @param phoneCode 微信获取手机号码的授权码（可选）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun wechatAppLogin(
        code: String,
        phoneCode: String? = null
    ): BaseResponse<JsonElement> {
        // The device id is fetched once and used in both the text and the body.
        val deviceId = DeviceIds.getDeviceId()
        v6_2.a(
            buildString {
                // The text records only the length of the WeChat code and whether a phone code is
                // present, not their values.
                append("login start endpoint=/api/v1/user/token/wechat/app")
                append(" codeLength=")
                append(code.length)
                append(" phoneCodePresent=")
                append(!phoneCode.isNullOrBlank())
                append(" deviceId=")
                append(v6_2.c(deviceId))
            }
        )
        // phoneCode is left out only when null; an empty string is still sent. For example code
        // "abc" with no phoneCode gives {code=abc, deviceId=…}.
        val requestBody = buildMap<String, String> {
            put("code", code)
            put("deviceId", deviceId)
            phoneCode?.let { put("phoneCode", it) }
        }
        return try {
            val response = NetworkClient.post("/api/v1/user/token/wechat/app", body = requestBody)
            val jsonObj = response.jsonObject
            // This local code shadows the parameter of the same name, so from here on code means
            // the reply's status, not the WeChat authorization code.
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            val msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.wechat_login_success"))
            // As with login, only a "200" reply reaches saveLoginToken; any other code returns the
            // reply without touching TokenManager.
            if (code == "200") {
                saveLoginToken(jsonObj)
            }
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/app")
                    append(" code=")
                    append(code)
                    append(" success=")
                    append(code == "200")
                }
            )
            BaseResponse(code, msg, jsonObj)
        } catch (e: NetworkHttpException) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/app")
                    append(" code=")
                    append(e.statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // Failure branches in the WeChat and one-click calls set data to JsonNull rather than
            // null, and this branch ignores the server's error body, always using the translated
            // failure text.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = Localization.translate("user.wechat_login_failed"),
                data = JsonNull
            )
        } catch (e: ClientRequestException) {
            val statusCode = e.response.status.value
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/app")
                    append(" code=")
                    append(statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // The exception message is preferred here; the response body is not read.
            BaseResponse(
                code = statusCode.toString(),
                msg = e.message ?: Localization.translate("user.wechat_login_failed"),
                data = JsonNull
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/app")
                    append(" code=-1")
                    append(" success=false failureType=")
                    append(e::class.simpleName)
                }
            )
            // The failure class name goes into the text above, while the caller gets the exception
            // message or the network error text.
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = JsonNull
            )
        }
    }

    /**
     * 微信 Web 登录（/api/v1/user/token/wechat/web）
     *
     * 使用微信授权码登录，请求不做重试。
     *
     * @param code 微信授权码（必填）
     * @return 使用 BaseResponse<JsonElement> 封装响应
     */
    suspend fun wechatWebLogin(
        code: String
    ): BaseResponse<JsonElement> {
        // Same start sequence as wechatAppLogin, without a phone code.
        val deviceId = DeviceIds.getDeviceId()
        v6_2.a(
            buildString {
                append("login start endpoint=/api/v1/user/token/wechat/web")
                append(" codeLength=")
                append(code.length)
                append(" deviceId=")
                append(v6_2.c(deviceId))
            }
        )
        val requestBody = mapOf("code" to code, "deviceId" to deviceId)
        return try {
            // executeRequest is used instead of post so the request can be configured directly;
            // includeAuth is passed as false.
            val response = NetworkClient.executeRequest(
                "POST",
                "/api/v1/user/token/wechat/web",
                includeAuth = false
            ) {
                // Sets the Ktor retry count for this one request to zero, so a failed POST is not
                // sent again with the same authorization code.
                retry { maxRetries = 0 }
                // The body is encoded by hand: each map value becomes a JSON string primitive,
                // then the object is written as text with the application/json content type, for
                // example {"code":"abc","deviceId":"d1"}.
                val jsonBody = JsonObject(requestBody.mapValues { JsonPrimitive(it.value) })
                setBody(
                    TextContent(
                        Json.encodeToString(JsonObject.serializer(), jsonBody),
                        ContentType.Application.Json
                    )
                )
            }
            val jsonObj = response.jsonObject
            // Again a local code shadows the parameter; it holds the reply's status from this
            // point.
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            val msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.wechat_login_success"))
            if (code == "200") {
                saveLoginToken(jsonObj)
            }
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/web")
                    append(" code=")
                    append(code)
                    append(" success=")
                    append(code == "200")
                }
            )
            BaseResponse(code, msg, jsonObj)
        } catch (e: NetworkHttpException) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/web")
                    append(" code=")
                    append(e.statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // The status comes from the exception; the message is always the translated failure
            // text.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = Localization.translate("user.wechat_login_failed"),
                data = JsonNull
            )
        } catch (e: ClientRequestException) {
            val statusCode = e.response.status.value
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/web")
                    append(" code=")
                    append(statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            BaseResponse(
                code = statusCode.toString(),
                msg = e.message ?: Localization.translate("user.wechat_login_failed"),
                data = JsonNull
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/wechat/web")
                    append(" code=-1")
                    append(" success=false failureType=")
                    append(e::class.simpleName)
                }
            )
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = JsonNull
            )
        }
    }

    /**
     * Sends the caller's token under the key "accessToken" together with the device id, and
     * follows the same success check, token saving and failure mapping as the WeChat logins; the
     * start text records only the token's length.
     */
    suspend fun oneClickLogin(token: String): BaseResponse<JsonElement> {
        val deviceId = DeviceIds.getDeviceId()
        v6_2.a(
            buildString {
                append("login start endpoint=/api/v1/user/token/oneclick")
                append(" accessTokenLength=")
                append(token.length)
                append(" deviceId=")
                append(v6_2.c(deviceId))
            }
        )
        val body = mapOf("accessToken" to token, "deviceId" to deviceId)
        return try {
            // The request body is a plain map of two strings, serialized by NetworkClient.
            val response = NetworkClient.post("/api/v1/user/token/oneclick", body = body)
            val jsonObj = response.jsonObject
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            val msg = JsonElementUtil.getString(jsonObj, "msg", Localization.translate("user.one_click_login_success"))
            // A "200" reply is stored through saveLoginToken, which reads the session token from
            // the reply, not the access token sent in.
            if (code == "200") {
                saveLoginToken(jsonObj)
            }
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/oneclick")
                    append(" code=")
                    append(code)
                    append(" success=")
                    append(code == "200")
                }
            )
            BaseResponse(code, msg, jsonObj)
        } catch (e: NetworkHttpException) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/oneclick")
                    append(" code=")
                    append(e.statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // The message is always the translated failure text here, even when the server sent
            // one.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = Localization.translate("user.one_click_login_failed"),
                data = JsonNull
            )
        } catch (e: ClientRequestException) {
            val statusCode = e.response.status.value
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/oneclick")
                    append(" code=")
                    append(statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            BaseResponse(
                code = statusCode.toString(),
                msg = e.message ?: Localization.translate("user.one_click_login_failed"),
                data = JsonNull
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            v6_2.a(
                buildString {
                    append("login result endpoint=/api/v1/user/token/oneclick")
                    append(" code=-1")
                    append(" success=false failureType=")
                    append(e::class.simpleName)
                }
            )
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = JsonNull
            )
        }
    }

    /**
     * Asks the server for a new QR ticket with an empty POST; on success the msg falls back to an
     * empty string rather than a translated text.
     */
    suspend fun createWechatQrTicket(): BaseResponse<JsonElement> {
        v6_2.a("wechat qr-ticket create start endpoint=/api/v1/user/token/wechat/qr-ticket")
        return try {
            // No body argument is given, so whatever default NetworkClient.post uses applies.
            val response = NetworkClient.post("/api/v1/user/token/wechat/qr-ticket")
            val jsonObj = response.jsonObject
            val code = JsonElementUtil.getString(jsonObj, "code", "200")
            v6_2.a(
                buildString {
                    append("wechat qr-ticket create result")
                    append(" code=")
                    append(code)
                    append(" success=")
                    append(code == "200")
                }
            )
            // The reply is returned whole; callers read the ticket out of data themselves.
            BaseResponse(
                code = code,
                msg = JsonElementUtil.getString(jsonObj, "msg", ""),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            v6_2.a(
                buildString {
                    append("wechat qr-ticket create result")
                    append(" code=")
                    append(e.statusCode)
                    append(" success=false transportFailure=true")
                }
            )
            // Any HTTP error from NetworkClient maps to its status with the generic network error
            // text and JsonNull data.
            BaseResponse(e.statusCode.toString(), Localization.translate("common.network_error"), JsonNull)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            v6_2.a(
                buildString {
                    append("wechat qr-ticket create result code=-1")
                    append(" success=false failureType=")
                    append(e::class.simpleName)
                }
            )
            // Other exceptions, including a reply that is not a JSON object, give "-1".
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), JsonNull)
        }
    }

    suspend fun pollWechatQrTicket(ticket: String): BaseResponse<JsonElement> {
        return try {
            // The ticket becomes the last path segment; each call makes one GET, and polling means
            // calling this repeatedly.
            val response = NetworkClient.get("/api/v1/user/token/wechat/qr-ticket/$ticket")
            val jsonObj = response.jsonObject
            // Even when the reply reports a finished login, this method does not call
            // saveLoginToken, so no token is stored here.
            BaseResponse(
                code = JsonElementUtil.getString(jsonObj, "code", "200"),
                msg = JsonElementUtil.getString(jsonObj, "msg", ""),
                data = jsonObj
            )
        } catch (e: NetworkHttpException) {
            // Errors map the same way as in createWechatQrTicket.
            BaseResponse(e.statusCode.toString(), Localization.translate("common.network_error"), JsonNull)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), JsonNull)
        }
    }

    // ==================== Verification Code API ====================

    /**
     * 获取短信验证码（/api/v1/user/code）
     *
     * 调用 POST /api/v1/user/code 接口获取短信验证码。
     *
     * @param mobile 手机号（必填）
     * @return 使用 BaseResponse<String> 封装响应，data 字段取自响应的 data
     */
    suspend fun getVerificationCode(
        mobile: String
    ): BaseResponse<String> {
        // The body holds only the mobile number, passed unchanged.
        val requestBody = GetVerificationCodeRequest(mobile = mobile)
        return try {
            val response = NetworkClient.post("/api/v1/user/code", body = requestBody)
            val jsonObj = response.jsonObject
            // Fields are read directly with jsonPrimitive.content: a numeric code 200 becomes
            // "200", a JSON null data becomes the text "null", and an object or array in any of
            // these fields throws, landing in the generic branch with "-1".
            BaseResponse(
                code = jsonObj["code"]?.let { it.jsonPrimitive.content } ?: "200",
                msg = jsonObj["msg"]?.let { it.jsonPrimitive.content }
                    ?: Localization.translate("user.verify_code_get_success"),
                data = jsonObj["data"]?.let { it.jsonPrimitive.content }
            )
        } catch (e: ClientRequestException) {
            val code = e.response.status.value
            // Reading the error body may fail; catching Throwable there turns any such failure
            // into null so the message chain moves on to the exception text.
            val errorBody = try { e.response.bodyAsText() } catch (_: Throwable) { null }
            // For example, a 429 whose body has msg "too frequent" gives code "429" and that msg.
            BaseResponse(
                code = code.toString(),
                msg = serverErrorMsg(errorBody) ?: e.message ?: Localization.translate("user.verify_code_get_failed"),
                data = null
            )
        } catch (e: NetworkHttpException) {
            // Uses the body NetworkHttpException already holds, with the translated failure text
            // as fallback.
            BaseResponse(
                code = e.statusCode.toString(),
                msg = serverErrorMsg(e.responseBody) ?: Localization.translate("user.verify_code_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures with no HTTP status give "-1" and the exception message when there is one.
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    // ==================== Utility ====================

    fun isLoggedIn(): Boolean = TokenManager.token != null
}
