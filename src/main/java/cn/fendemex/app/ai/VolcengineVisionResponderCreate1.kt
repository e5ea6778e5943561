/*
 * Builds a request for one user message that carries a text part and then an image part, posts it
 * through the shared network client, and searches the JSON reply for text. It returns the first
 * output_text value that is not JSON null, found inside a message-typed output, and returns null
 * if nothing matches or anything fails.
 */
package cn.fendemex.app.ai

import cn.fendemex.app.network.core.NetworkClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import logging.AppLogger

/**
 * 调用火山视觉代理接口，返回第一段非空的 output_text 文本
 */
suspend fun requestVisionResponse(model: String, imageUrl: String, text: String): String? {
    // The body holds the model and an input array with a single user entry, whose content lists
    // the text part before the image part.
    val body = buildJsonObject {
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
                                add(
                                    buildJsonObject {
                                        put("type", "input_text")
                                        put("text", text)
                                    },
                                )
                                add(
                                    buildJsonObject {
                                        put("type", "input_image")
                                        put("image_url", imageUrl)
                                    },
                                )
                            },
                        )
                    },
                )
            },
        )
    }
    return try {
        val resp = NetworkClient.post("/api/v1/volcengine/responses", body = body)
        val root = resp.jsonObject
        // Entries that are not objects, whose type is not message, or that have no content array
        // are skipped; with no output array at all the loop does nothing and null follows.
        root["output"]?.jsonArray?.forEach { output ->
            val obj = output as? JsonObject ?: return@forEach
            if (obj["type"]?.jsonPrimitive?.contentOrNull == "message") {
                obj["content"]?.jsonArray?.forEach { content ->
                    val item = content as? JsonObject ?: return@forEach
                    if (item["type"]?.jsonPrimitive?.contentOrNull == "output_text") {
                        // This return is non-local, so it leaves the whole function at the first
                        // match and later outputs are never read; with two message outputs, only
                        // the first one's text comes back.
                        item["text"]?.jsonPrimitive?.contentOrNull?.let { return it }
                    }
                }
            }
        }
        null
    } catch (e: Exception) {
        AppLogger.e("火山视觉代理请求失败", emptyArray<Any?>(), e)
        null
    }
}
