/*
 * Wraps three RTC backend calls, and each one posts a request body through NetworkClient and turns
 * the result into a BaseResponse<JsonElement> instead of throwing. On success, data holds the
 * whole response object, and code and msg are read from it with defaults. On failure, data is null
 * and code is either the HTTP status as a string or "-1". Coroutine cancellation is the only
 * exception that escapes, so callers never need their own try/catch for network errors.
 */
package cn.fendemex.app.network

import androidx.compose.runtime.internal.StabilityInferred
import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateLessonRtcRoomRequest
import cn.fendemex.app.model.CreateRtcTokenRequest
import cn.fendemex.app.model.CreateUserRtcRoomRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * * RTC房间和Token相关 API
 * 提供RTC房间创建和Token生成功能
 */
@StabilityInferred(parameters = 1)
object RtcRepository {
    /**
     * * 创建与课程关联的RTC房间
     * 为指定课程创建RTC房间
     *
     *
     * [lessonId] 课程ID，用于创建与特定课程关联的房间
     * @return BaseResponse<JsonElement> 返回包含房间信息的响应
     */
    suspend fun createLessonRtcRoom(lessonId: Int): BaseResponse<JsonElement> {
        val body = CreateLessonRtcRoomRequest(lessonId)
        return try {
            // The path is relative, so NetworkClient is expected to supply the host.
            val response = NetworkClient.post("/api/v1/rtc/room/lesson", body = body)
            // jsonObject throws IllegalArgumentException when the reply is valid JSON but not an
            // object, such as an array. The general Exception branch below catches that and
            // reports it as code "-1".
            val json: JsonObject = response.jsonObject
            // The defaults are "200" and the localized success text. For a reply of {"code":"0"},
            // this gives code "0", the success message, and the full object as data.
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(
                    json,
                    "msg",
                    Localization.translate("rtc.lesson_room_create_success")
                ),
                data = json
            )
        } catch (e: ClientRequestException) {
            // This branch must stay above the general Exception catch, which would otherwise take
            // these errors. Its code comes from the response status, turned into a string.
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("rtc.lesson_room_create_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as a network error. This branch must stay above the general Exception
            // catch.
            throw e
        } catch (e: Exception) {
            // Any other failure, such as a connection or parse error, becomes code "-1" with the
            // exception message, or a generic network-error text when the message is null.
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * * 生成RTC Token
     * 为指定RTC房间生成访问Token，支持可选的扩展数据
     *
     *
     * [room] RTC房间ID
     * [metaData] 可选的扩展数据
     * @return BaseResponse<JsonElement> 返回包含Token信息的响应
     */
    suspend fun createRtcToken(room: String, metaData: String? = null): BaseResponse<JsonElement> {
        // metaData is passed through as given, so the null default reaches the request body
        // unchanged.
        val body = CreateRtcTokenRequest(room, metaData)
        return try {
            val response = NetworkClient.post("/api/v1/rtc/token", body = body)
            val json: JsonObject = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(
                    json,
                    "msg",
                    Localization.translate("rtc.token_create_success")
                ),
                data = json
            )
        } catch (e: ClientRequestException) {
            // The same status mapping as in the lesson room call applies here, so a 403 reply
            // gives code "403".
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("rtc.token_create_failed"),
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
     * * 创建用户RTC房间
     * 为指定用户创建RTC房间
     *
     *
     * [userId] 用户ID，用于创建与特定用户关联的房间
     * @return BaseResponse<JsonElement> 返回包含房间信息的响应
     */
    suspend fun createUserRtcRoom(userId: Int): BaseResponse<JsonElement> {
        // The flow is identical to the lesson room call, apart from the path, the request type and
        // the localized texts.
        val body = CreateUserRtcRoomRequest(userId)
        return try {
            val response = NetworkClient.post("/api/v1/rtc/room/user", body = body)
            val json: JsonObject = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(
                    json,
                    "msg",
                    Localization.translate("rtc.user_room_create_success")
                ),
                data = json
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("rtc.user_room_create_failed"),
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
}
