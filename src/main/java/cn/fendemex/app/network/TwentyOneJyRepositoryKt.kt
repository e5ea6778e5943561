/*
 * Maps an upstream path onto the backend proxy; /api/v3/x becomes /api/v1/21cnjy/x, and a bare
 * /api/v3 with no trailing slash is rejected.
 */
@file:JvmName("TwentyOneJyRepositoryKt")

package cn.fendemex.app.network

private const val TWENTY_ONE_JY_PROXY_PREFIX = "/api/v1/21cnjy"

private const val TWENTY_ONE_JY_UPSTREAM_PREFIX = "/api/v3"

internal fun twentyOneJyProxyPath(upstreamPath: String): String {
    require(upstreamPath.startsWith("$TWENTY_ONE_JY_UPSTREAM_PREFIX/")) {
        "Unsupported 21cnjy upstream path: $upstreamPath"
    }
    return "$TWENTY_ONE_JY_PROXY_PREFIX${upstreamPath.removePrefix(TWENTY_ONE_JY_UPSTREAM_PREFIX)}"
}
