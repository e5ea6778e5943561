/*
 * Fetches a JSON list of sensitive words from the configured content host and decodes it with a
 * lenient parser. On success, it hands the decoded words to SensitiveWordsList and returns them
 * wrapped in a Result. Other failures come back as Result.failure, and the shared list is left
 * unchanged.
 */
package cn.fendemex.app.network

import androidx.compose.runtime.internal.StabilityInferred
import cn.fendemex.app.AppSettings
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.unvalidatedmodel.SensitiveWords
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * * 敏感词相关功能
 * 从远程服务器加载敏感词列表
 */
@StabilityInferred(parameters = 1)
object SensitiveWordsRepository {
    /**
     * Used as the builderAction for the Json instance, so the parser accepts relaxed JSON syntax.
     */
    private fun configureLenientJson(flag: JsonBuilder) {
        flag.isLenient = true
    }

    /**
     * The URL is rebuilt from the "content_host" setting on every read, so a changed setting takes
     * effect on the next load.
     */
    private val sensitiveWordsUrl: String
        get() = AppSettings.get("content_host") + "/siteConfig/sensitiveWords.json"

    /**
     * * 加载敏感词数据
     * 从远程服务器获取JSON格式的敏感词列表并反序列化为SensitiveWords对象，随后更新SensitiveWordsList
     */
    suspend fun loadSensitiveWords(): Result<SensitiveWords> {
        return try {
            val json = NetworkClient.client.get(sensitiveWordsUrl).body<String>()
            // The parser is built on each call, with configureLenientJson setting isLenient on its
            // builder.
            val lenientJson = Json(builderAction = ::configureLenientJson)
            val words = lenientJson.decodeFromString(SensitiveWords.serializer(), json)
            // This is reached only after decoding succeeds, so a bad payload never replaces words
            // loaded earlier.
            SensitiveWordsList.updateWords(words)
            Result.success(words)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown so cancellation propagates instead of becoming a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
