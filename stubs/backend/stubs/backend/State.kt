// Stand-in for the app's backend server (which can't be had here): its in-memory state. The
// records the calls read and change, kept in a few maps, the small seed data set made in code by
// `seed()`, and the JSON shapes the app's model classes read (field names from
// src/main/java/cn/fendemex/app/model). Times are ISO instants, as the app parses them.
package stubs.backend

import com.tencent.imsdk.v2.InProcessIMCloud
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UserRec(
    val id: Int, var username: String, var role: Int, var mobile: String?,
    var gender: Int = 0, var star: Int = 0, var email: String? = null, var avatar: String? = null,
    var intro: String? = null, var extra: String? = null,
    val createTime: Instant = now(), var updateTime: Instant = createTime,
)

/** A way to log in: type 2 = phone (account = mobile, secret = password, may be unset). */
class AuthRec(
    val id: Int, val userId: Int, var type: Int, var account: String, var secretHash: String?,
    val createTime: Instant = now(), var updateTime: Instant = createTime, var loginTime: Instant? = null,
)

class Session(val token: String, val userId: Int, var expiresAt: Instant)

class SmsCode(val code: String, val expiresAt: Instant)

class ClassRec(
    val id: Int, var teacherId: Int, var secondTeacherId: Int?, var name: String, var size: Int,
    var type: Int, var status: Int, var rule: String, var intro: String?,
    var beginTime: Instant?, var endTime: Instant?,
    val createTime: Instant = now(), var updateTime: Instant = createTime,
)

/** A user's place in a class: type 1 = student; groupId set when the user is in one of its groups. */
class MemberRec(
    val id: Int, val classId: Int, val userId: Int, var type: Int = 1, var status: Int = 1,
    var groupId: Int? = null, var teamId: Int? = null,
    val createTime: Instant = now(), var updateTime: Instant = createTime,
)

class GroupRec(val id: Int, val classId: Int, var name: String, var status: Int = 1, val createTime: Instant = now(), var updateTime: Instant = createTime)

class LessonRec(
    val id: Int, val classId: Int, var teacherId: Int, var secondTeacherId: Int?, var name: String,
    var beginTime: Instant?, var endTime: Instant?,
    val createTime: Instant = now(), var updateTime: Instant = createTime,
) {
    /** 0 = not begun, 1 = under way, 2 = over, from the lesson's times. */
    fun status(at: Instant = now()): Int = when {
        beginTime != null && at < beginTime -> 0
        endTime != null && at >= endTime -> 2
        else -> 1
    }
}

/** A homework submission: state 0 = waiting to be checked, 1 = checked (mark, counts and score set). */
class WorkRec(
    val id: Int, val classId: Int?, val lessonId: Int?, val groupId: Int?, val teamId: Int?, val userId: Int,
    val subject: Int?, val content: String, val serviceType: Int = 1,
    var mark: String? = null, var all: Int = 0, var right: Int = 0, var unanswered: Int = 0, var score: Int = 0,
    var state: Int = 0, val createTime: Instant = now(), var updateTime: Instant = createTime,
)

class QuestionRec(val id: Int, val userId: Int, val subject: Int, val content: String?, val url: String?, val createTime: Instant = now())

class WrongQuestionRec(val id: Int, val userId: Int, val subject: Int?, val content: String, val createTime: Instant = now(), var updateTime: Instant = createTime)

class PointRec(
    val id: Int, val classId: Int, val lessonId: Int, val groupId: Int?, val teamId: Int?, val userId: Int,
    val type: Int, val amount: Int, val reason: String?, val createTime: Instant = now(),
)

class RuleRec(val bizType: Int, val amount: Int, val dailyCap: Int = 0, val perBizCap: Int = 0, val enabled: Boolean = true)

class PlanRec(
    val id: Int, val name: String, val initialPrice: Double, val price: Double, val term: Int,
    val features: String, val status: Int, val intro: String, val createTime: Instant = now(),
)

/** A plan sold for one service (serviceId); type 1 = renewal. term is in days. */
class ServicePlanRec(
    val id: Int, val name: String, val type: Int, val serviceId: Int, val planId: Int, val status: Int,
    val initialPrice: Double, val price: Double, val term: Int, val features: String, val intro: String,
    val bookCount: Int, val createTime: Instant = now(),
)

/** orderState 0 = unpaid, 1 = paid. */
class OrderRec(
    val id: Int, val userId: Int, val classId: Int?, val servicePlanId: Int, val payType: Int,
    var orderState: Int = 0, var endTime: Instant? = null, val createTime: Instant = now(), var payTime: Instant? = null,
)

class RedeemCodeRec(val code: String, val planName: String?, val durationDays: Int, var usedBy: Int? = null, var usedTime: Instant? = null)

/** type 1 study time, 2 study process, 3 courseware templates, 4 app versions; value is a JSON text. */
class SettingRec(val id: Int, val type: Int, var value: String, var status: Int = 1, val createTime: Instant = now(), var updateTime: Instant = createTime)

class FileRec(val key: String, val filename: String, val contentType: String, val bytes: ByteArray, val fileType: String?, val userId: Int?, val createTime: Instant = now())

