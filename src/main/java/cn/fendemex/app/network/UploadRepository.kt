/*
 * Sends images to a remote moderation endpoint and files to an upload endpoint, both as multipart
 * forms through the shared NetworkClient, and turns each JSON reply into a result object instead
 * of throwing. checkImage signs its request with a timestamp and an MD5 digest of url plus
 * timestamp, then maps the service's risk level onto a 0/1 code using the configured threshold.
 * uploadFile attaches the bearer token from TokenManager when one is present and wraps status,
 * message and parsed body in a BaseResponse. Both methods rethrow coroutine cancellation and
 * convert every other failure into a result.
 */
package cn.fendemex.app.network

import cn.fendemex.app.AppSettings
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.app.Localization
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import java.math.BigInteger
import java.security.MessageDigest

import kotlin.text.Charsets
import kotlin.time.Clock

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object UploadRepository : UploadDataSource {

    // --- Image Moderation Logic ---

    private fun getImageModerationCfg(): ImageModerationCfg {
        // The endpoint is the moderation_host setting with a fixed path appended, so it is rebuilt
        // from settings on every check.
        return ImageModerationCfg(AppSettings.get("moderation_host") + "/3m/api/tool/checkImage.do")
    }

    override suspend fun checkImage(url: String): ImageCheckResult {
        val result = ImageCheckResult()
        try {
            val cfg = getImageModerationCfg()
            // When checking is turned off, the default result is returned without any network
            // call.
            if (!cfg.openCheckImg) return result

            if (url.isEmpty()) {
                result.code = 1
                result.msg = Localization.translate("common.param_error")
                return result
            }

            // The same millisecond timestamp is sent in the form and mixed into authId, so both
            // must come from this one value.
            val timestamp = Clock.System.now().toEpochMilliseconds()
            val input = url + timestamp
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray(Charsets.UTF_8))
            // authId: MD5 of url + timestamp as 32 hex digits
            val authId = BigInteger(1, digest).toString(16).padStart(32, '0')

            val response: HttpResponse = NetworkClient.client.submitFormWithBinaryData(
                url = cfg.api,
                formData = formData {
                    append("imageUrl", url)
                    append("timestamp", timestamp.toString())
                    append("authId", authId)
                }
            )

            val jsonBody = Json.parseToJsonElement(response.bodyAsText())
            val resJson = jsonBody.jsonObject

            // A reply with no code field counts as success, because the default passed here is
            // "0".
            if (JsonElementUtil.getString(resJson, "code", "0") == "0") {
                val dataJson = resJson["data"]
                dataJson?.let { dataEl ->
                    val data = dataEl.jsonObject
                    result.riskLevel = JsonElementUtil.getString(data, "RiskLevel", "")
                    val resultArr = data["Result"]
                    result.resultList = if (resultArr is JsonArray) {
                        resultArr.mapNotNull { el ->
                            (el as? JsonObject)?.let { obj ->
                                ResultItem(JsonElementUtil.getString(obj, "Description", ""))
                            }
                        }
                    } else emptyList()
                    // msg joins the item descriptions, so two items "A" and "B" give "A, B".
                    result.msg = result.resultList.joinToString(", ") { it.Description }

                    // The configured level acts as a threshold. With "medium", a reply of "high"
                    // or "medium" gives code 1 and "low" gives 0. An unknown setting never gives
                    // 1.
                    result.code = when (cfg.imgRiskLevel) {
                        "high" -> if (result.riskLevel == "high") 1 else 0
                        "medium" -> if (result.riskLevel == "high" || result.riskLevel == "medium") 1 else 0
                        "low" -> if (result.riskLevel == "high" || result.riskLevel == "medium" || result.riskLevel == "low") 1 else 0
                        else -> 0
                    }
                }
            } else {
                result.code = 0
                result.msg = JsonElementUtil.getString(resJson, "msg", "")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown before the general catch so that a cancelled coroutine
            // stops instead of returning a result.
            throw e
        } catch (e: Exception) {
            result.code = 0
        }
        return result
    }

    // --- Upload File Logic ---

    override suspend fun uploadFile(
        fileBytes: ByteArray,
        fileName: String,
        fileType: String,
        contentType: String
    ): BaseResponse<JsonElement> {
        return try {
            val response = NetworkClient.client.submitFormWithBinaryData(
                url = "/api/v1/upload/file",
                formData = formData {
                    append("file", fileBytes, Headers.build {
                        append(HttpHeaders.ContentType, contentType)
                        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                    })
                    append("fileType", fileType)
                }
            ) {
                // The Authorization header is added only when a non-empty token is stored.
                val token = TokenManager.token
                if (!token.isNullOrEmpty()) {
                    header(HttpHeaders.Authorization, "Bearer $token")
                }
            }

            val statusCode = response.status.value
            val responseText = response.bodyAsText()

            if (statusCode in 200..299) {
                try {
                    val json = Json.parseToJsonElement(responseText).jsonObject
                    // The whole reply object is kept as data. code defaults to "200" and msg to a
                    // localized success text when they are absent.
                    BaseResponse(
                        code = JsonElementUtil.getString(json, "code", "200"),
                        msg = JsonElementUtil.getString(json, "msg", Localization.translate("upload.upload_success")),
                        data = json
                    )
                } catch (e: Exception) {
                    // A 2xx reply whose body is not a JSON object is reported with code "500" and
                    // the parser's message.
                    BaseResponse(code = "500", msg = Localization.translate("common.parse_response_failed") + ": ${e.message}", data = null)
                }
            } else {
                // Other statuses put the raw body text into msg and use the HTTP status as code.
                BaseResponse(code = statusCode.toString(), msg = Localization.translate("upload.upload_failed") + ": $responseText", data = null)
            }
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("upload.upload_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure maps to code "-1", which keeps it apart from HTTP status codes.
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }
}
