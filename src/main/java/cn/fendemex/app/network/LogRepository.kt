/*
 * Uploads one log entry as form parameters to the URL stored under the log_upload_url setting and
 * wraps the outcome in a BaseResponse holding a LogResponse. Blank data is rejected before any
 * request is made. Server replies, HTTP client errors and other exceptions each map to a code and
 * message, while coroutine cancellation is rethrown.
 */
package cn.fendemex.app.network

import cn.fendemex.app.AppSettings
import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.LogRequest
import cn.fendemex.app.model.LogResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.Parameters
import kotlinx.serialization.json.jsonObject

object LogRepository {

    suspend fun uploadLog(logRequest: LogRequest): BaseResponse<LogResponse> {
        // Null or blank data returns code "-1" without any network call.
        if (logRequest.data.isNullOrBlank()) {
            return BaseResponse("-1", Localization.translate("log.invalid_param"), null)
        }
        return try {
            val params = Parameters.build {
                append("classId", logRequest.classId)
                append("type", "1")
                append("userId", logRequest.userId)
                append("nodeId", logRequest.nodeId)
                append("data", logRequest.data)
                logRequest.timestamp?.let { append("timestamp", it) }
            }
            val response = NetworkClient.post(
                "",
                AppSettings.get("log_upload_url"),
                params
            )
            val json = response.jsonObject
            // A reply without a code field defaults to "200" and so counts as success.
            val code = JsonElementUtil.getString(json, "code", "200")
            val msg = JsonElementUtil.getString(json, "msg", Localization.translate("log.upload_success"))
            // Both "200" and "0" mean success; for example, "500" yields LogResponse(false, msg)
            // with the server's message.
            val success = code == "200" || code == "0"
            BaseResponse(code, msg,
                LogResponse(success, msg)
            )
        } catch (e: ClientRequestException) {
            // The HTTP status, for example 404, becomes the response code as a string.
            val code = e.response.status.value
            BaseResponse(code.toString(), e.message
                ?: Localization.translate("log.upload_failed"), LogResponse(false, e.message
                ?: Localization.translate("log.upload_failed")))
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown so the generic Exception handler below does not swallow cancellation.
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message
                ?: Localization.translate("common.network_error"), LogResponse(false, e.message
                ?: Localization.translate("common.network_error")))
        }
    }
}
