// Stand-in for the app's backend server (which can't be had here): RTC rooms and tokens,
// courseware tokens and the question-provider signature, settings, version info and server time,
// file upload (kept in memory and served back), the study agent chat (a server-sent event stream)
// and the vision proxy, and the smart-paper (21cnjy) proxy over the stand-in's question bank.
// No language or vision model runs here: the agent and vision answers are built from the stored
// records and the request, and say so.
package stubs.backend

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The key the stand-in signs its tokens with (HMAC-SHA256). */
internal const val SIGNING_KEY = "fendemex-backend-stand-in"

internal fun hmac(data: String): ByteArray =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SIGNING_KEY.toByteArray(), "HmacSHA256")) }.doFinal(data.toByteArray())

internal fun signHex(data: String): String = hmac(data).joinToString("") { "%02x".format(it) }

private fun b64url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

/** A JWT (HS256, signed with [SIGNING_KEY]) carrying [claims]. */
internal fun jwt(claims: JsonObject): String {
    val head = b64url("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    val body = b64url(claims.toString().toByteArray())
    return "$head.$body.${b64url(hmac("$head.$body"))}"
}

private const val RTC_TOKEN_SECONDS = 6 * 3600
private const val MAX_UPLOAD_BYTES = 20 * 1024 * 1024

internal fun Backend.serviceRoutes() {
    // ---- RTC ----

    route("POST", "/api/v1/rtc/room/lesson") { c ->
        val me = c.me()
        val lesson = st.lessons[c.bIntReq("lessonId")] ?: throw HttpError(404, "Lesson not found")
        val k = st.classes[lesson.classId]
        if (st.memberOf(lesson.classId, me.id) == null && (k == null || !st.isTeacher(k, me.id))) {
            throw HttpError(403, "Not a member of this lesson's class")
        }
        val name = "lesson-${lesson.id}"
        val room = st.rtcRooms.getOrPut(name) { RtcRoom(name, lesson.id, st.classMembers(lesson.classId).map { it.userId }, me.id) }
        Reply.json(buildJsonObject { put("room", room.name) })
    }

    route("POST", "/api/v1/rtc/room/user") { c ->
        val me = c.me()
        val other = st.user(c.bIntReq("userId")) ?: throw HttpError(404, "User not found")
        if (other.id == me.id) throw HttpError(400, "A call needs another user")
        val name = "call-${minOf(me.id, other.id)}-${maxOf(me.id, other.id)}"
        val room = st.rtcRooms.getOrPut(name) { RtcRoom(name, null, listOf(me.id, other.id), me.id) }
        Reply.json(buildJsonObject { put("room", room.name) })
    }

    route("POST", "/api/v1/rtc/token") { c ->
        val me = c.me()
        val room = st.rtcRooms[c.bStrReq("room")] ?: throw HttpError(404, "Room not found")
        if (room.lessonId == null && me.id !in room.userIds) throw HttpError(403, "Not invited to this call")
        val issued = now()
        val token = jwt(buildJsonObject {
            put("iss", "backend-stand-in")
            put("sub", me.id.toString())
            put("name", me.username)
            put("nbf", issued.epochSecond)
            put("exp", issued.epochSecond + RTC_TOKEN_SECONDS)
            put("metadata", c.bStr("metaData") ?: "")
            put("video", buildJsonObject {
                put("room", room.name)
                put("roomJoin", true)
                put("canPublish", true)
                put("canSubscribe", true)
                put("canPublishData", true)
                put("canUpdateOwnMetadata", true)
            })
        })
        Reply.json(buildJsonObject {
            put("token", token)
            put("duration", RTC_TOKEN_SECONDS)
            put("endpoint", "127.0.0.1:${Backend.port}/rtc")
        })
    }

    // ---- courseware ----

    route("POST", "/api/v1/lingua/token") { c ->
        val me = c.me()
        val issued = now()
        val room = c.bStr("room")?.takeIf { it.isNotBlank() } ?: "lingua-${me.id}"
        Reply.json(buildJsonObject {
            put("token", jwt(buildJsonObject {
                put("iss", "backend-stand-in")
                put("sub", me.id.toString())
                put("room", room)
                put("exp", issued.epochSecond + 3600)
            }))
            put("duration", 3600)
            put("endpoint", "127.0.0.1:${Backend.port}/lingua")
        })
    }

    route("GET", "/api/v1/tal/evl/option") { c ->
        val me = c.me()
        val timestamp = now().epochSecond
        val nonce = randomHex(8)
        val signature = Base64.getEncoder().encodeToString(hmac("evl:${me.id}:$timestamp:$nonce"))
        val url = "ws://127.0.0.1:${Backend.port}/tal/evl/realtime?access_key_id=standin-tal&timestamp=$timestamp&signature_nonce=$nonce"
        Reply.json(buildJsonObject {
            put("accessKeyID", "standin-tal")
            put("timestamp", timestamp)
            put("signature", signature)
            put("signatureNonce", nonce)
            put("evlRealtimeURL", url)
            put("encodedEvlRealtimeURL", java.net.URLEncoder.encode(url, "UTF-8"))
            put("evlRealtimeMod", "standin")
        })
    }

    route("POST", "/api/v1/lingua/word-study") { c ->
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        val score = c.bIntReq("score")
        st.wordStudies += Triple(userId, score, now())
        val awarded = st.award(userId, PointTypes.WORD_STUDY, 0, 0, "Word study")
        Reply.json(buildJsonObject {
            put("code", "200")
            put("msg", "Word study recorded")
            put("awardPoint", awarded)
        })
    }

    // Signs a request for the question provider (served under /tal, which checks the signature).
    route("POST", "/api/v1/tal/signature") { c ->
        val body = c.text
        val timestamp = now().epochSecond
        val nonce = randomHex(8)
        val signature = talSignature(timestamp.toString(), nonce, body)
        Reply.json(buildJsonObject {
            put("accessKeyID", TAL_ACCESS_KEY)
            put("timestamp", timestamp)
            put("signature", signature)
            put("signatureNonce", nonce)
            put("urlParams", "access_key_id=$TAL_ACCESS_KEY&timestamp=$timestamp&signature_nonce=$nonce&signature=$signature")
            put("requestBody", body)
        })
    }

    // ---- settings, versions, time ----

    route("GET", "/api/v1/setting", open = true) { c ->
        Reply.json(st.settingJson(st.settings[c.qIntReq("id")] ?: throw HttpError(404, "Setting not found")))
    }

    route("GET", "/api/v1/settings", open = true) { c ->
        val type = c.qInt("type")
        c.page(st.settings.values.filter { it.status == 1 && (type == null || it.type == type) }) { st.settingJson(it) }
    }

    route("GET", "/api/v1/setting/timestamp", open = true) { _ ->
        Reply.json(buildJsonObject {
            put("code", "200")
            put("msg", "ok")
            put("timestamp", System.currentTimeMillis())
        })
    }

    // ---- files ----

    route("POST", "/api/v1/upload/file") { c ->
        val me = c.me()
        val file = c.parts["file"] ?: throw HttpError(400, "No file part")
        if (file.bytes.isEmpty()) throw HttpError(400, "The file is empty")
        if (file.bytes.size > MAX_UPLOAD_BYTES) throw HttpError(413, "The file is larger than 20 MB")
        val name = (file.filename ?: "upload.bin").substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "upload.bin" }
        val rec = st.addFile(name, file.contentType ?: "application/octet-stream", file.bytes, c.parts["fileType"]?.text, me.id)
        Reply.json(buildJsonObject {
            put("code", 0)
            put("msg", "")
            put("url", st.fileUrl(rec))
            put("filename", rec.filename)
            put("fileSize", rec.bytes.size)
            put("fileKey", rec.key)
        })
    }

    routePrefix("GET", "/files/") { c ->
        val f = st.files[c.path.removePrefix("/files/").substringBefore('/')] ?: throw HttpError(404, "File not found")
        Reply(contentType = f.contentType, body = f.bytes)
    }

    // ---- the study agent (server-sent events) ----

    route("POST", "/api/v1/chat/stream") { c ->
        val me = c.me()
        val messages = (c.b("messages") as? JsonArray) ?: throw HttpError(400, "Field messages is required")
        val memory = c.b("memory") as? JsonObject
        val threadId = memory?.str("thread") ?: "user-${me.id}"
        val asked = messages.lastOrNull { (it as? JsonObject)?.str("role") == "user" }?.let { (it as JsonObject).str("content") }
            ?: throw HttpError(400, "No user message")
        val thread = st.chatThreads.getOrPut(threadId) { mutableListOf() }
        thread += ChatMsg("user", asked)
        val answer = agentAnswer(me, asked, thread.count { it.role == "user" })
        thread += ChatMsg("assistant", answer)
        // Sent in small pieces, as a model's stream would arrive.
        val pieces = Regex("\\S+\\s*").findAll(answer).map { it.value }.toList()
        Reply(contentType = "text/event-stream; charset=utf-8", stream = { out ->
            fun send(data: String) {
                out.write("data: $data\n\n".toByteArray())
                out.flush()
            }
            Backend.agentStreamGate?.await(10, java.util.concurrent.TimeUnit.SECONDS)
            for (piece in pieces) {
                send(buildJsonObject {
                    put("type", "text-delta")
                    put("payload", buildJsonObject { put("text", piece) })
                }.toString())
                Thread.sleep(5)
            }
            send("""{"type":"text-end","payload":{}}""")
            send("""{"type":"finish","payload":{}}""")
            send("[DONE]")
        })
    }

    // The vision proxy: no vision model here; the answer reports what it was given, or the fields
    // asked for that a test says the image shows.
    route("POST", "/api/v1/volcengine/responses") { c ->
        c.me()
        val content = (c.b("input") as? JsonArray)?.flatMap { ((it as? JsonObject)?.get("content") as? JsonArray).orEmpty() }.orEmpty()
        val text = content.firstNotNullOfOrNull { (it as? JsonObject)?.takeIf { p -> p.str("type") == "input_text" }?.str("text") }
        val imageUrl = content.firstNotNullOfOrNull { (it as? JsonObject)?.takeIf { p -> p.str("type") == "input_image" }?.str("image_url") }
            ?: throw HttpError(400, "No input_image")
        val file = st.files[imageUrl.substringAfter("/files/", "").substringBefore('/')]
        val size = file?.let { imageSize(it.bytes) }
        val described = when {
            file == null -> "an image at $imageUrl that is not stored here"
            size != null -> "the image ${file.filename} (${size.first}x${size.second} px, ${file.bytes.size} bytes)"
            else -> "the file ${file.filename} (${file.bytes.size} bytes)"
        }
        // A question asking for JSON fields gets those of them the image is said to show (Backend.visionSees).
        val fields = text?.let { Regex("\\{.*\\}", RegexOption.DOT_MATCHES_ALL).find(it) }
            ?.let { runCatching { Json.parseToJsonElement(it.value) as? JsonObject }.getOrNull() }
        val seen = file?.let { Backend.visionSees(it.bytes) }
        val answer = if (fields != null && seen != null) JsonObject(fields.keys.filter { it in seen }.associateWith { seen[it]!! }).toString()
        else "No vision model runs on this backend stand-in. It received $described" +
            (text?.let { " with the question: \"${it.take(200)}\"" } ?: "") + "."
        Reply.json(buildJsonObject {
            put("id", "resp_" + randomHex(8))
            put("session_id", c.bStr("session_id"))
            put("output", buildJsonArray {
                add(buildJsonObject {
                    put("type", "message")
                    put("role", "assistant")
                    put("content", buildJsonArray {
                        add(buildJsonObject {
                            put("type", "output_text")
                            put("text", answer)
                        })
                    })
                })
            })
        })
    }

    smartPaperRoutes()
}

