/*
 * Holds the proxy endpoint and a token source, and checks both on demand. requireEndpoint throws
 * IllegalArgumentException unless the trimmed endpoint parses as an HTTPS URL whose host is not a
 * listed direct provider host. requireAccessToken throws IllegalStateException when the provider
 * yields null or blank. The default values fail both checks.
 */
package cn.fendemex.ai

import io.ktor.http.URLProtocol
import io.ktor.http.Url

import java.util.Locale

/** Runtime configuration for the first-party cloud model proxy. */
internal class CloudModelProxyConfig(
    val endpoint: String = "",
    private val accessTokenProvider: () -> String? = { null }
) {
    internal fun requireEndpoint(): String {
        val candidate = endpoint.trim()
        require(candidate.isNotEmpty()) { "Cloud model proxy is not configured" }
        val parsed = try {
            Url(candidate)
        } catch (exception: Exception) {
            throw IllegalArgumentException("Cloud model proxy endpoint is invalid", exception)
        }
        require(parsed.protocol == URLProtocol.HTTPS) {
            "Cloud model proxy endpoint must use HTTPS"
        }
        // The host is compared in lowercase, so a mixed-case spelling of a listed host is still
        // rejected.
        require(parsed.host.lowercase(Locale.ROOT) !in DIRECT_PROVIDER_HOSTS) {
            "Cloud model requests must use the first-party proxy"
        }
        return candidate
    }

    internal fun requireAccessToken(): String {
        // The provider runs on every call, so a refreshed token is picked up; a value of only
        // spaces trims to empty and counts as missing.
        val token = accessTokenProvider()?.trim()?.takeIf { it.isNotEmpty() }
        return checkNotNull(token) { "Cloud model proxy authentication is required" }
    }

    private companion object {
        val DIRECT_PROVIDER_HOSTS = setOf(
            "ark.cn-beijing.volces.com",
            "dashscope.aliyuncs.com"
        )
    }
}
