/*
 * Posts a new question and turns every outcome into a BaseResponse instead of throwing. Ktor
 * client request errors keep their HTTP status as the code. Other exceptions become code "-1".
 * Cancellation is rethrown, so callers still stop when their coroutine is cancelled.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateQuestionRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonElement

object QuestionRepository : QuestionDataSource {
    override suspend fun createQuestion(userId: Int, subject: Int, content: String, url: String): BaseResponse<JsonElement> {
        return try {
            val response = NetworkClient.post(
                "/api/v1/question",
                body = CreateQuestionRequest(
                    userId = userId,
                    subject = subject,
                    content = content,
                    url = url,
                ),
            )
            val obj = response.jsonObject
            val data = obj["data"]
            // A missing "code" key becomes "200". A missing "data" key makes data the whole
            // response object, so a successful call never returns null data.
            BaseResponse(
                code = JsonElementUtil.getString(obj, "code", "200"),
                msg = JsonElementUtil.getString(obj, "msg"),
                data = data ?: obj,
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("upload.image_upload_failed"),
                data = null,
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // This catch must come before the general Exception catch, because otherwise
            // cancellation would be swallowed as a "-1" error.
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }
}
