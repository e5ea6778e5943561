/*
 * Validates and encodes JSON board signals: parse rejects long, undecodable or non-version-1 text,
 * then keeps only query and status ops that meet their field rules.
 */
package app.paper

import cn.fendemex.app.ui.study.paper.PaperBoardSignal
import com.google.android.gms.internal.mlkit_vision_common.e6_2
import kotlinx.serialization.json.Json

object PaperBoardSignals {
    // Fields newer peers add are skipped, and every field goes out, defaults included.
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    val uuidPattern = Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")

    fun parse(text: String): PaperBoardSignal? {
        if (text.length > 2_048) return null
        // Malformed JSON yields null instead of throwing.
        val signal = runCatching { json.decodeFromString(PaperBoardSignal.serializer(), text) }.getOrNull() ?: return null
        if (signal.version != 1) return null
        // A query must have an empty track name and zero sequence; a status needs a positive
        // sequence and a track name that passes e6_2.a and whose part after the prefix is a
        // lowercase UUID.
        return when (signal.op) {
            "query" -> signal.takeIf { it.trackName.isEmpty() && it.sequence == 0L }
            "status" -> signal.takeIf {
                it.sequence > 0L && e6_2.a(it.trackName) && uuidPattern.matches(it.trackName.removePrefix("acme.paper.v1."))
            }
            else -> null
        }
    }
    fun encode(signal: PaperBoardSignal): String = json.encodeToString(PaperBoardSignal.serializer(), signal)
}
