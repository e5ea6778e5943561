// Stand-in for the outside hosts the app's code names (which can't be had here), each served by
// the backend stand-in under its own path prefix:
//   /tal        question matching (the TAL one-to-many provider; checks the signature that
//               /api/v1/tal/signature made, then matches against the stand-in's question bank)
//   /log-upload log upload (form posts, kept for tests: Backend.uploadedLogs(); errors while
//               Backend.logHostDown is set)
//   /moderation image moderation (checks authId = md5(imageUrl + timestamp); images a test
//               flagged with Backend.flagImage are reported, any other passes)
//   /content    the sensitive-words list (Backend.setSensitiveWords replaces it)
//   /analytics  the analytics (PostHog) host: event batches kept for tests (Backend.analyticsEvents())
//   /courseware the courseware pages (the default /courseware/xdysdk/h1/ and the template URLs of
//               setting type 3): a plain page naming the courseware and the user of its userToken
// The keys in src/main/assets/settings.properties point at these prefixes.
package stubs.backend

import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Backend.outsideRoutes() {
    // ---- question matching ----

    route("POST", "/tal/aiimage/one-to-many/one-to-many/v1/api/one-to-many") { c ->
        val timestamp = c.q("timestamp").orEmpty()
        val nonce = c.q("signature_nonce").orEmpty()
        if (c.q("access_key_id") != TAL_ACCESS_KEY || c.q("signature") != talSignature(timestamp, nonce, c.text)) {
            return@route Reply.json(buildJsonObject {
                put("code", 40300)
                put("error_msg", "Signature check failed")
            }, 403)
        }
        val body = runCatching { Json.parseToJsonElement(c.text) as JsonObject }.getOrNull()
            ?: return@route Reply.json(buildJsonObject { put("code", 40000); put("error_msg", "Body is not a JSON object") }, 400)
        if (body.str("question_image_url").isNullOrBlank()) {
            return@route Reply.json(buildJsonObject { put("code", 40000); put("error_msg", "question_image_url is required") }, 400)
        }
        val matched = matchQuestions(body.str("subject"), body.str("question_text"))
        val requestId = randomHex(8)
        Reply.json(buildJsonObject {
            put("code", 20000)
            put("msg", "success")
            put("trace_id", randomHex(8))
            put("requestId", requestId)
            put("data", buildJsonObject {
                put("code", 20000)
                put("request_id", requestId)
                put("result", JsonArray(matched.map(::oneToManyJson)))
            })
        })
    }

    // ---- log upload ----

    val logUpload: Handler = { c ->
        val fields = c.form
        if (logHostDown) {
            Reply.json(buildJsonObject { put("code", "503"); put("msg", "log host unavailable") }, 503)
        } else if (fields["data"].isNullOrBlank()) {
            Reply.json(buildJsonObject { put("code", "1"); put("msg", "data is required") }, 400)
        } else {
            st.logs += JsonObject(fields.mapValues { JsonPrimitive(it.value) } + ("receivedAt" to JsonPrimitive(now().iso())))
            Reply.json(buildJsonObject { put("code", "0"); put("msg", "ok") })
        }
    }
    route("POST", "/log-upload", handler = logUpload)

    // ---- courseware pages ----

    routePrefix("GET", "/courseware") { c ->
        val page = c.path.removePrefix("/courseware").trim('/')
        // The template of setting type 3 whose URL is this page, if any.
        val templates = st.settings.values.filter { it.type == 3 }.flatMap { setting ->
            runCatching { (Json.parseToJsonElement(setting.value) as JsonObject)["templates"] as JsonArray }.getOrNull().orEmpty()
        }.filterIsInstance<JsonObject>()
        val template = templates.firstOrNull { it.str("templateUrl")?.trimEnd('/')?.endsWith("/courseware/$page") == true }?.str("templateName")
        val user = c.q("userToken")?.let { st.sessions[it] }?.takeIf { it.expiresAt > now() }?.let { st.users[it.userId] }
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Courseware</title></head><body>" +
            "<h1>${escapeHtml(template ?: "Courseware $page")}</h1>" +
            "<p>${escapeHtml(user?.let { "Signed in as ${it.username}" } ?: "Not signed in")}</p>" +
            "<p>The courseware itself is not available on this backend stand-in.</p></body></html>"
        Reply(contentType = "text/html; charset=utf-8", body = html.toByteArray())
    }

    // ---- image moderation ----

    route("POST", "/moderation/3m/api/tool/checkImage.do") { c ->
        val url = c.parts["imageUrl"]?.text.orEmpty()
        val timestamp = c.parts["timestamp"]?.text.orEmpty()
        val authId = c.parts["authId"]?.text.orEmpty()
        val expected = MessageDigest.getInstance("MD5").digest((url + timestamp).toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (url.isBlank() || authId != expected) {
            return@route Reply.json(buildJsonObject { put("code", "403"); put("msg", "authId check failed") }, 403)
        }
        val flagged = st.flaggedImages[url]
        st.moderationChecks += buildJsonObject {
            put("imageUrl", url)
            put("riskLevel", flagged?.first ?: "none")
        }
        Reply.json(buildJsonObject {
            put("code", "0")
            put("msg", "ok")
            put("data", buildJsonObject {
                put("RiskLevel", flagged?.first ?: "none")
                put("Result", JsonArray(listOfNotNull(flagged).map { buildJsonObject { put("Description", it.second) } }))
            })
        })
    }

    // ---- sensitive words ----

    route("GET", "/content/siteConfig/sensitiveWords.json") { _ ->
        Reply.json(buildJsonObject {
            put("version", st.sensitiveWordsVersion.toString())
            put("keywords", buildJsonObject { put("default", JsonArray(st.sensitiveWords.map(::JsonPrimitive))) })
        })
    }

    // ---- analytics (PostHog's batch, flags and remote-config calls) ----

    route("POST", "/analytics/batch") { c ->
        val body = c.json
        val apiKey = body.str("api_key")
        val batch = body["batch"] as? JsonArray ?: throw HttpError(400, "Field batch is required")
        batch.filterIsInstance<JsonObject>().forEach { event ->
            st.analyticsEvents += JsonObject(event + ("api_key" to JsonPrimitive(apiKey)))
        }
        Reply.json(buildJsonObject { put("status", 1) })
    }

    routePrefix("POST", "/analytics/flags") { _ ->
        Reply.json(buildJsonObject {
            put("flags", JsonObject(emptyMap()))
            put("featureFlags", JsonObject(emptyMap()))
            put("featureFlagPayloads", JsonObject(emptyMap()))
            put("errorsWhileComputingFlags", false)
        })
    }

    routePrefix("GET", "/analytics/array/") { _ ->
        Reply.json(buildJsonObject {
            put("sessionRecording", false)
            put("hasFeatureFlags", false)
        })
    }
}

private fun escapeHtml(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

private fun subjectIdsFor(subject: String?): Set<Int>? {
    if (subject.isNullOrBlank()) return null
    val s = subject.trim().lowercase()
    val name = when {
        s.toIntOrNull() != null -> st.subjects[s.toInt()]?.second
        s in setOf("语文", "chinese") -> "Chinese"
        s in setOf("数学", "math", "maths", "mathematics") -> "Math"
        s in setOf("英语", "english") -> "English"
        else -> null
    } ?: return emptySet()
    return st.subjects.filterValues { it.second == name }.keys
}

/** Bank questions of the subject, the ones sharing most words (or CJK characters) with the text first. */
private fun matchQuestions(subject: String?, text: String?): List<BankQuestion> {
    val subjects = subjectIdsFor(subject)
    val pool = st.bank.filter { subjects == null || it.subjectId in subjects }
    if (text.isNullOrBlank()) return pool.take(5)
    fun terms(s: String) = Regex("[a-z0-9]+|[\\u4e00-\\u9fff]").findAll(s.lowercase()).map { it.value }.toSet()
    val wanted = terms(text)
    return pool.map { it to (terms(it.stem) intersect wanted).size }
        .filter { it.second > 0 }
        .sortedByDescending { it.second }
        .take(5)
        .map { it.first }
}

private fun oneToManyJson(q: BankQuestion) = buildJsonObject {
    val options = q.options.entries.joinToString("  ") { "${it.key}. ${it.value}" }
    put("question", if (options.isEmpty()) q.stem else "${q.stem}\n$options")
    put("analysis", q.analysis)
    put("answer", q.answer)
    put("subject", st.subjects[q.subjectId]?.second ?: "")
    put("grade", "Grade ${q.grade}")
    put("logic_ques_type_name", st.typeName(q.type))
    put("full_image_url", "")
    put("knowledge_json", JsonArray(q.knowledgeIds.mapNotNull { id ->
        st.knowledge[q.subjectId].orEmpty().flatMap { listOf(it) + it.children }.firstOrNull { it.id == id }?.name?.let(::JsonPrimitive)
    }).toString())
    put("difficulty", q.difficult)
}