internal const val TAL_ACCESS_KEY = "standin-tal"

/** The question provider's signature over timestamp, nonce and body (URL-safe, so it passes a query string unchanged). */
internal fun talSignature(timestamp: String, nonce: String, body: String): String =
    b64url(hmac("$TAL_ACCESS_KEY\n$timestamp\n$nonce\n$body"))

/** The stand-in agent's answer: what the records say about the caller, by the words of the question. */
private fun agentAnswer(me: UserRec, asked: String, turn: Int): String {
    val q = asked.lowercase()
    val facts = mutableListOf<String>()
    if (listOf("point", "积分").any { it in q }) {
        facts += "You have ${st.points.values.filter { it.userId == me.id }.sumOf { it.amount }} points."
    }
    if (listOf("homework", "work", "作业").any { it in q }) {
        val mine = st.works.values.filter { it.userId == me.id }
        facts += "You have handed in ${mine.size} homework, ${mine.count { it.state == 0 }} still waiting to be checked."
    }
    if (listOf("lesson", "class", "课").any { it in q }) {
        val next = st.lessons.values.filter { st.memberOf(it.classId, me.id) != null && it.status() != 2 }.minByOrNull { it.beginTime ?: now() }
        facts += next?.let { "Your next lesson is \"${it.name}\" at ${it.beginTime?.iso()}." } ?: "You have no lesson coming up."
    }
    if (listOf("wrong", "mistake", "错题").any { it in q }) {
        facts += "Your wrong-question book holds ${st.wrongQuestions.values.count { it.userId == me.id }} questions."
    }
    val head = "This is the backend stand-in's study agent (no language model runs here), turn $turn."
    val body = if (facts.isEmpty()) "You asked: \"${asked.take(200)}\". Ask about your points, homework, lessons or wrong questions." else facts.joinToString(" ")
    return "$head $body"
}

