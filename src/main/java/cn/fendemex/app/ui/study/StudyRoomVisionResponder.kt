/*
 * Posts a question and an image URL to the responses endpoint and returns the first output_text in
 * the reply, or null. The request holds the model, one user turn carrying the text and then the
 * image, and idempotencyKey as session_id. Any exception from building, posting or parsing is
 * caught by runCatching and also yields null.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.network.core.NetworkClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object StudyRoomVisionResponder {
    suspend fun respond(
        imageUrl: String,
        questionText: String,
        idempotencyKey: String,
        model: String,
    ): String? = runCatching {
        val requestBody = buildJsonObject {
            put("model", model)
            put(
                "input",
                buildJsonArray {
                    add(
                        buildJsonObject {
                            put("role", "user")
                            put(
                                "content",
                                buildJsonArray {
                                    add(buildJsonObject {
                                        put("type", "input_text")
                                        put("text", questionText)
                                    })
                                    add(buildJsonObject {
                                        put("type", "input_image")
                                        put("image_url", imageUrl)
                                    })
                                },
                            )
                        },
                    )
                },
            )
            put("session_id", idempotencyKey)
        }
        // A reply that is not a JSON object, or an output that is not an array, throws and so
        // becomes null.
        val response = NetworkClient.post(
            path = "/api/v1/volcengine/responses",
            body = requestBody,
        ).jsonObject
        // Output items whose type is not message are skipped, as are non-object entries at either
        // level.
        response["output"]?.jsonArray?.forEach { output ->
            val item = output as? JsonObject ?: return@forEach
            if (item["type"]?.jsonPrimitive?.contentOrNull != "message") return@forEach
            item["content"]?.jsonArray?.forEach { content ->
                val contentObject = content as? JsonObject ?: return@forEach
                // Text that is a JSON null gives null content, so the search moves on to the next
                // part instead of returning.
                if (
                    contentObject["type"]?.jsonPrimitive?.contentOrNull == "output_text" &&
                    contentObject["text"] != null
                ) {
                    val text = contentObject["text"]?.jsonPrimitive?.contentOrNull
                    // This return exits both loops and runCatching together, so the first match
                    // wins and later parts are ignored.
                    if (text != null) return@runCatching text
                }
            }
        }
        null
    }.getOrNull()
}
