/*
 * Chooses a UI language from the device locale and looks up translated strings in a per-language
 * JSON resource, loaded on the first lookup and then cached. Dotted keys walk nested JSON objects,
 * and the key itself is returned when any part is missing. Formatting substitutes positional {n}
 * placeholders into the translated text.
 */
package cn.fendemex.app

import android.os.LocaleList
import com.google.android.gms.internal.mlkit_vision_common.ResourceReader
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object Localization {
    val json = Json { isLenient = true }

    /**
     * Computed once when the object initializes; changing it later doesn't reset the cached
     * translations.
     */
    var languageCode: String = detectLanguage()

    fun detectLanguage(): String {
        val fullTag = LocaleList.getDefault().get(0).toString().lowercase()
        // Matches lowercased tags such as "zh_tw" or "zh_hk" to Traditional Chinese before the
        // exact language-code check, which would only see "zh".
        if (fullTag.startsWith("zh") && (fullTag.contains("hant") || fullTag.contains("tw") || fullTag.contains("hk") || fullTag.contains("mo")))
            return I18n.Language.TRADITIONAL_CHINESE.code

        val systemLang = LocaleList.getDefault().get(0).getLanguage()
        I18n.Language.values().firstOrNull { it.code == systemLang }?.let { return it.code }

        // Fall back to the primary subtag, then to Chinese
        val primary = systemLang.split("-", "_").firstOrNull()?.lowercase().orEmpty()
        return I18n.Language.values().firstOrNull { it.code.lowercase() == primary }?.code ?: I18n.Language.CHINESE.code
    }

    /**
     * Null means not loaded yet; a read that returns null leaves it null so the next call tries
     * again, while a failed read or parse leaves an empty map.
     */
    var translations: Map<String, JsonElement>? = null

    fun translate(key: String): String {
        if (translations == null) {
            try {
                val content = ResourceReader.readText("i18n/$languageCode.json")
                if (content != null) translations = json.parseToJsonElement(content).jsonObject
            } catch (e: Exception) { translations = emptyMap() }
        }
        // Walk dotted keys through nested JSON objects; a missing part yields the key itself
        val result = translations?.let { map ->
            var element: JsonElement? = null
            // For "menu.file.open", the lookup goes map["menu"], then ["file"] and then ["open"],
            // taking the final primitive's text.
            for (part in key.split(".")) {
                element = if (element == null) map[part] else element.jsonObject[part]
                if (element == null) return@let null
            }
            element?.jsonPrimitive?.content
        }
        return result ?: key
    }

    fun format(key: String, vararg args: Any): String {
        var result = translate(key)
        // Placeholders are replaced in index order, so text substituted for {0} that itself
        // contains "{1}" is replaced again by the next argument.
        args.forEachIndexed { i, v -> result = result.replace("{$i}", v.toString()) }
        return result
    }
}
