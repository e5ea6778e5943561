/*
 * Holds a fixed list of fourteen keyword strings, a shared default Json codec, and an extractor
 * that pulls one JSON object out of surrounding text.
 */
package cn.fendemex.app.ui.study;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public abstract class StudyRoomJsonUtil {
    public static final List<String> searchKeywords = CollectionsKt.listOf(new String[]{"搜索", "查找", "搜", "题目", "题", "这道题", "答疑", "解答", "解题", "怎么做", "不会做", "帮助", "帮忙", "请问"});
    public static final Json jsonCodec = Json.Default;

    // Parses the span from the first '{' to the last '}' as a JsonObject; null when absent or invalid
    public static final JsonObject parseJsonObject(String response) {
        try {
            int first = response.indexOf('{');
            int last = response.lastIndexOf('}');
            JsonObject jsonObject = null;
            // Example: in Sure: {"q":1} thanks, first is 6 and last is 12, so {"q":1} is parsed.
            // Text holding two objects spans both and fails to parse.
            if (first >= 0 && last > first) {
                Json json = jsonCodec;
                String strSubstring = response.substring(first, last + 1);
                jsonObject = JsonElementKt.getJsonObject(json.parseToJsonElement(strSubstring));
            }
            return jsonObject;
        } catch (Throwable th) {
            return null;
        }
    }
}