// ---- smart papers (the 21cnjy proxy) over the question bank ----

private fun Backend.smartPaperRoutes() {
    fun ok(data: JsonElement) = Reply.json(buildJsonObject {
        put("code", "0")
        put("msg", "ok")
        put("data", data)
    })

    route("GET", "/api/v1/21cnjy/common/subjects") { c ->
        val stage = c.qIntReq("stage")
        ok(JsonArray(st.subjects.filter { it.value.first == stage }.map { (id, v) ->
            buildJsonObject { put("subjectId", id); put("subjectName", v.second) }
        }))
    }

    route("GET", "/api/v1/21cnjy/common/versions") { c ->
        val subjectId = c.qIntReq("subjectId")
        ok(JsonArray(st.versions.filter { it.value.first == subjectId }.map { (id, v) ->
            buildJsonObject { put("versionId", id); put("versionName", v.second) }
        }))
    }

    route("GET", "/api/v1/21cnjy/common/books") { c ->
        val versionId = c.qIntReq("versionId")
        ok(JsonArray(st.books.filter { it.value.first == versionId }.map { (id, v) ->
            buildJsonObject { put("bookId", id); put("bookName", v.second); put("grade", v.third) }
        }))
    }

    route("GET", "/api/v1/21cnjy/common/chapters") { c ->
        ok(JsonArray(st.chapters[c.qIntReq("bookId")].orEmpty().map(::treeJson)))
    }

    route("GET", "/api/v1/21cnjy/common/knowledge") { c ->
        ok(JsonArray(st.knowledge[c.qIntReq("subjectId")].orEmpty().map(::treeJson)))
    }

    route("POST", "/api/v1/21cnjy/papers/question-count2") { c ->
        val pool = c.bankPool()
        val types = (c.b("types") as? JsonArray)?.map { it.jsonPrimitive.content.toInt() }
        ok(JsonArray(pool.groupBy { it.type }.toSortedMap().filter { types == null || it.key in types }.map { (type, qs) ->
            buildJsonObject {
                put("typeId", type)
                put("typeName", st.typeName(type))
                put("total", qs.size)
                put("difficultData", JsonArray(qs.groupBy { it.difficult }.toSortedMap().map { (d, dq) ->
                    buildJsonObject { put("difficult", d); put("difficultLabel", st.difficultName(d)); put("total", dq.size) }
                }))
            }
        }))
    }

    val create: Handler = { c ->
        val pool = c.bankPool()
        val elements = (c.b("elements") as? JsonArray) ?: throw HttpError(400, "Field elements is required")
        val chosen = LinkedHashMap<Int, MutableList<BankQuestion>>()
        for (e in elements) {
            val o = e as JsonObject
            val type = o.str("type")?.toIntOrNull() ?: throw HttpError(400, "An element needs a type")
            val amount = o.str("amount")?.toIntOrNull() ?: 0
            val difficult = o.str("difficult")?.toIntOrNull()
            val taken = chosen.values.flatten().map { it.id }.toSet()
            val picks = pool.filter { it.type == type && it.id !in taken }
                .sortedBy { if (it.difficult == difficult) 0 else 1 }
                .take(amount)
            chosen.getOrPut(type) { mutableListOf() } += picks
        }
        if (chosen.values.all { it.isEmpty() }) throw HttpError(400, "No questions match this range")
        val subjectName = st.subjects[c.bIntReq("subjectId")]?.second ?: "Paper"
        ok(buildJsonArray {
            add(buildJsonObject {
                put("title", "$subjectName practice paper")
                put("paperStructure", JsonArray(chosen.filterValues { it.isNotEmpty() }.map { (type, qs) ->
                    buildJsonObject {
                        put("groupTitle", st.typeName(type))
                        put("groupScore", (qs.size * st.scoreOf(type)).toString())
                        put("questions", JsonArray(qs.map { q ->
                            buildJsonObject {
                                put("questionId", q.id)
                                put("stem", q.stem)
                                put("typeName", st.typeName(q.type))
                                put("difficultName", st.difficultName(q.difficult))
                                put("score", st.scoreOf(q.type))
                                if (q.options.isNotEmpty()) put("options", JsonObject(q.options.mapValues { JsonPrimitive(it.value) }))
                            }
                        }))
                    }
                }))
            })
        })
    }
    route("POST", "/api/v1/21cnjy/papers/smart-category", handler = create)
    route("POST", "/api/v1/21cnjy/papers/smart-knowledge", handler = create)
}