class RtcRoom(val name: String, val lessonId: Int?, val userIds: List<Int>, val createdBy: Int, val createTime: Instant = now())

class ChatMsg(val role: String, val content: String, val time: Instant = now())

/** One question of the question bank that smart papers and question matching draw on. */
class BankQuestion(
    val id: Int, val stage: Int, val subjectId: Int, val type: Int, val difficult: Int,
    val categoryIds: List<Int>, val knowledgeIds: List<Int>, val stem: String,
    val options: Map<String, String>, val answer: String, val analysis: String, val grade: Int,
)

/** A node of the chapter or knowledge trees (upid = parent). */
class TreeNode(val id: Int, val name: String, val upid: Int?, val children: List<TreeNode> = emptyList())

class State(val baseUrl: String) {
    private val counters = HashMap<String, Int>()
    fun nextId(kind: String): Int = (counters[kind] ?: 0).plus(1).also { counters[kind] = it }

    val users = LinkedHashMap<Int, UserRec>()
    val auths = LinkedHashMap<Int, AuthRec>()
    val sessions = LinkedHashMap<String, Session>()
    val smsCodes = LinkedHashMap<String, SmsCode>()
    /** Every code "sent", newest last, kept so a test can read the last one after it is used. */
    val smsSent = LinkedHashMap<String, String>()
    val classes = LinkedHashMap<Int, ClassRec>()
    val members = LinkedHashMap<Int, MemberRec>()
    val groups = LinkedHashMap<Int, GroupRec>()
    val lessons = LinkedHashMap<Int, LessonRec>()
    /** (lessonId, userId) pairs that signed in. */
    val signIns = LinkedHashSet<Pair<Int, Int>>()
    /** (lessonId, userId) pairs reported present. */
    val presence = LinkedHashSet<Pair<Int, Int>>()
    val works = LinkedHashMap<Int, WorkRec>()
    val questions = LinkedHashMap<Int, QuestionRec>()
    val wrongQuestions = LinkedHashMap<Int, WrongQuestionRec>()
    val points = LinkedHashMap<Int, PointRec>()
    var rules = mutableListOf<RuleRec>()
    var rulesVersion = 1
    var dailyTotalCap = 200
    val plans = LinkedHashMap<Int, PlanRec>()
    val servicePlans = LinkedHashMap<Int, ServicePlanRec>()
    val orders = LinkedHashMap<Int, OrderRec>()
    val redeemCodes = LinkedHashMap<String, RedeemCodeRec>()
    val settings = LinkedHashMap<Int, SettingRec>()
    val files = LinkedHashMap<String, FileRec>()
    val rtcRooms = LinkedHashMap<String, RtcRoom>()
    val chatThreads = LinkedHashMap<String, MutableList<ChatMsg>>()
    val bank = mutableListOf<BankQuestion>()
    val subjects = LinkedHashMap<Int, Pair<Int, String>>() // subjectId -> (stage, name)
    val versions = LinkedHashMap<Int, Pair<Int, String>>() // versionId -> (subjectId, name)
    val books = LinkedHashMap<Int, Triple<Int, String, Int>>() // bookId -> (versionId, name, grade)
    val chapters = LinkedHashMap<Int, List<TreeNode>>() // bookId -> chapter tree
    val knowledge = LinkedHashMap<Int, List<TreeNode>>() // subjectId -> knowledge tree
    // What the outside hosts received.
    val logs = mutableListOf<JsonObject>()
    val analyticsEvents = mutableListOf<JsonObject>()
    val moderationChecks = mutableListOf<JsonObject>()
    /** Image URL -> (risk level, description) that moderation reports; any other image passes. */
    val flaggedImages = LinkedHashMap<String, Pair<String, String>>()
    var sensitiveWords = mutableListOf<String>()
    var sensitiveWordsVersion = 1
    val wordStudies = mutableListOf<Triple<Int, Int, Instant>>() // userId, score, time

    // ---- lookups ----

    fun user(id: Int?): UserRec? = id?.let { users[it] }
    fun memberOf(classId: Int, userId: Int): MemberRec? = members.values.firstOrNull { it.classId == classId && it.userId == userId }
    fun classMembers(classId: Int) = members.values.filter { it.classId == classId }
    fun isTeacher(c: ClassRec, userId: Int) = c.teacherId == userId || c.secondTeacherId == userId

    // ---- JSON shapes the app's models read ----

    fun userJson(u: UserRec) = buildJsonObject {
        put("id", u.id)
        put("username", u.username)
        put("role", u.role)
        put("gender", u.gender)
        put("star", u.star)
        put("email", u.email)
        put("avatar", u.avatar)
        put("intro", u.intro)
        put("extra", u.extra)
        put("createTime", u.createTime.iso())
        put("updateTime", u.updateTime.iso())
        put("mobile", u.mobile)
    }

    fun authJson(a: AuthRec) = buildJsonObject {
        put("id", a.id)
        put("userId", a.userId)
        put("type", a.type)
        put("account", a.account)
        put("createTime", a.createTime.iso())
        put("updateTime", a.updateTime.iso())
        put("loginTime", (a.loginTime ?: a.createTime).iso())
        put("username", users[a.userId]?.username)
    }

