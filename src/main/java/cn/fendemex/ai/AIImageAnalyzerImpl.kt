/*
 * Sends one image with a prompt and model settings to a configured cloud model proxy and turns the
 * reply into an AIAnalysisResult. analyzeImage checks the endpoint and token through
 * CloudModelProxyConfig. It then JPEG-encodes the bitmap into a base64 data URI and posts it as
 * JSON with a bearer token on a shared Ktor client. HTTP failures and exceptions are returned as
 * failed results rather than thrown, and release closes the client.
 */
package cn.fendemex.ai

import android.graphics.Bitmap
import android.util.Base64

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import logging.AppLogger

/** Calls the first-party cloud model proxy. */
internal class AIImageAnalyzerImpl(
    private val proxyConfig: CloudModelProxyConfig = CloudModelProxyConfig()
) : AIImageAnalyzer {
    /**
     * One client is built per instance and reused by every call until release closes it;
     * configureClient installs JSON negotiation and timeouts on it.
     */
    private val httpClient = HttpClient(OkHttp) { configureClient(this) }

    override suspend fun analyzeImage(
        bitmap: Bitmap, provider: AIProvider, model: String, prompt: String,
        params: ModelParams, sessionId: String?, enableCache: Boolean
    ): AIAnalysisResult = withContext(Dispatchers.IO) {
        try {
            // The endpoint is checked before the token, so a bad endpoint is reported even when no
            // token exists; both checks run before anything is sent.
            val endpoint = proxyConfig.requireEndpoint()
            val accessToken = proxyConfig.requireAccessToken()
            // The image travels inline as a data URI, so the body grows with the encoded JPEG,
            // about four thirds of the compressed byte count.
            val request = CloudModelProxyRequest(
                provider = provider,
                model = model,
                prompt = prompt,
                imageDataUri = "data:image/jpeg;base64,${bitmapToBase64(bitmap)}",
                params = params,
                sessionId = sessionId,
                enableCache = enableCache
            )

            val response = httpClient.post(endpoint) {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                contentType(ContentType.Application.Json)
                setBody(request)
            }

            // A non-2xx status skips body parsing, and the result carries only the status code.
            if (!response.status.isSuccess()) {
                AppLogger.warn("Cloud model proxy failed with HTTP ${response.status.value}")
                return@withContext AIAnalysisResult(
                    false, "", "Cloud model service is unavailable (HTTP ${response.status.value})"
                )
            }

            // The proxy's own success flag and error pass through unchanged, so a 200 response can
            // still yield a failed result.
            val body = response.body<CloudModelProxyResponse>()
            AIAnalysisResult(
                success = body.success,
                text = body.text,
                error = body.error,
                usage = body.usage
            )
        } catch (e: IllegalArgumentException) {
            // Reached from requireEndpoint's checks; kotlinx.serialization exceptions also extend
            // IllegalArgumentException, so decoding errors land here too and their message is
            // returned.
            AppLogger.error("Cloud model proxy configuration rejected", emptyArray<Any?>(), e)
            AIAnalysisResult(false, "", e.message ?: "Cloud model proxy is unavailable")
        } catch (e: IllegalStateException) {
            // Reached when requireAccessToken finds no usable token and checkNotNull throws.
            AppLogger.error("Cloud model proxy authentication rejected", emptyArray<Any?>(), e)
            AIAnalysisResult(false, "", e.message ?: "Cloud model proxy authentication is required")
        } catch (e: Exception) {
            // Any other failure, such as a network error or timeout, gets a fixed message, so
            // exception details stay in the log.
            AppLogger.error("Cloud model proxy request failed", emptyArray<Any?>(), e)
            AIAnalysisResult(false, "", "Cloud model service request failed")
        }
    }

    private fun configureClient(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) { configureContentNegotiation(this) }
        config.install(HttpTimeout) { configureTimeouts(this) }
    }

    private fun configureContentNegotiation(config: io.ktor.client.plugins.contentnegotiation.ContentNegotiation.Config) {
        // Unknown response keys are skipped, and with encodeDefaults and explicitNulls off,
        // request fields left at defaults or null, such as a null sessionId, are omitted from the
        // JSON.
        config.json(Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
            explicitNulls = false
        })
    }

    private fun configureTimeouts(configuration: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        // Connecting must finish within 15 s, the whole request within 60 s, and no gap between
        // socket reads or writes may exceed 60 s.
        configuration.requestTimeoutMillis = 60_000
        configuration.connectTimeoutMillis = 15_000
        configuration.socketTimeoutMillis = 60_000
    }

    private fun bitmapToBase64(bitmap: Bitmap, quality: Int = 80): String {
        val stream = ByteArrayOutputStream()
        // The JPEG format here must match the image/jpeg prefix that analyzeImage puts on the data
        // URI.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        // NO_WRAP keeps line breaks out of the data URI.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Call this once the analyzer is no longer needed, because the shared client cannot send
     * requests afterwards.
     */
    fun release() { httpClient.close() }
}