private fun treeJson(n: TreeNode): JsonObject = buildJsonObject {
    put("id", n.id)
    put("name", n.name)
    put("upid", n.upid)
    put("childs", JsonArray(n.children.map(::treeJson)))
}

/** Bank questions of the body's stage and subject inside its categories or knowledge range (with sub-nodes). */
private fun Call.bankPool(): List<BankQuestion> {
    val stage = bIntReq("stage")
    val subjectId = bIntReq("subjectId")
    fun ids(key: String) = (b(key) as? JsonArray)?.map { it.jsonPrimitive.content.toInt() }
    fun expand(roots: List<TreeNode>, wanted: Set<Int>): Set<Int> {
        val out = HashSet<Int>()
        fun walk(n: TreeNode, inside: Boolean) {
            val now = inside || n.id in wanted
            if (now) out += n.id
            n.children.forEach { walk(it, now) }
        }
        roots.forEach { walk(it, false) }
        return out + wanted
    }
    val categories = ids("categories")
    val knowledgeIds = ids("knowledge")
    val inRange: Set<Int>
    val range: (BankQuestion) -> List<Int>
    if (categories != null) {
        inRange = expand(st.chapters.values.flatten(), categories.toSet())
        range = BankQuestion::categoryIds
    } else if (knowledgeIds != null) {
        inRange = expand(st.knowledge[subjectId].orEmpty(), knowledgeIds.toSet())
        range = BankQuestion::knowledgeIds
    } else {
        throw HttpError(400, "Give categories or knowledge")
    }
    return st.bank.filter { it.stage == stage && it.subjectId == subjectId && range(it).any { id -> id in inRange } }
}