    fun classJson(c: ClassRec) = buildJsonObject {
        val teacher = users[c.teacherId]
        val second = user(c.secondTeacherId)
        put("id", c.id)
        put("teacherId", c.teacherId)
        put("secondTeacherId", c.secondTeacherId)
        put("name", c.name)
        put("size", c.size)
        put("memberCount", classMembers(c.id).size)
        put("type", c.type)
        put("status", c.status)
        put("rule", c.rule)
        put("intro", c.intro)
        put("beginTime", c.beginTime?.iso())
        put("endTime", c.endTime?.iso())
        put("createTime", c.createTime.iso())
        put("updateTime", c.updateTime.iso())
        put("teacherName", teacher?.username)
        put("secondTeacherName", second?.username)
        put("teacherAvatar", teacher?.avatar)
        put("secondTeacherAvatar", second?.avatar)
    }

    /** UserClassVerbose and UserGroupVerbose alike. */
    fun memberJson(m: MemberRec) = buildJsonObject {
        val u = users[m.userId]
        put("id", m.id)
        put("classId", m.classId)
        put("userId", m.userId)
        put("username", u?.username ?: "")
        put("groupId", m.groupId)
        put("groupName", m.groupId?.let { groups[it]?.name })
        put("teamId", m.teamId)
        put("teamName", null as String?)
        put("type", m.type)
        put("status", m.status)
        put("className", classes[m.classId]?.name)
        put("role", u?.role)
        put("avatar", u?.avatar)
        put("createTime", m.createTime.iso())
        put("updateTime", m.updateTime.iso())
    }

    fun groupJson(g: GroupRec) = buildJsonObject {
        put("id", g.id)
        put("classId", g.classId)
        put("name", g.name)
        put("status", g.status)
        put("createTime", g.createTime.iso())
        put("updateTime", g.updateTime.iso())
        put("className", classes[g.classId]?.name)
    }

    fun lessonJson(l: LessonRec) = buildJsonObject {
        val c = classes[l.classId]
        val teacher = users[l.teacherId]
        val second = user(l.secondTeacherId)
        put("id", l.id)
        put("classId", l.classId)
        put("teacherId", l.teacherId)
        put("secondTeacherId", l.secondTeacherId)
        put("name", l.name)
        put("status", l.status())
        put("beginTime", l.beginTime?.iso())
        put("endTime", l.endTime?.iso())
        put("createTime", l.createTime.iso())
        put("updateTime", l.updateTime.iso())
        put("className", c?.name)
        put("teacherName", teacher?.username)
        put("secondTeacherName", second?.username)
        put("classType", c?.type ?: 0)
        put("teacherAvatar", teacher?.avatar)
        put("secondTeacherAvatar", second?.avatar)
    }

    fun workJson(w: WorkRec) = buildJsonObject {
        put("id", w.id)
        put("classId", w.classId)
        put("lessonId", w.lessonId)
        put("groupId", w.groupId)
        put("teamId", w.teamId)
        put("userId", w.userId)
        put("subject", w.subject)
        put("content", w.content)
        put("serviceType", w.serviceType)
        put("mark", w.mark)
        put("all", w.all)
        put("right", w.right)
        put("unanswered", w.unanswered)
        put("score", w.score)
        put("state", w.state)
        put("createTime", w.createTime.iso())
        put("updateTime", w.updateTime.iso())
        put("className", w.classId?.let { classes[it]?.name })
        put("lessonName", w.lessonId?.let { lessons[it]?.name })
        put("groupName", w.groupId?.let { groups[it]?.name })
        put("teamName", null as String?)
        put("username", users[w.userId]?.username)
    }

    fun wrongQuestionJson(q: WrongQuestionRec) = buildJsonObject {
        put("id", q.id)
        put("userId", q.userId)
        put("subject", q.subject)
        put("content", q.content)
        put("createTime", q.createTime.iso())
        put("updateTime", q.updateTime.iso())
        put("username", users[q.userId]?.username)
        put("avatar", users[q.userId]?.avatar)
    }

    /** PointVerbose and PointDetailResponse alike. */
    fun pointJson(p: PointRec) = buildJsonObject {
        put("id", p.id)
        put("classId", p.classId)
        put("lessonId", p.lessonId)
        put("userId", p.userId)
        put("amount", p.amount)
        put("type", p.type)
        put("reason", p.reason)
        put("groupId", p.groupId)
        put("teamId", p.teamId)
        put("createTime", p.createTime.iso())
        put("updateTime", p.createTime.iso())
        put("className", classes[p.classId]?.name)
        put("lessonName", lessons[p.lessonId]?.name)
        put("userName", users[p.userId]?.username)
        put("groupName", p.groupId?.let { groups[it]?.name })
        put("teamName", null as String?)
    }

    fun rulesJson() = buildJsonObject {
        put("version", rulesVersion)
        put("dailyTotalCap", dailyTotalCap)
        put("rules", JsonArray(rules.map { r ->
            buildJsonObject {
                put("bizType", r.bizType)
                put("amount", r.amount)
                put("dailyCap", r.dailyCap)
                put("perBizCap", r.perBizCap)
                put("enabled", r.enabled)
            }
        }))
    }

