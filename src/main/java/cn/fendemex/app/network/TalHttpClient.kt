/*
 * Sends a JSON body to the Tal provider in two steps: the backend first signs the body, then the
 * signed body and the returned query parameters go straight to the provider URL without app auth.
 * The URL's host is checked before any network call. Each failure is rethrown as an
 * IllegalStateException whose message names the step that failed.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.TalSignatureResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.NetworkHttpException
import kotlinx.serialization.json.JsonElement

object TalHttpClient {
    private suspend fun createSignature(requestBody: JsonElement): TalSignatureResponse {
        val response = NetworkClient.post(
            path = TAL_SIGNATURE_PATH,
            body = requestBody,
        )
        // A response that does not fit TalSignatureResponse throws here, and postJson reports it
        // as a signature failure.
        return JsonElementUtil.decodeJson.decodeFromJsonElement(TalSignatureResponse.serializer(), response)
    }

    suspend fun postJson(
        fullUrl: String,
        requestBody: JsonElement,
        requestTimeoutMillis: Long? = null,
    ): JsonElement {
        requireTalHttpUrl(fullUrl)
        // The backend signs the request; the signed body and query are then sent to the provider.
        val signature = try {
            createSignature(requestBody)
        } catch (raw: Exception) {
            throw IllegalStateException("Tal signature request failed: ${raw.message}", raw)
        }
        return try {
            NetworkClient.postRawJson(
                fullUrl = appendTalQuery(fullUrl, signature.urlParams),
                body = signature.requestBody,
                includeAuth = false,
                requestTimeoutMillis = requestTimeoutMillis,
            )
        } catch (raw: NetworkHttpException) {
            // HTTP errors are summarised with the status, plus the code and msg from the provider
            // body when they are present.
            throw IllegalStateException(
                "Tal provider request failed: ${providerErrorMessage(raw)}",
                raw,
            )
        } catch (raw: Exception) {
            throw IllegalStateException("Tal provider request failed: ${raw.message}", raw)
        }
    }
}
