/*
 * Exception for a failed agent chat HTTP response, keeping the numeric status code beside the
 * message.
 */
package cn.fendemex.app.network

class AgentChatHttpException(
    val statusCode: Int,
    message: String,
) : Exception(message)