    fun planJson(p: PlanRec) = buildJsonObject {
        put("id", p.id)
        put("name", p.name)
        put("initialPrice", p.initialPrice)
        put("price", p.price)
        put("term", p.term)
        put("features", p.features)
        put("status", p.status)
        put("intro", p.intro)
        put("createTime", p.createTime.iso())
        put("updateTime", p.createTime.iso())
    }

    fun servicePlanJson(p: ServicePlanRec) = buildJsonObject {
        put("id", p.id)
        put("name", p.name)
        put("type", p.type)
        put("serviceId", p.serviceId)
        put("planId", p.planId)
        put("status", p.status)
        put("initialPrice", p.initialPrice)
        put("price", p.price)
        put("term", p.term)
        put("features", p.features)
        put("intro", p.intro)
        put("bookCount", p.bookCount)
        put("createTime", p.createTime.iso())
        put("updateTime", p.createTime.iso())
    }

    fun orderJson(o: OrderRec) = buildJsonObject {
        put("id", o.id)
        put("userId", o.userId)
        put("classId", o.classId)
        put("servicePlanId", o.servicePlanId)
        put("payType", o.payType)
        put("orderState", o.orderState)
        put("endTime", o.endTime?.iso())
        put("price", servicePlans[o.servicePlanId]?.price)
        put("createTime", o.createTime.iso())
        put("payTime", o.payTime?.iso())
    }

    fun settingJson(s: SettingRec) = buildJsonObject {
        put("id", s.id)
        put("type", s.type)
        put("value", s.value)
        put("status", s.status)
        put("createTime", s.createTime.iso())
        put("updateTime", s.updateTime.iso())
    }

    fun fileUrl(f: FileRec) = "$baseUrl/files/${f.key}/${f.filename}"

    // ---- points ----

    /**
     * Gives [userId] the points a rule sets for [type], within the rule's daily cap and the daily
     * total cap; returns the amount given (0 when a cap is reached or no rule is on).
     */
    fun award(userId: Int, type: Int, classId: Int, lessonId: Int, reason: String): Int {
        val rule = rules.firstOrNull { it.bizType == type && it.enabled } ?: return 0
        val dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        val today = points.values.filter { it.userId == userId && it.createTime >= dayStart }
        var amount = rule.amount
        if (rule.dailyCap > 0) amount = minOf(amount, rule.dailyCap - today.filter { it.type == type }.sumOf { it.amount })
        amount = minOf(amount, dailyTotalCap - today.sumOf { it.amount })
        if (amount <= 0) return 0
        val member = if (classId > 0) memberOf(classId, userId) else null
        val id = nextId("point")
        points[id] = PointRec(id, classId, lessonId, member?.groupId, member?.teamId, userId, type, amount, reason)
        return amount
    }

    // ---- seed ----

