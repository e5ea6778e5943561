/*
 * Supporting helpers for the Tal client: a host check that runs before any Tal request, merging of
 * the signed query into the target URL, and formatting of provider HTTP errors. The allowed host
 * is read from the tal_host setting on every access, so the next check always uses the current
 * setting.
 */
@file:JvmName("TalHttpClientKt")

package cn.fendemex.app.network

import cn.fendemex.app.AppSettings
import cn.fendemex.app.network.core.NetworkHttpException
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.parseQueryString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

private val TAL_HTTP_HOST: String get() = Url(AppSettings.get("tal_host")).host

internal const val TAL_SIGNATURE_PATH = "/api/v1/tal/signature"

internal fun appendTalQuery(
    url: String,
    query: String,
): String {
    if (query.isBlank()) return url
    val builder = URLBuilder(url)
    builder.parameters.appendAll(parseQueryString(query))
    return builder.buildString()
}

internal fun providerErrorMessage(exception: NetworkHttpException): String {
    val json = runCatching { Json.parseToJsonElement(exception.responseBody).jsonObject }.getOrNull()
    val code = json.stringValue("code")
    val message = json.stringValue("msg")
    // For status 400 with body {"code":"E1","msg":"bad"} this yields "HTTP 400: code=E1: bad"; a
    // body that is not a JSON object yields just "HTTP 400".
    return buildList {
        add("HTTP ${exception.statusCode}")
        if (code != null) add("code=$code")
        if (message != null) add(message)
    }.joinToString(": ")
}

internal fun requireTalHttpUrl(fullUrl: String) {
    val url = runCatching { Url(fullUrl) }
        .getOrElse { raw -> throw IllegalArgumentException("Invalid Tal URL", raw) }
    require(url.protocol == URLProtocol.HTTP || url.protocol == URLProtocol.HTTPS) {
        "Tal URL must use HTTP or HTTPS"
    }
    // The host comparison ignores case.
    require(url.host.equals(TAL_HTTP_HOST, ignoreCase = true)) { "Tal URL host is not allowed" }
}

private fun JsonObject?.stringValue(key: String): String? {
    return (this?.get(key) as? JsonPrimitive)?.contentOrNull
}
