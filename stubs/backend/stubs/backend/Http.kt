// Stand-in for the app's backend server (which can't be had here): the HTTP plumbing of the
// stand-in. A request as the handlers see it (Call), the answer they give (Reply), the error they
// throw (HttpError), and the readers for query strings, JSON, url-encoded forms and multipart
// bodies. Uses only the JDK's com.sun.net.httpserver and kotlinx.serialization.json.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayInputStream
import java.io.OutputStream
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/** A refusal: answered as HTTP [status] with body {"code":"<status>","msg":msg}. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

/** What a handler answers: a status, a content type and the body, or a body written as a stream. */
class Reply(
    val status: Int = 200,
    val contentType: String = "application/json; charset=utf-8",
    val body: ByteArray = ByteArray(0),
    val stream: ((OutputStream) -> Unit)? = null,
    /** Run once the answer is sent. */
    val after: (() -> Unit)? = null,
) {
    companion object {
        fun json(value: JsonElement, status: Int = 200) =
            Reply(status, body = Json.encodeToString(JsonElement.serializer(), value).toByteArray())

        fun error(status: Int, msg: String) = json(buildJsonObject {
            put("code", status.toString())
            put("msg", msg)
        }, status)

        /** The plain success envelope for calls whose answer carries nothing else. */
        fun ok(msg: String = "ok") = json(buildJsonObject {
            put("code", "200")
            put("msg", msg)
        })
    }
}

/** One part of a multipart/form-data body. */
class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** One request as the handlers see it. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath.let { URLDecoder.decode(it, "UTF-8") }
    val query: Map<String, String> = parseUrlEncoded(exchange.requestURI.rawQuery.orEmpty())

    val bytes: ByteArray by lazy {
        val raw = exchange.requestBody.readBytes()
        val encoding = exchange.requestHeaders.getFirst("Content-Encoding").orEmpty()
        if (encoding.contains("gzip", ignoreCase = true) && raw.isNotEmpty()) {
            GZIPInputStream(ByteArrayInputStream(raw)).readBytes()
        } else {
            raw
        }
    }

    val text: String by lazy { String(bytes, Charsets.UTF_8) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The body as a JSON object; an empty body reads as {}. Any other body is refused with 400. */
    val json: JsonObject by lazy {
        if (text.isBlank()) {
            JsonObject(emptyMap())
        } else {
            runCatching { Json.parseToJsonElement(text) as JsonObject }
                .getOrElse { throw HttpError(400, "Body is not a JSON object") }
        }
    }

    /** Fields of a form-urlencoded body. */
    val form: Map<String, String> by lazy { parseUrlEncoded(text) }

    /** Parts of a multipart/form-data body, by part name. */
    val parts: Map<String, Part> by lazy {
        val type = header("Content-Type").orEmpty()
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1)
            ?: throw HttpError(400, "Expected a multipart/form-data body")
        parseMultipart(bytes, boundary).associateBy { it.name }
    }

    /** The Bearer token of the Authorization header, if any. */
    val bearer: String? get() = header("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }
        ?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    // Query parameters.
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qInt(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: throw HttpError(400, "Parameter $name must be a number") }
    fun qIntReq(name: String): Int = qInt(name) ?: throw HttpError(400, "Parameter $name is required")
    fun qBool(name: String): Boolean? = q(name)?.toBooleanStrictOrNull()

    // Body fields.
    fun b(name: String): JsonElement? = json[name]?.takeIf { it !is JsonNull }
    fun bStr(name: String): String? = (b(name) as? JsonPrimitive)?.contentOrNull
    fun bInt(name: String): Int? = bStr(name)?.let { it.toIntOrNull() ?: throw HttpError(400, "Field $name must be a number") }
    fun bIntReq(name: String): Int = bInt(name) ?: throw HttpError(400, "Field $name is required")
    fun bStrReq(name: String): String = bStr(name) ?: throw HttpError(400, "Field $name is required")
}

fun parseUrlEncoded(s: String): Map<String, String> =
    s.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        val value = if ('=' in pair) pair.substringAfter('=') else ""
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

/** Splits a multipart body on its boundary; each part's headers are read for name and filename. */
fun parseMultipart(body: ByteArray, boundary: String): List<Part> {
    val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
    val result = mutableListOf<Part>()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        var partStart = start + delimiter.size
        // "--" after the delimiter closes the body.
        if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
        if (partStart + 1 < body.size && body[partStart] == '\r'.code.toByte()) partStart += 2
        val next = indexOf(body, delimiter, partStart)
        if (next < 0) break
        // The part ends with CRLF before the next delimiter.
        val partEnd = if (next >= 2 && body[next - 2] == '\r'.code.toByte()) next - 2 else next
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), partStart)
        if (headerEnd in partStart until partEnd) {
            val headers = String(body, partStart, headerEnd - partStart, Charsets.UTF_8).split("\r\n")
            val disposition = headers.filter { it.startsWith("Content-Disposition", ignoreCase = true) }.joinToString(";")
            val name = Regex("(?<![A-Za-z])name=\"?([^\";]*)\"?").find(disposition)?.groupValues?.get(1)
            val filename = Regex("filename=\"?([^\";]*)\"?").find(disposition)?.groupValues?.get(1)
            val type = headers.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
            if (name != null) {
                result += Part(name, filename, type, body.copyOfRange(headerEnd + 4, partEnd))
            }
        }
        start = next
    }
    return result
}

private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..haystack.size - needle.size) {
        for (j in needle.indices) if (haystack[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

// ---- times: the app reads ISO instants ("2025-01-01T08:00:00Z") ----

fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)

fun Instant.iso(): String = toString()

/** Reads a time filter: an ISO instant, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (local zone); else null. */
fun parseTime(s: String?): Instant? {
    if (s.isNullOrBlank()) return null
    return runCatching { Instant.parse(s) }.getOrNull()
        ?: runCatching {
            LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant()
        }.getOrNull()
        ?: runCatching { LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant() }.getOrNull()
}

// ---- JSON building ----

/** A page of a list as the app's list responses carry it: pageNo, pageSize, total, list. */
fun <T> Call.page(items: List<T>, defaultSize: Int = 20, extra: JsonObjectBuilder.() -> Unit = {}, toJson: (T) -> JsonElement): Reply {
    val pageNo = (qInt("pageNo") ?: 1).coerceAtLeast(1)
    val pageSize = (qInt("pageSize") ?: defaultSize).coerceIn(1, 1000)
    val slice = items.drop((pageNo - 1) * pageSize).take(pageSize)
    return Reply.json(buildJsonObject {
        put("pageNo", pageNo)
        put("pageSize", pageSize)
        put("total", items.size)
        extra()
        put("list", JsonArray(slice.map(toJson)))
    })
}