    /** The small data set every reset starts from. Lesson times are around the moment of the reset. */
    fun seed() {
        val t = now()
        fun days(n: Long) = t.plus(n, ChronoUnit.DAYS)
        fun minutes(n: Long) = t.plus(n, ChronoUnit.MINUTES)

        fun addUser(name: String, role: Int, mobile: String, password: String?, gender: Int, extra: String?): UserRec {
            val id = nextId("user")
            val u = UserRec(id, name, role, mobile, gender = gender, extra = extra, createTime = days(-90))
            users[id] = u
            val authId = nextId("auth")
            auths[authId] = AuthRec(authId, id, 2, mobile, password?.let(::hashSecret), createTime = days(-90))
            return u
        }
        val liLei = addUser(Seed.STUDENT_NAME, 8, Seed.STUDENT_PHONE, Seed.STUDENT_PASSWORD, 1, """{"gradeId":7,"province":"Beijing"}""")
        val hanMeimei = addUser("Han Meimei", 8, "13800000002", Seed.STUDENT_PASSWORD, 2, """{"gradeId":7,"province":"Shanghai"}""")
        val wangFang = addUser("Wang Fang", 8, "13800000003", null, 2, null)
        val zhangWei = addUser(Seed.MENTOR_NAME, 7, Seed.MENTOR_PHONE, Seed.MENTOR_PASSWORD, 1, null)
        val chenJing = addUser("Chen Jing", 7, "13900000002", Seed.MENTOR_PASSWORD, 2, null)

        fun addClass(teacher: UserRec, second: UserRec?, name: String, size: Int, intro: String): ClassRec {
            val id = nextId("class")
            return ClassRec(id, teacher.id, second?.id, name, size, 1, 1, "Arrive on time; camera on during study.", intro, days(-30), days(60), createTime = days(-30))
                .also { classes[id] = it }
        }
        val math = addClass(zhangWei, chenJing, "Math Study Room", 30, "Evening math practice with a mentor.")
        val english = addClass(chenJing, null, "English Study Room", 20, "Reading and vocabulary practice.")

        fun addGroup(c: ClassRec, name: String) = nextId("group").let { id -> GroupRec(id, c.id, name, createTime = days(-30)).also { groups[id] = it } }
        val mathA = addGroup(math, "Group A")
        val mathB = addGroup(math, "Group B")
        val engSun = addGroup(english, "Team Sun")
        val engMoon = addGroup(english, "Team Moon")

        fun addMember(c: ClassRec, u: UserRec, g: GroupRec?, team: Int? = null) = nextId("member").let { id ->
            members[id] = MemberRec(id, c.id, u.id, groupId = g?.id, teamId = team, createTime = days(-29))
        }
        // Group A's two seats sit in two teams (odd and even team ids face each other).
        addMember(math, liLei, mathA, 1)
        addMember(math, hanMeimei, mathA, 2)
        addMember(math, wangFang, mathB)
        addMember(english, liLei, engSun)
        addMember(english, hanMeimei, engMoon)
        // Two classes the seed student has not joined, listed on CLASS_HOME
        val physics = addClass(chenJing, null, "Physics Study Room", 25, "Mechanics and electricity practice.")
        val chinese = addClass(chenJing, null, "Chinese Study Room", 25, "Classical poems and essays.")
        addMember(physics, hanMeimei, addGroup(physics, "Group Light"))
        addMember(physics, wangFang, null)
        addMember(chinese, wangFang, null)

        fun addLesson(c: ClassRec, name: String, begin: Instant, minutesLong: Long) = nextId("lesson").let { id ->
            LessonRec(id, c.id, c.teacherId, c.secondTeacherId, name, begin, begin.plus(minutesLong, ChronoUnit.MINUTES), createTime = days(-7))
                .also { lessons[id] = it }
        }
        val mathYesterday = addLesson(math, "Math evening study: rational numbers", days(-1), 60)
        val mathNow = addLesson(math, "Math evening study: linear equations", minutes(-10), 60)
        addLesson(math, "Math evening study: review", days(1), 60)
        val engBefore = addLesson(english, "English reading: past tense", days(-2), 45)
        addLesson(english, "English reading: short stories", minutes(120), 45)
        addLesson(english, "English vocabulary check", days(2), 45)

        // Two small images the seeded homework and questions point at.
        val page1 = addFile("seed-page-1.png", "image/png", seedPng(0xF4F1E8), "work", liLei.id)
        val page2 = addFile("seed-page-2.png", "image/png", seedPng(0xE8F1F4), "work", hanMeimei.id)
        val marked1 = addFile("seed-page-1-marked.png", "image/png", seedPng(0xFBE9E7), "mark", null)

        fun workContent(url: String) = buildJsonObject { put("work", buildJsonArray { add(buildJsonObject { put("url", url) }) }) }.toString()
        fun markOf(url: String) = buildJsonObject { put("image", buildJsonArray { add(buildJsonObject { put("marked", url) }) }) }.toString()
        nextId("work").let { id ->
            works[id] = WorkRec(id, math.id, mathYesterday.id, mathA.id, null, liLei.id, 2, workContent(fileUrl(page1)),
                mark = markOf(fileUrl(marked1)), all = 10, right = 8, unanswered = 1, score = 80, state = 1,
                createTime = days(-1), updateTime = days(-1).plus(30, ChronoUnit.MINUTES))
        }
        nextId("work").let { id ->
            works[id] = WorkRec(id, math.id, mathNow.id, mathA.id, null, liLei.id, 2, workContent(fileUrl(page1)), createTime = minutes(-5))
        }
        nextId("work").let { id ->
            works[id] = WorkRec(id, math.id, mathYesterday.id, mathA.id, null, hanMeimei.id, 2, workContent(fileUrl(page2)),
                mark = markOf(fileUrl(page2)), all = 10, right = 9, unanswered = 0, score = 90, state = 1,
                createTime = days(-1), updateTime = days(-1).plus(40, ChronoUnit.MINUTES))
        }

        nextId("question").let { id -> questions[id] = QuestionRec(id, liLei.id, 2, "How do I solve 2x - 4 = 10?", fileUrl(page1), days(-1)) }
        nextId("question").let { id -> questions[id] = QuestionRec(id, liLei.id, 3, "When do I use the past tense?", null, days(-2)) }

        fun addWrong(u: UserRec, subject: Int, content: String, ago: Long) = nextId("wrong").let { id ->
            wrongQuestions[id] = WrongQuestionRec(id, u.id, subject, content, days(-ago))
        }
        addWrong(liLei, 2, "|-5| + |3| = ? (answered 2, right answer 8)", 3)
        addWrong(liLei, 2, "If 2x - 4 = 10, then x = ? (answered 3, right answer 7)", 2)
        addWrong(liLei, 3, "Yesterday we ____ a film. (answered watch, right answer watched)", 2)
        addWrong(hanMeimei, 2, "The distance between -3 and 4 on the number line (answered 1, right answer 7)", 1)

        rules = mutableListOf(
            RuleRec(PointTypes.SIGN_IN, 5, dailyCap = 5),
            RuleRec(PointTypes.STREAK_7, 50, dailyCap = 50),
            RuleRec(PointTypes.STREAK_30, 300, dailyCap = 300),
            RuleRec(PointTypes.CLASS_INTERACT, 5, dailyCap = 30),
            RuleRec(PointTypes.HOMEWORK_SUBMIT, 10, dailyCap = 10),
            RuleRec(PointTypes.HOMEWORK_EXCELLENT, 20, dailyCap = 20),
            RuleRec(PointTypes.WRONG_REVIEW, 5, dailyCap = 20),
            RuleRec(PointTypes.WORD_STUDY, 10, dailyCap = 30),
        )
        fun addPoint(u: UserRec, l: LessonRec, type: Int, amount: Int, reason: String, at: Instant) = nextId("point").let { id ->
            val m = memberOf(l.classId, u.id)
            points[id] = PointRec(id, l.classId, l.id, m?.groupId, m?.teamId, u.id, type, amount, reason, at)
        }
        addPoint(liLei, mathYesterday, PointTypes.SIGN_IN, 5, "Signed in to the lesson", days(-1))
        addPoint(liLei, mathYesterday, PointTypes.HOMEWORK_SUBMIT, 10, "Homework submitted", days(-1).minus(20, ChronoUnit.MINUTES))
        addPoint(liLei, mathYesterday, PointTypes.CLASS_INTERACT, 5, "Answered in class", days(-1).minus(30, ChronoUnit.MINUTES))
        addPoint(liLei, engBefore, PointTypes.SIGN_IN, 5, "Signed in to the lesson", days(-2))
        addPoint(hanMeimei, mathYesterday, PointTypes.SIGN_IN, 5, "Signed in to the lesson", days(-1))
        addPoint(hanMeimei, mathYesterday, PointTypes.HOMEWORK_SUBMIT, 10, "Homework submitted", days(-1).minus(25, ChronoUnit.MINUTES))
        addPoint(wangFang, mathYesterday, PointTypes.SIGN_IN, 5, "Signed in to the lesson", days(-1))
        // A teacher's points, which the rankings leave out
        addPoint(chenJing, engBefore, PointTypes.CLASS_INTERACT, 20, "Answered in class", days(-2))
        signIns += mathYesterday.id to liLei.id
        signIns += mathYesterday.id to hanMeimei.id
        signIns += mathYesterday.id to wangFang.id
        signIns += engBefore.id to liLei.id

        val features = "Live study rooms with a mentor;Homework checks;Wrong-question book"
        nextId("plan").let { id -> plans[id] = PlanRec(id, "Monthly membership", 199.0, 99.0, 30, features, 1, "30 days of study rooms.", days(-90)) }
        nextId("plan").let { id -> plans[id] = PlanRec(id, "Quarterly membership", 499.0, 269.0, 90, features, 1, "90 days of study rooms.", days(-90)) }
        fun addServicePlan(name: String, serviceId: Int, planId: Int, price: Double, initial: Double, term: Int) = nextId("servicePlan").let { id ->
            servicePlans[id] = ServicePlanRec(id, name, 1, serviceId, planId, 1, initial, price, term, features, plans[planId]!!.intro, 2, days(-90))
        }
        addServicePlan("Math Study Room - 30 days", math.id, 1, 99.0, 199.0, 30)
        addServicePlan("Math Study Room - 90 days", math.id, 2, 269.0, 499.0, 90)
        addServicePlan("English Study Room - 30 days", english.id, 1, 89.0, 179.0, 30)

        nextId("order").let { id ->
            orders[id] = OrderRec(id, liLei.id, math.id, 1, 1, orderState = 1, endTime = days(20), createTime = days(-10), payTime = days(-10))
        }
        nextId("order").let { id -> orders[id] = OrderRec(id, liLei.id, english.id, 3, 2, createTime = days(-1)) }

        fun addSetting(type: Int, value: JsonObject) = nextId("setting").let { id ->
            settings[id] = SettingRec(id, type, value.toString(), createTime = days(-90))
        }
        addSetting(1, buildJsonObject { put("type", 1); put("name", "Study time"); put("advanceEnterTime", 10) })
        addSetting(2, buildJsonObject { put("type", 2); put("name", "Study process"); put("enterPkCondition", 3); put("enterChatCondition", 1) })
        addSetting(3, buildJsonObject {
            put("type", 3)
            put("name", "Courseware templates")
            put("templates", buildJsonArray {
                add(buildJsonObject {
                    put("id", 1); put("templateName", "Word practice"); put("type", 20)
                    put("templateUrl", "$baseUrl/courseware/word-practice/"); put("scorePerQuestion", 10); put("questionCount", 10)
                })
                add(buildJsonObject {
                    put("id", 2); put("templateName", "Reading aloud"); put("type", 21)
                    put("templateUrl", "$baseUrl/courseware/reading/"); put("scorePerQuestion", 20); put("questionCount", 5)
                })
            })
            put("useModelType", 2)
        })
        addSetting(4, buildJsonObject {
            put("type", 4)
            put("name", "App versions")
            fun version(platform: String) = buildJsonObject {
                put("latestVersion", "1.0"); put("latestVersionCode", 1); put("minVersionCode", 1)
                put("downloadUrl", "$baseUrl/download/$platform"); put("updateLog", "First release."); put("isForced", false)
            }
            put("android", version("android"))
            put("ios", version("ios"))
            put("desktop", version("desktop"))
        })

        sensitiveWords = mutableListOf("stupid", "idiot", "傻瓜")
        seedBank()
        openImGroups()
    }

