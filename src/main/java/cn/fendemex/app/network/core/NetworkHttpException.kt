/*
 * Carries a failed HTTP status and the raw body, while the message shows only the body's length.
 */
package cn.fendemex.app.network.core

class NetworkHttpException(
    val statusCode: Int,
    val responseBody: String
) : Exception("HTTP error $statusCode. responseBodyLength=${responseBody.length}")
