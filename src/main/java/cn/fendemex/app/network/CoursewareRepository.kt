/*
 * Fetches two platform tokens and submits a word-study score over HTTP, always returning a
 * BaseResponse instead of throwing. Each method calls NetworkClient, reads the reply as a JSON
 * object, and copies its "code" and "msg" into the response, with "200" and a localized message as
 * defaults. HTTP client errors become their status code, coroutine cancellation is rethrown, and
 * any other failure becomes code "-1".
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateLinguaTokenRequest
import cn.fendemex.app.model.SubmitWordStudyRecordRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonElement

/**
 * Stateless singleton; the three methods share no state and can be called in any order.
 */
object CoursewareRepository {

    /** POST /api/v1/lingua/token — 获取 lingua 访问令牌（Body 传空字符串） */
    suspend fun getLinguaToken(): BaseResponse<JsonElement> {
        return try {
            // The request body wraps an empty string.
            val json = NetworkClient.post("/api/v1/lingua/token", body = CreateLinguaTokenRequest(""))
            // jsonObject throws if the reply is not a JSON object, which the generic catch turns
            // into code "-1".
            val obj = json.jsonObject
            // data holds the whole reply object, not a nested field, and a reply without "code"
            // reads as "200".
            BaseResponse(
                code = JsonElementUtil.getString(obj, "code", "200"),
                msg = JsonElementUtil.getString(obj, "msg", Localization.translate("courseware.lingua_token_get_success")),
                data = obj
            )
        } catch (e: ClientRequestException) {
            // Ktor raises ClientRequestException for 4xx replies, so a 404 yields code "404".
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("courseware.lingua_token_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation must be rethrown before the generic Exception catch, which would
            // otherwise swallow it and keep a cancelled coroutine running.
            throw e
        } catch (e: Exception) {
            // "-1" marks failures with no HTTP status, such as connection errors or a non-object
            // body.
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** GET /api/v1/tal/evl/option — 获取 TAL 平台 Token */
    suspend fun getTalToken(): BaseResponse<JsonElement> {
        return try {
            val json = NetworkClient.get("/api/v1/tal/evl/option")
            val obj = json.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(obj, "code", "200"),
                msg = JsonElementUtil.getString(obj, "msg", Localization.translate("courseware.tal_token_get_success")),
                data = obj
            )
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("courseware.tal_token_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * POST /api/v1/lingua/word-study — 提交单词学习记录。
     *
     * @param userId 用户 ID
     * @param score 分数
     */
    suspend fun submitWordStudyRecord(userId: Int, score: Int): BaseResponse<JsonElement> {
        return try {
            // userId and score go into the request body, not the query string.
            val json = NetworkClient.post(
                "/api/v1/lingua/word-study",
                body = SubmitWordStudyRecordRequest(userId, score)
            )
            val obj = json.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(obj, "code", "200"),
                msg = JsonElementUtil.getString(obj, "msg", Localization.translate("courseware.lingua_token_get_success")),
                data = obj
            )
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("courseware.lingua_token_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }
}
