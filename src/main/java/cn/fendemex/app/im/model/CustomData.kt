/*
 * Holds a custom chat message as a kotlinx.serialization model, with its sender, receiver,
 * content, and optional quote, recall and mention fields.
 */
package cn.fendemex.app.im.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Fields that default to null may be left out of decoded input, while the six without defaults
 * must be present.
 */
@Serializable
data class CustomData(
    val action: String,
    val msgType: String,
    val senderId: String,
    val faceUrl: String? = null,
    val nickName: String? = null,
    val receiver: String,
    val text: String? = null,
    val image: String? = null,
    val video: String? = null,
    val audio: String? = null,
    val data: JsonObject? = null,
    val quoteMsgId: String? = null,
    val quoteText: String? = null,
    val quoteSenderId: String? = null,
    val quoteSenderName: String? = null,
    val recallMsgId: String? = null,
    val atUserList: List<String>? = null,
)
