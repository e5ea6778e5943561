/*
 * Wraps one shared Ktor HttpClient as a singleton, so init must run before any request because the
 * client is created there. Every verb helper builds its request body or query and hands it to
 * executeRequest. That method adds the bearer token read from TokenManager, picks the Ktor call by
 * the method string, turns any non-2xx status into NetworkHttpException and returns the body as a
 * JsonElement. A 401 also fires the onUnauthorized hook, but only for calls sent with auth. All
 * log text goes through redaction helpers that mask tokens, secrets and QR ticket paths.
 */
package cn.fendemex.app.network.core

import com.google.android.gms.internal.mlkit_vision_common.NetLog

import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePatch
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import io.ktor.http.formUrlEncode
import io.ktor.http.withCharset
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.TimeSource

object NetworkClient {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, and each init call
     * replaces the instance.
     */
    lateinit var client: HttpClient
        private set

    /**
     * Runs from notifyUnauthorized only after a 401 on a call made with includeAuth true; a null
     * value just skips the dispatch.
     */
    var onUnauthorized: (() -> Unit)? = null

    fun init(engine: HttpClientEngine, baseUrl: String) {
        client = HttpClient(engine) {
            install(DefaultRequest) {
                url(baseUrl)
                // Applies JSON as the default content type; the TextContent bodies in post and
                // postRawJson carry their own type.
                contentType(ContentType.Application.Json)
            }
            install(ContentNegotiation) {
                json(
                    Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                        encodeDefaults = true
                        coerceInputValues = true
                        explicitNulls = false
                    },
                )
            }
            install(Logging) {
                // With LogLevel.NONE the plugin passes no messages to the logger below.
                level = LogLevel.NONE
                logger = object : Logger {
                    override fun log(message: String) {
                        logRedactedDebug(message)
                    }
                }
            }
            install(HttpTimeout) {
                // Applies per attempt as the client-wide default; postRawJson can override only
                // the request timeout for one call.
                requestTimeoutMillis = 15_000
                connectTimeoutMillis = 10_000
                socketTimeoutMillis = 10_000
            }
            install(HttpRequestRetry) {
                // Two retries allow at most three attempts for one GET.
                maxRetries = 2
                // Only idempotent GET requests are retried on server errors.
                retryIf { request, response ->
                    request.method == HttpMethod.Get && (
                        response.status.value in 500..599 ||
                            response.status == HttpStatusCode.ServiceUnavailable
                        )
                }
                // Connection failures are likewise retried only for GET requests; timeouts and
                // cancellation are not retried, as in the plugin's default.
                retryOnExceptionIf { request, cause ->
                    request.method == HttpMethod.Get && cause !is CancellationException &&
                        cause !is HttpRequestTimeoutException && cause !is ConnectTimeoutException &&
                        cause !is SocketTimeoutException
                }
                // The retry counter starts at 1, so the first retry waits 1000 ms and the second
                // 2000 ms.
                delayMillis { retryAttempt ->
                    retryAttempt * 1000L
                }
            }
        }
    }

    /**
     * Each map entry becomes one query parameter, and an empty map adds none.
     */
    suspend fun get(path: String, queryParams: Map<String, String> = emptyMap()): JsonElement =
        executeRequest("GET", path) {
            for ((key, value) in queryParams) {
                parameter(key, value)
            }
        }

    /**
     * A non-empty fullUrl replaces path as the target, and the body type decides how the body is
     * encoded.
     */
    suspend fun post(path: String, fullUrl: String? = null, body: Any? = null): JsonElement =
        executeRequest(method = "POST", path = path, fullUrl = fullUrl) {
            when (body) {
                is Parameters -> {
                    // Form fields are percent-encoded into a single a=1&b=2 string and sent as
                    // UTF-8 form data.
                    val formData = body.formUrlEncode()
                    setBody(
                        TextContent(
                            formData,
                            ContentType.Application.FormUrlEncoded.withCharset(Charsets.UTF_8),
                        ),
                    )
                }

                is JsonElement -> {
                    // The element is encoded with the default Json instance, not the
                    // ContentNegotiation settings.
                    val jsonString = Json.encodeToString(JsonElement.serializer(), body)
                    setBody(
                        TextContent(
                            jsonString,
                            ContentType.Application.Json,
                        ),
                    )
                }

                else -> {
                    // Other objects are serialized by ContentNegotiation; a null body sends no
                    // body at all.
                    if (body != null) {
                        setBody(body)
                    }
                }
            }
        }

    /**
     * The body string is sent as-is as JSON. With a null or empty fullUrl the target becomes the
     * empty path.
     */
    suspend fun postRawJson(
        fullUrl: String?,
        body: String,
        includeAuth: Boolean = true,
        requestTimeoutMillis: Long? = null,
    ): JsonElement = executeRequest(method = "POST", path = "", fullUrl = fullUrl, includeAuth = includeAuth) {
        // Only the total request timeout changes; the connect and socket timeouts keep their
        // plugin values.
        requestTimeoutMillis?.let { timeoutMillis ->
            timeout {
                this.requestTimeoutMillis = timeoutMillis
            }
        }
        setBody(
            TextContent(
                body,
                ContentType.Application.Json,
            ),
        )
    }

    /**
     * A null body sends a PUT with no body.
     */
    suspend fun put(path: String, body: Any? = null): JsonElement =
        executeRequest("PUT", path) {
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        }

    /**
     * Same handling as put, only with PATCH.
     */
    suspend fun patch(path: String, body: Any? = null): JsonElement =
        executeRequest("PATCH", path) {
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        }

    /**
     * Params go into the query string, because DELETE sends no body here.
     */
    suspend fun delete(path: String, params: Map<String, String> = emptyMap()): JsonElement =
        executeRequest("DELETE", path) {
            for ((key, value) in params) {
                parameter(key, value)
            }
        }

    /**
     * method must be one of the five uppercase names. Any other value throws
     * IllegalArgumentException, which the generic catch logs and rethrows.
     */
    internal suspend fun executeRequest(
        method: String,
        path: String,
        fullUrl: String? = null,
        includeAuth: Boolean = true,
        requestBuilder: HttpRequestBuilder.() -> Unit = {},
    ): JsonElement {
        // For example, fullUrl = "" with path = "/user" targets "/user".
        val targetUrl = fullUrl?.takeIf { it.isNotEmpty() } ?: path
        val startTime = TimeSource.Monotonic.markNow()
        // The token is read once, so the log mask and the header always use the same value.
        val token = TokenManager.token
        NetLog.log("request method=$method endpoint=${authEndpointForLog(targetUrl)} includeAuth=$includeAuth token=${NetLog.mask(token)}")
        logNetwork("--> $method ${authEndpointForLog(targetUrl)}")

        return try {
            // The caller's builder runs first, and the Authorization header is added after it. A
            // null or empty token sends no header.
            val finalBuilder: HttpRequestBuilder.() -> Unit = {
                requestBuilder()
                if (includeAuth && !token.isNullOrEmpty()) {
                    header("Authorization", "Bearer $token")
                }
            }
            val response = when (method) {
                "GET" -> client.prepareGet(targetUrl, finalBuilder).execute()
                "POST" -> client.preparePost(targetUrl, finalBuilder).execute()
                "PUT" -> client.preparePut(targetUrl, finalBuilder).execute()
                "PATCH" -> client.preparePatch(targetUrl, finalBuilder).execute()
                "DELETE" -> client.prepareDelete(targetUrl, finalBuilder).execute()
                else -> throw IllegalArgumentException("Unsupported HTTP method: $method")
            }

            val statusCode = response.status.value
            val elapsedMs = startTime.elapsedNow().inWholeMilliseconds
            logNetwork("<-- $statusCode $method ${authEndpointForLog(targetUrl)} (${elapsedMs}ms)")

            // The 401 path may fire the callback before throwing. The catch for
            // NetworkHttpException below then skips its own logging for 401.
            if (statusCode == HttpStatusCode.Unauthorized.value) {
                val body = response.bodyAsText()
                logUnauthorized(method, targetUrl, includeAuth, elapsedMs, body)
                throw NetworkHttpException(statusCode, body)
            }

            // For example, a 404 is logged here, then logged again as a FAIL line in the catch
            // below, and rethrown.
            if (statusCode !in 200..299) {
                val body = response.bodyAsText()
                val httpError = NetworkHttpException(statusCode, body)
                logRedactedDebug("${httpError.message} body=${authResponseSummary(body)}")
                throw httpError
            }

            try {
                response.body<JsonElement>()
            } catch (e: NoTransformationFoundException) {
                // No converter for the response content type: parse the raw text instead.
                Json.parseToJsonElement(response.bodyAsText())
            } catch (e: CancellationException) {
                // Rethrown untouched so coroutine cancellation is not wrapped as a parse failure.
                throw e
            } catch (e: Exception) {
                // Any other parse failure is replaced by a plain Exception carrying this message.
                val message = "Failed to parse JSON: ${e.message}"
                logRedactedDebug(message)
                throw Exception(message)
            }
        } catch (e: NetworkHttpException) {
            // Status 401 was already logged by logUnauthorized.
            if (e.statusCode != HttpStatusCode.Unauthorized.value) {
                logNetwork(
                    "<-- FAIL $method ${authEndpointForLog(targetUrl)} (${startTime.elapsedNow().inWholeMilliseconds}ms): HTTP ${e.statusCode}",
                )
                logRedactedDebug("${e.message} body=${authResponseSummary(e.responseBody)}")
            }
            throw e
        } catch (e: ClientRequestException) {
            val statusCode = e.response.status.value
            val body = e.response.bodyAsText()
            val networkError = NetworkHttpException(statusCode, body)
            if (statusCode == HttpStatusCode.Unauthorized.value) {
                logUnauthorized(
                    method = method,
                    targetUrl = targetUrl,
                    includeAuth = includeAuth,
                    elapsedMs = startTime.elapsedNow().inWholeMilliseconds,
                    responseBody = body,
                )
            }
            logNetwork(
                "<-- FAIL $method ${authEndpointForLog(targetUrl)} (${startTime.elapsedNow().inWholeMilliseconds}ms): HTTP $statusCode",
            )
            logRedactedDebug(networkError.message.orEmpty())
            throw networkError
        } catch (e: Exception) {
            logNetwork(
                "<-- FAIL $method ${authEndpointForLog(targetUrl)} (${startTime.elapsedNow().inWholeMilliseconds}ms): ${e.message}",
            )
            logRedactedDebug("$method request failed: ${e.message}")
            throw e
        }
    }

    private fun authEndpointForLog(url: String): String {
        val withoutScheme = url.substringAfter("//", missingDelimiterValue = url)
        val path = withoutScheme.substringBefore("?")
        return path.redactWechatTicketPath()
    }

    private fun authResponseSummary(responseBody: String): String = runCatching {
        val root = Json.parseToJsonElement(responseBody).jsonObject
        val code = root["code"]?.jsonPrimitive?.contentOrNull?.take(48) ?: "<none>"
        val msg = root["msg"]?.jsonPrimitive?.contentOrNull
            ?.replace(Regex("[\r\n\t]+"), " ")
            ?.take(80)
            ?: "<none>"
        "code=$code,msg=$msg"
    }.getOrElse { "unparsed" }

    /**
     * Writes to standard output, always after redaction.
     */
    private fun logNetwork(message: String) {
        println("[Net] ${redactSensitiveNetworkLog(message)}")
    }

    // Debug output is a no-op in this build.
    internal fun logRedactedDebug(message: String) {}

    /**
     * The 401 summary is always logged, but the callback runs only when the request carried auth.
     * An unauthenticated call that gets 401 therefore leaves the session alone.
     */
    private fun logUnauthorized(
        method: String,
        targetUrl: String,
        includeAuth: Boolean,
        elapsedMs: Long,
        responseBody: String,
    ) {
        NetLog.log(
            "response status=401 method=$method endpoint=${authEndpointForLog(targetUrl)} includeAuth=$includeAuth elapsedMs=$elapsedMs bodyLength=${responseBody.length} body=${authResponseSummary(responseBody)}",
        )
        if (!includeAuth) {
            NetLog.log("unauthorized ignored includeAuth=false")
            return
        }
        notifyUnauthorized()
    }

    /**
     * runCatching keeps a failing callback from replacing the NetworkHttpException that the caller
     * throws next.
     */
    private fun notifyUnauthorized() {
        NetLog.log("unauthorized callback dispatch installed=${onUnauthorized != null}")
        runCatching { onUnauthorized?.invoke() }
            .onFailure { failure ->
                NetLog.log("unauthorized callback failed type=${failure::class.simpleName}")
            }
    }

    /**
     * Masks the ticket path, then Bearer values, then key/value pairs, then code= values. For
     * example, token=abc&x=1 becomes token=<redacted>&x=1, and "password":"p" becomes
     * "password":"<redacted>", because the value stops at a quote, comma, brace, ampersand or
     * whitespace.
     */
    internal fun redactSensitiveNetworkLog(message: String): String = message
        .redactWechatTicketPath()
        .replace(
            Regex("""(?i)(Authorization:\s*Bearer\s+)[^\s]+"""),
            "$1<redacted>",
        )
        .replace(
            Regex("""(?i)(["']?(?:token|password|secret|accessToken|phoneCode|signature|access_key_id|signature_nonce|deviceId)["']?\s*(?:=|:)\s*["']?)[^&\s,"'}]+"""),
            "$1<redacted>",
        )
        .replace(
            Regex("""(?i)(code\s*=\s*)[^&\s]+"""),
            "$1<redacted>",
        )

    /**
     * Masks only the segment after qr-ticket/. For example,
     * /api/v1/user/token/wechat/qr-ticket/XYZ?a becomes
     * /api/v1/user/token/wechat/qr-ticket/<redacted>?a.
     */
    private fun String.redactWechatTicketPath(): String =
        replace(
            Regex("""(/api/v1/user/token/wechat/qr-ticket/)[^/?\s]+"""),
            "$1<redacted>",
        )
}