    /**
     * What the server does on the IM cloud (Tencent IM's server API, here the in-process stand-in):
     * each user's profile, and each class's chat group "c_<classId>" holding its teachers and
     * members. The cloud starts over with the seed.
     */
    private fun openImGroups() {
        val im = InProcessIMCloud.get()
        im.reset()
        users.values.forEach { im.setUserProfile(it.id.toString(), it.username, it.avatar) }
        classes.values.forEach { c ->
            val userIds = listOfNotNull(c.teacherId, c.secondTeacherId) + classMembers(c.id).map { it.userId }
            im.createGroup("c_${c.id}", c.name, "Public", c.teacherId.toString(), userIds.map(Int::toString))
        }
    }

    fun addFile(filename: String, contentType: String, bytes: ByteArray, fileType: String?, userId: Int?): FileRec {
        val key = "f" + nextId("file").toString().padStart(5, '0')
        return FileRec(key, filename, contentType, bytes, fileType, userId).also { files[key] = it }
    }

    /** The question bank, its subjects, versions, books and trees (stage 1 primary, 2 junior, 3 senior). */
    private fun seedBank() {
        val subjectNames = listOf("Chinese", "Math", "English")
        for (stage in 1..3) for ((i, name) in subjectNames.withIndex()) {
            val subjectId = stage * 10 + i + 1
            subjects[subjectId] = stage to name
            for (v in 1..2) {
                val versionId = subjectId * 10 + v
                versions[versionId] = subjectId to (if (v == 1) "People's Education edition" else "Beijing Normal edition")
                for (b in 1..2) {
                    val bookId = versionId * 10 + b
                    val grade = when (stage) { 1 -> 4; 2 -> 7; else -> 10 } + (b - 1)
                    books[bookId] = Triple(versionId, "Grade $grade, volume 1", grade)
                    chapters[bookId] = (1..2).map { c ->
                        val chapterId = bookId * 100 + c * 10
                        TreeNode(chapterId, "Chapter $c", null, (1..2).map { s -> TreeNode(chapterId + s, "Section $c.$s", chapterId) })
                    }
                }
            }
            knowledge[subjectId] = (1..2).map { k ->
                val id = subjectId * 1000 + k * 10
                TreeNode(id, "$name topic $k", null, (1..2).map { s -> TreeNode(id + s, "$name topic $k.$s", id) })
            }
        }
        // Junior math (subject 22) and junior English (23) carry real names and the questions.
        chapters[2211] = listOf(
            TreeNode(221110, "Chapter 1 Rational numbers", null, listOf(TreeNode(221111, "1.1 The number line", 221110), TreeNode(221112, "1.2 Absolute value", 221110))),
            TreeNode(221120, "Chapter 2 Linear equations", null, listOf(TreeNode(221121, "2.1 Solving equations", 221120), TreeNode(221122, "2.2 Word problems", 221120))),
        )
        knowledge[22] = listOf(
            TreeNode(22010, "Rational numbers", null, listOf(TreeNode(22011, "Number line", 22010), TreeNode(22012, "Absolute value", 22010))),
            TreeNode(22020, "Linear equations", null, listOf(TreeNode(22021, "Solving linear equations", 22020), TreeNode(22022, "Equation word problems", 22020))),
        )
        chapters[2311] = listOf(
            TreeNode(231110, "Unit 1 My day", null, listOf(TreeNode(231111, "Present simple", 231110), TreeNode(231112, "Daily routines", 231110))),
            TreeNode(231120, "Unit 2 Last weekend", null, listOf(TreeNode(231121, "Past simple", 231120), TreeNode(231122, "Telling a story", 231120))),
        )
        knowledge[23] = listOf(
            TreeNode(23010, "Tenses", null, listOf(TreeNode(23011, "Present simple", 23010), TreeNode(23012, "Past simple", 23010))),
            TreeNode(23020, "Vocabulary", null, listOf(TreeNode(23021, "Verbs", 23020), TreeNode(23022, "Nouns", 23020))),
        )
        fun q(subject: Int, type: Int, difficult: Int, section: Int, kn: Int, stem: String, options: Map<String, String>, answer: String, analysis: String) {
            bank += BankQuestion(nextId("bank"), 2, subject, type, difficult, listOf(section), listOf(kn), stem, options, answer, analysis, 7)
        }
        q(22, 1, 1, 221111, 22011, "Which number lies to the left of -2 on the number line?", mapOf("A" to "-3", "B" to "-1", "C" to "0", "D" to "2"), "A", "Numbers grow to the right, so the smaller -3 lies to the left of -2.")
        q(22, 1, 2, 221112, 22012, "|-5| + |3| = ?", mapOf("A" to "2", "B" to "8", "C" to "-8", "D" to "-2"), "B", "|-5| = 5 and |3| = 3, so the sum is 8.")
        q(22, 2, 1, 221112, 22012, "The absolute value of -7 is ____.", emptyMap(), "7", "The absolute value is the distance from 0.")
        q(22, 2, 2, 221111, 22011, "The distance between -3 and 4 on the number line is ____.", emptyMap(), "7", "4 - (-3) = 7.")
        q(22, 1, 1, 221121, 22021, "The solution of x + 3 = 5 is", mapOf("A" to "1", "B" to "2", "C" to "8", "D" to "-2"), "B", "Subtract 3 from both sides: x = 2.")
        q(22, 2, 2, 221121, 22021, "If 2x - 4 = 10, then x = ____.", emptyMap(), "7", "2x = 14, so x = 7.")
        q(22, 3, 3, 221122, 22022, "A pen costs 3 yuan more than a pencil. Two pens and three pencils cost 21 yuan. How much is a pencil?", emptyMap(), "3 yuan", "Let a pencil cost x: 2(x + 3) + 3x = 21, so 5x = 15 and x = 3.")
        q(22, 1, 3, 221122, 22022, "Three times a number minus 4 equals 11. The number is", mapOf("A" to "3", "B" to "5", "C" to "7", "D" to "15"), "B", "3x - 4 = 11, so 3x = 15 and x = 5.")
        q(23, 1, 1, 231111, 23011, "She ____ to school every day.", mapOf("A" to "go", "B" to "goes", "C" to "going", "D" to "gone"), "B", "Third person singular in the present simple takes -s.")
        q(23, 1, 2, 231121, 23012, "Yesterday we ____ a film.", mapOf("A" to "watch", "B" to "watches", "C" to "watched", "D" to "watching"), "C", "'Yesterday' asks for the past simple.")
        q(23, 2, 1, 231111, 23011, "I ____ (be) a student.", emptyMap(), "am", "'I' takes 'am'.")
    }

