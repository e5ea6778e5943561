/*
 * Validates and encodes JSON tool signals. parseToolSignal caps the text length, decodes leniently
 * and checks the fields every op shares. It then applies per-op rules and hands snapshot ops to
 * isValidSnapshot; any failed check returns null.
 */
package app.paper

import cn.fendemex.app.ui.study.paper.PaperSnapshot
import cn.fendemex.app.ui.study.paper.PaperToolSignal
import kotlinx.serialization.json.Json

object PaperToolSignals {
    // Fields newer peers add are skipped, and every field goes out, defaults included.
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    val uuidPattern = Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")

    fun parseToolSignal(text: String): PaperToolSignal? {
        // Text over 4,096 characters is refused before decoding.
        if (text.length > 4_096) return null
        val signal = runCatching { json.decodeFromString(PaperToolSignal.serializer(), text) }.getOrNull() ?: return null
        // Every op needs version 1, a non-blank owner id of at most 256 characters, a positive
        // sequence, and a track name made of the prefix plus exactly one lowercase UUID.
        if (
            signal.version != 1 || signal.ownerId.isBlank() || signal.ownerId.length > 256
            || signal.sequence <= 0L || !signal.trackName.startsWith("acme.paper.v1.")
            || !signal.trackName.removePrefix("acme.paper.v1.").matches(uuidPattern)
        )
            return null
        // These control ops are valid only without a snapshot attached.
        return when (signal.op) {
            "mode", "capture", "clear", "cleared" ->
                signal.takeIf {
                    it.snapshot == null
                }
            "pointer" -> signal.takeIf {
                // Coordinates are normalized: NaN and infinities fail, as does x = 1.2; the image
                // id must be "live" or a UUID.
                it.x.isFinite() && it.y.isFinite() && it.x in 0f..1f && it.y in 0f..1f
                    && (it.imageId == "live" || uuidPattern.matches(it.imageId)) && it.snapshot == null
            }
            "snapshot" -> signal.takeIf { isValidSnapshot(it.snapshot) }
            else -> null
        }
    }

    fun encode(signal: PaperToolSignal): String = json.encodeToString(PaperToolSignal.serializer(), signal)

    fun isValidSnapshot(snapshot: PaperSnapshot?): Boolean {
        // Both dimensions must be 1 to 4,096, so a 0 by 100 snapshot fails.
        if (snapshot == null || !uuidPattern.matches(snapshot.id) || snapshot.width !in 1..4_096 || snapshot.height !in 1..4_096) return false
        if (snapshot.url.length > 2_048 || (!snapshot.url.startsWith("https://") && !snapshot.url.startsWith("http://"))) return false
        // Any whitespace or control character rejects the URL, e.g. an embedded space or newline.
        return snapshot.url.none { it.isWhitespace() || it.code < 32 }
    }
}
