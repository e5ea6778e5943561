// Stand-in for the app's backend server (which can't be had here): homework works, questions,
// the wrong-question book and points (records, rules, sums and summaries). Points are only ever
// computed from the stored records; submitting homework or signing in adds records by the rules.
package stubs.backend

import java.time.Instant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Backend.studyRoutes() {
    // ---- homework ----

    route("POST", "/api/v1/work") { c ->
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        val content = c.bStrReq("content")
        if (content.isBlank()) throw HttpError(400, "Homework content is empty")
        val classId = c.bInt("classId")
        val lessonId = c.bInt("lessonId")
        if (classId != null && st.classes[classId] == null) throw HttpError(404, "Class not found")
        if (lessonId != null && st.lessons[lessonId] == null) throw HttpError(404, "Lesson not found")
        val member = classId?.let { st.memberOf(it, userId) }
        val id = st.nextId("work")
        st.works[id] = WorkRec(id, classId, lessonId, member?.groupId, member?.teamId, userId, c.bInt("subject"), content)
        val awarded = st.award(userId, PointTypes.HOMEWORK_SUBMIT, classId ?: 0, lessonId ?: 0, "Homework submitted")
        Reply.json(buildJsonObject {
            put("code", "200")
            put("msg", "Homework submitted")
            put("id", id)
            put("awardPoint", awarded)
        })
    }

    route("GET", "/api/v1/work") { c ->
        Reply.json(st.workJson(st.works[c.qIntReq("id")] ?: throw HttpError(404, "Homework not found")))
    }

    route("GET", "/api/v1/works") { c ->
        val classId = c.qInt("classId")
        val lessonId = c.qInt("lessonId")
        val userId = c.qInt("userId")
        val groupId = c.qInt("groupId")
        val teamId = c.qInt("teamId")
        val subject = c.qInt("subject")
        val state = c.qInt("state")
        val list = st.works.values.filter { w ->
            (classId == null || w.classId == classId) && (lessonId == null || w.lessonId == lessonId) &&
                (userId == null || w.userId == userId) && (groupId == null || w.groupId == groupId) &&
                (teamId == null || w.teamId == teamId) && (subject == null || w.subject == subject) &&
                (state == null || w.state == state)
        }.sortedByDescending { it.createTime }
        c.page(list, defaultSize = 10) { st.workJson(it) }
    }

    // ---- questions and the wrong-question book ----

    route("POST", "/api/v1/question") { c ->
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        val content = c.bStr("content")
        val url = c.bStr("url")
        if (content.isNullOrBlank() && url.isNullOrBlank()) throw HttpError(400, "A question needs text or a picture")
        val id = st.nextId("question")
        st.questions[id] = QuestionRec(id, userId, c.bIntReq("subject"), content, url)
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("GET", "/api/v1/wrong/questions") { c ->
        val userId = c.qInt("userId")
        val subject = c.qInt("subject")
        val username = c.q("username")
        val content = c.q("content")
        val begin = parseTime(c.q("beginTime"))
        val end = parseTime(c.q("endTime"))
        val list = st.wrongQuestions.values.filter { q ->
            (userId == null || q.userId == userId) && (subject == null || q.subject == subject) &&
                (username == null || st.users[q.userId]?.username?.contains(username, ignoreCase = true) == true) &&
                (content == null || q.content.contains(content, ignoreCase = true)) &&
                (begin == null || q.createTime >= begin) && (end == null || q.createTime <= end)
        }.sortedByDescending { it.createTime }
        c.page(list) { st.wrongQuestionJson(it) }
    }

    // ---- points ----

    route("POST", "/api/v1/point") { c ->
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        val amount = c.bIntReq("amount")
        if (amount == 0) throw HttpError(400, "Amount must not be 0")
        val id = st.nextId("point")
        st.points[id] = PointRec(
            id, c.bIntReq("classId"), c.bIntReq("lessonId"), c.bInt("groupId"), c.bInt("teamId"), userId,
            c.bInt("type") ?: 0, amount, c.bStr("reason"),
        )
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("GET", "/api/v1/point") { c ->
        Reply.json(st.pointJson(st.points[c.qIntReq("id")] ?: throw HttpError(404, "Point record not found")))
    }

    route("GET", "/api/v1/points") { c ->
        val list = c.filteredPoints().sortedByDescending { it.createTime }
        c.page(list) { st.pointJson(it) }
    }

    route("GET", "/api/v1/point/rules", open = true) { _ -> Reply.json(st.rulesJson()) }

    route("POST", "/api/v1/point/sum") { c ->
        c.qIntReq("classId")
        Reply.json(buildJsonObject { put("sum", c.filteredPoints().sumOf { it.amount }) })
    }

    // Sums per (class, user); sortDesc (default true) orders by amount.
    route("GET", "/api/v1/point/class/summaries") { c ->
        val classId = c.qInt("classId")
        val userId = c.qInt("userId")
        val rows = st.points.values.filter { (classId == null || it.classId == classId) && (userId == null || it.userId == userId) && it.classId > 0 }
            .groupBy { it.classId to it.userId }
            .map { (key, recs) -> Summary(recs, key.first, null, key.second) }
            .sorted(c.qBool("sortDesc"))
        c.page(rows) { s ->
            val m = st.memberOf(s.classId!!, s.userId)
            buildJsonObject {
                put("id", s.id)
                put("classId", s.classId)
                put("userId", s.userId)
                put("amount", s.amount)
                put("createTime", s.first.iso())
                put("updateTime", s.last.iso())
                put("className", st.classes[s.classId]?.name)
                put("username", st.users[s.userId]?.username)
                put("avatar", st.users[s.userId]?.avatar)
                put("groupId", m?.groupId)
                put("teamId", m?.teamId)
                put("groupName", m?.groupId?.let { st.groups[it]?.name })
                put("teamName", null as String?)
            }
        }
    }

    // Sums per (lesson, user) within a class.
    route("GET", "/api/v1/point/lesson/summaries") { c ->
        val classId = c.qIntReq("classId")
        val lessonId = c.qInt("lessonId")
        val groupId = c.qInt("groupId")
        val teamId = c.qInt("teamId")
        val userId = c.qInt("userId")
        val rows = st.points.values.filter {
            it.classId == classId && (lessonId == null || it.lessonId == lessonId) && (groupId == null || it.groupId == groupId) &&
                (teamId == null || it.teamId == teamId) && (userId == null || it.userId == userId)
        }
            .groupBy { it.lessonId to it.userId }
            .map { (key, recs) -> Summary(recs, classId, key.first, key.second) }
            .sorted(c.qBool("sortDesc"))
        c.page(rows) { s -> lessonSummaryJson(s, withNames = true) }
    }

    route("GET", "/api/v1/point/total/summaries") { c ->
        val rows = st.points.values.groupBy { it.userId }
            .map { (userId, recs) -> Summary(recs, null, null, userId) }
            .sorted(c.qBool("sortDesc"))
        c.page(rows) { s ->
            val m = st.members.values.firstOrNull { it.userId == s.userId }
            buildJsonObject {
                put("id", s.id)
                put("userId", s.userId)
                put("amount", s.amount)
                put("createTime", s.first.iso())
                put("updateTime", s.last.iso())
                put("username", st.users[s.userId]?.username)
                put("avatar", st.users[s.userId]?.avatar)
                put("className", m?.let { st.classes[it.classId]?.name })
                put("groupName", m?.groupId?.let { st.groups[it]?.name })
                put("teamName", null as String?)
                put("classId", m?.classId)
                put("groupId", m?.groupId)
                put("teamId", m?.teamId)
            }
        }
    }

    route("GET", "/api/v1/point/class/user/summary") { c ->
        val classId = c.qIntReq("classId")
        val userId = c.qIntReq("userId")
        val s = Summary(st.points.values.filter { it.classId == classId && it.userId == userId }, classId, null, userId)
        Reply.json(buildJsonObject {
            put("id", s.id)
            put("classId", classId)
            put("userId", userId)
            put("amount", s.amount)
            put("createTime", s.first.iso())
            put("updateTime", s.last.iso())
        })
    }

    route("GET", "/api/v1/point/lesson/user/summary") { c ->
        val lessonId = c.qIntReq("lessonId")
        val userId = c.qIntReq("userId")
        val lesson = st.lessons[lessonId] ?: throw HttpError(404, "Lesson not found")
        val s = Summary(st.points.values.filter { it.lessonId == lessonId && it.userId == userId }, lesson.classId, lessonId, userId)
        Reply.json(lessonSummaryJson(s, withNames = false))
    }

    val userTotal: Handler = { c ->
        val userId = c.qInt("userId") ?: c.me().id
        val s = Summary(st.points.values.filter { it.userId == userId }, null, null, userId)
        Reply.json(buildJsonObject {
            put("id", s.id)
            put("userId", userId)
            put("amount", s.amount)
            put("createTime", s.first.iso())
            put("updateTime", s.last.iso())
        })
    }
    route("GET", "/api/v1/points/user", handler = userTotal)
    route("GET", "/api/v1/point/total/user/summary", handler = userTotal)
}

/** Point records matching the list filters (classId, lessonId, userId, groupId, teamId, type, beginTime, endTime). */
private fun Call.filteredPoints(): List<PointRec> {
    fun int(name: String) = qInt(name)
    val classId = int("classId")
    val lessonId = int("lessonId")
    val userId = int("userId")
    val groupId = int("groupId")
    val teamId = int("teamId")
    val type = int("type")
    val begin = parseTime(q("beginTime"))
    val end = parseTime(q("endTime"))
    return st.points.values.filter { p ->
        (classId == null || p.classId == classId) && (lessonId == null || p.lessonId == lessonId) &&
            (userId == null || p.userId == userId) && (groupId == null || p.groupId == groupId) &&
            (teamId == null || p.teamId == teamId) && (type == null || p.type == type) &&
            (begin == null || p.createTime >= begin) && (end == null || p.createTime <= end)
    }
}

/** A sum of point records; its id is the first record's (0 when there are none). */
private class Summary(recs: List<PointRec>, val classId: Int?, val lessonId: Int?, val userId: Int) {
    val id = recs.minOfOrNull { it.id } ?: 0
    val amount = recs.sumOf { it.amount }
    val first: Instant = recs.minOfOrNull { it.createTime } ?: now()
    val last: Instant = recs.maxOfOrNull { it.createTime } ?: now()
}

private fun List<Summary>.sorted(sortDesc: Boolean?) =
    if (sortDesc == false) sortedBy { it.amount } else sortedByDescending { it.amount }

private fun lessonSummaryJson(s: Summary, withNames: Boolean) = buildJsonObject {
    val m = s.classId?.let { st.memberOf(it, s.userId) }
    put("id", s.id)
    put("classId", s.classId)
    put("lessonId", s.lessonId)
    put("groupId", m?.groupId)
    put("teamId", m?.teamId)
    put("userId", s.userId)
    put("amount", s.amount)
    put("createTime", s.first.iso())
    put("updateTime", s.last.iso())
    if (withNames) {
        put("className", s.classId?.let { st.classes[it]?.name })
        put("lessonName", s.lessonId?.let { st.lessons[it]?.name })
        put("groupName", m?.groupId?.let { st.groups[it]?.name })
        put("teamName", null as String?)
        put("username", st.users[s.userId]?.username)
        put("avatar", st.users[s.userId]?.avatar)
    }
}