    fun typeName(type: Int) = when (type) { 1 -> "Single choice"; 2 -> "Fill in the blank"; else -> "Short answer" }
    fun difficultName(d: Int) = when (d) { 1 -> "Easy"; 2 -> "Medium"; else -> "Hard" }
    fun scoreOf(type: Int) = if (type == 3) 10 else 5
}

/** The point types the app knows (model/PointType.kt). */
object PointTypes {
    const val WORD_STUDY = 1
    const val CLASS_INTERACT = 2
    const val HOMEWORK_SUBMIT = 3
    const val HOMEWORK_EXCELLENT = 4
    const val WRONG_REVIEW = 5
    const val STREAK_7 = 6
    const val STREAK_30 = 7
    const val SIGN_IN = 100
}

/** The seeded accounts a test logs in with. */
object Seed {
    const val STUDENT_NAME = "Li Lei"
    const val STUDENT_PHONE = "13800000001"
    const val STUDENT_PASSWORD = "student123"
    const val MENTOR_NAME = "Zhang Wei"
    const val MENTOR_PHONE = "13900000001"
    const val MENTOR_PASSWORD = "mentor123"
}

fun hashSecret(secret: String): String =
    MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()).joinToString("") { "%02x".format(it) }

/** A small one-colour PNG with ruled lines, standing for a photographed page (written by hand: no AWT). */
fun seedPng(rgb: Int, width: Int = 64, height: Int = 80): ByteArray {
    val raw = java.io.ByteArrayOutputStream()
    for (y in 0 until height) {
        raw.write(0) // filter: none
        val c = if (y % 10 == 9) 0xB0B0B0 else rgb
        repeat(width) { raw.write(c shr 16 and 0xFF); raw.write(c shr 8 and 0xFF); raw.write(c and 0xFF) }
    }
    val out = java.io.ByteArrayOutputStream()
    val data = java.io.DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size)
        val crc = java.util.zip.CRC32()
        crc.update(type.toByteArray()); crc.update(body)
        data.write(type.toByteArray()); data.write(body); data.writeInt(crc.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
    val ihdr = java.io.ByteArrayOutputStream().also { b ->
        java.io.DataOutputStream(b).apply { writeInt(width); writeInt(height); writeByte(8); writeByte(2); writeByte(0); writeByte(0); writeByte(0) }
    }
    chunk("IHDR", ihdr.toByteArray())
    val deflated = java.io.ByteArrayOutputStream()
    java.util.zip.DeflaterOutputStream(deflated).use { it.write(raw.toByteArray()) }
    chunk("IDAT", deflated.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

/** Width and height of a PNG or JPEG, read from its header; null for anything else. */
fun imageSize(bytes: ByteArray): Pair<Int, Int>? {
    fun u16(i: Int) = (bytes[i].toInt() and 0xFF shl 8) or (bytes[i + 1].toInt() and 0xFF)
    fun u32(i: Int) = (u16(i) shl 16) or u16(i + 2)
    if (bytes.size > 24 && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte() && bytes[3] == 'G'.code.toByte()) {
        return u32(16) to u32(20)
    }
    if (bytes.size > 4 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()) {
        var i = 2
        while (i + 9 < bytes.size && bytes[i] == 0xFF.toByte()) {
            val marker = bytes[i + 1].toInt() and 0xFF
            if (marker in 0xC0..0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) return u16(i + 7) to u16(i + 5)
            i += 2 + u16(i + 2)
        }
    }
    return null
}

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString || it.content != "null" }?.content
