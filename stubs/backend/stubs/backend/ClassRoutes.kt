// Stand-in for the app's backend server (which can't be had here): classes, their members,
// groups and lessons (the app's "classrooms"), lesson sign-in and presence.
package stubs.backend

import com.tencent.imsdk.v2.InProcessIMCloud
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Backend.classRoutes() {
    route("POST", "/api/v1/class") { c ->
        val id = st.nextId("class")
        val teacherId = c.bInt("teacherId") ?: c.me().id
        st.user(teacherId) ?: throw HttpError(404, "Teacher not found")
        st.classes[id] = ClassRec(
            id, teacherId, c.bInt("secondTeacherId"), c.bStrReq("name"), c.bIntReq("size"), c.bInt("type") ?: 1, 1,
            c.bStrReq("rule"), c.bStr("intro"), parseTime(c.bStr("beginTime")), parseTime(c.bStr("endTime")),
        )
        // The class's chat group on the IM cloud, with its teachers
        val k = st.classes[id]!!
        InProcessIMCloud.get().createGroup("c_$id", k.name, "Public", k.teacherId.toString(), listOfNotNull(k.teacherId, k.secondTeacherId).map(Int::toString))
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("PUT", "/api/v1/class") { c ->
        val k = st.classes[c.bIntReq("id")] ?: throw HttpError(404, "Class not found")
        c.bInt("teacherId")?.let { k.teacherId = it }
        c.bInt("secondTeacherId")?.let { k.secondTeacherId = it }
        c.bStr("name")?.let { k.name = it }
        c.bInt("size")?.let { k.size = it }
        c.bInt("type")?.let { k.type = it }
        c.bStr("rule")?.let { k.rule = it }
        c.bStr("intro")?.let { k.intro = it }
        c.bStr("beginTime")?.let { k.beginTime = parseTime(it) }
        c.bStr("endTime")?.let { k.endTime = parseTime(it) }
        k.updateTime = now()
        Reply.json(st.classJson(k))
    }

    route("DELETE", "/api/v1/class") { c ->
        val id = c.qIntReq("id")
        st.classes.remove(id) ?: throw HttpError(404, "Class not found")
        st.members.values.removeAll { it.classId == id }
        st.groups.values.removeAll { it.classId == id }
        st.lessons.values.removeAll { it.classId == id }
        Reply.ok("Class deleted")
    }

    route("GET", "/api/v1/class") { c ->
        Reply.json(st.classJson(st.classes[c.qIntReq("id")] ?: throw HttpError(404, "Class not found")))
    }

    // teacherId matches either teacher of a class; studentId the classes the user is a member of.
    route("GET", "/api/v1/classes") { c ->
        val teacherId = c.qInt("teacherId")
        val secondTeacherId = c.qInt("secondTeacherId")
        val studentId = c.qInt("studentId")
        val name = c.q("name")
        val type = c.qInt("type")
        val begin = parseTime(c.q("beginTime"))
        val end = parseTime(c.q("endTime"))
        val list = st.classes.values.filter { k ->
            (teacherId == null || st.isTeacher(k, teacherId)) &&
                (secondTeacherId == null || k.secondTeacherId == secondTeacherId) &&
                (studentId == null || st.memberOf(k.id, studentId) != null) &&
                (name == null || k.name.contains(name, ignoreCase = true)) &&
                (type == null || k.type == type) &&
                (begin == null || (k.endTime ?: begin) >= begin) && (end == null || (k.beginTime ?: end) <= end)
        }
        c.page(list) { st.classJson(it) }
    }

    route("POST", "/api/v1/class/user") { c ->
        val k = st.classes[c.bIntReq("classId")] ?: throw HttpError(404, "Class not found")
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        if (st.memberOf(k.id, userId) != null) throw HttpError(400, "Already a member of this class")
        if (st.classMembers(k.id).size >= k.size) throw HttpError(400, "This class is full")
        val id = st.nextId("member")
        st.members[id] = MemberRec(id, k.id, userId)
        InProcessIMCloud.get().addGroupMembers("c_${k.id}", listOf(userId.toString()))
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("DELETE", "/api/v1/class/user") { c ->
        val m = st.memberOf(c.qIntReq("classId"), c.qIntReq("userId")) ?: throw HttpError(404, "Not a member of this class")
        st.members.remove(m.id)
        Reply.ok("Removed from the class")
    }

    route("GET", "/api/v1/class/users") { c ->
        val classId = c.qIntReq("classId")
        st.classes[classId] ?: throw HttpError(404, "Class not found")
        c.page(st.classMembers(classId)) { st.memberJson(it) }
    }

    // ---- groups ----

    route("POST", "/api/v1/group") { c ->
        val k = st.classes[c.bIntReq("classId")] ?: throw HttpError(404, "Class not found")
        val id = st.nextId("group")
        st.groups[id] = GroupRec(id, k.id, c.bStrReq("name"))
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("DELETE", "/api/v1/group") { c ->
        val id = c.qIntReq("id")
        st.groups.remove(id) ?: throw HttpError(404, "Group not found")
        st.members.values.filter { it.groupId == id }.forEach { it.groupId = null; it.updateTime = now() }
        Reply.ok("Group deleted")
    }

    route("PUT", "/api/v1/group") { c ->
        val g = st.groups[c.bIntReq("id")] ?: throw HttpError(404, "Group not found")
        g.name = c.bStrReq("name")
        g.updateTime = now()
        Reply.json(st.groupJson(g))
    }

    route("GET", "/api/v1/group") { c ->
        Reply.json(st.groupJson(st.groups[c.qIntReq("id")] ?: throw HttpError(404, "Group not found")))
    }

    route("GET", "/api/v1/groups") { c ->
        val classId = c.qIntReq("classId")
        c.page(st.groups.values.filter { it.classId == classId }) { st.groupJson(it) }
    }

    route("POST", "/api/v1/group/user") { c ->
        val g = st.groups[c.bIntReq("groupId")] ?: throw HttpError(404, "Group not found")
        val m = st.memberOf(g.classId, c.bIntReq("userId")) ?: throw HttpError(400, "Only members of the class can join its groups")
        m.groupId = g.id
        m.updateTime = now()
        Reply.json(st.memberJson(m))
    }

    route("DELETE", "/api/v1/group/user") { c ->
        val g = st.groups[c.qIntReq("groupId")] ?: throw HttpError(404, "Group not found")
        val m = st.memberOf(g.classId, c.qIntReq("userId"))?.takeIf { it.groupId == g.id }
            ?: throw HttpError(404, "Not a member of this group")
        m.groupId = null
        m.updateTime = now()
        Reply.ok("Removed from the group")
    }

    route("GET", "/api/v1/group/users") { c ->
        val groupId = c.qIntReq("groupId")
        st.groups[groupId] ?: throw HttpError(404, "Group not found")
        val list = st.members.values.filter { it.groupId == groupId }
        val size = (c.qInt("pageSize") ?: 20).coerceIn(1, 1000)
        c.page(list, extra = { put("pages", (list.size + size - 1) / size) }) { st.memberJson(it) }
    }

    // ---- lessons ----

    // beginTime..endTime bound the lesson's start; studentId gives the lessons of the user's classes.
    route("GET", "/api/v1/lessons") { c ->
        val classId = c.qInt("classId")
        val teacherId = c.qInt("teacherId")
        val studentId = c.qInt("studentId")
        val name = c.q("name")
        val teacherName = c.q("teacherName")
        val begin = parseTime(c.q("beginTime"))
        val end = parseTime(c.q("endTime"))
        val list = st.lessons.values.filter { l ->
            (classId == null || l.classId == classId) &&
                (teacherId == null || l.teacherId == teacherId || l.secondTeacherId == teacherId) &&
                (studentId == null || st.memberOf(l.classId, studentId) != null) &&
                (name == null || l.name.contains(name, ignoreCase = true)) &&
                (teacherName == null || st.users[l.teacherId]?.username?.contains(teacherName, ignoreCase = true) == true) &&
                (begin == null || (l.beginTime != null && l.beginTime!! >= begin)) &&
                (end == null || (l.beginTime != null && l.beginTime!! <= end))
        }.sortedBy { it.beginTime }
        c.page(list) { st.lessonJson(it) }
    }

    route("POST", "/api/v1/lesson") { c ->
        val k = st.classes[c.bIntReq("classId")] ?: throw HttpError(404, "Class not found")
        val begin = parseTime(c.bStr("beginTime"))
        val end = parseTime(c.bStr("endTime"))
        if (begin != null && end != null && end <= begin) throw HttpError(400, "The lesson must end after it begins")
        val id = st.nextId("lesson")
        st.lessons[id] = LessonRec(id, k.id, c.bIntReq("teacherId"), c.bInt("secondTeacherId"), c.bStrReq("name"), begin, end)
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("PUT", "/api/v1/lesson") { c ->
        val l = st.lessons[c.bIntReq("id")] ?: throw HttpError(404, "Lesson not found")
        c.bInt("teacherId")?.let { l.teacherId = it }
        c.bInt("secondTeacherId")?.let { l.secondTeacherId = it }
        c.bStr("name")?.let { l.name = it }
        c.bStr("beginTime")?.let { l.beginTime = parseTime(it) }
        c.bStr("endTime")?.let { l.endTime = parseTime(it) }
        l.updateTime = now()
        Reply.json(st.lessonJson(l))
    }

    route("DELETE", "/api/v1/lesson") { c ->
        st.lessons.remove(c.qIntReq("id")) ?: throw HttpError(404, "Lesson not found")
        Reply.ok("Lesson deleted")
    }

    route("GET", "/api/v1/lesson") { c ->
        Reply.json(st.lessonJson(st.lessons[c.qIntReq("id")] ?: throw HttpError(404, "Lesson not found")))
    }

    // The first sign-in to a lesson earns the sign-in points (awardPoint), within the daily caps.
    route("POST", "/api/v1/lesson/signin") { c ->
        val me = c.me()
        val l = st.lessons[c.bIntReq("lessonId")] ?: throw HttpError(404, "Lesson not found")
        val k = st.classes[l.classId]
        if (st.memberOf(l.classId, me.id) == null && (k == null || !st.isTeacher(k, me.id))) {
            throw HttpError(403, "Not a member of this lesson's class")
        }
        val first = st.signIns.add(l.id to me.id)
        val awarded = if (first) st.award(me.id, PointTypes.SIGN_IN, l.classId, l.id, "Signed in to the lesson") else 0
        Reply.json(buildJsonObject {
            put("code", "200")
            put("msg", if (first) "Signed in" else "Already signed in")
            put("awardPoint", awarded)
        })
    }

    route("POST", "/api/v1/lesson/presence") { c ->
        val l = st.lessons[c.bIntReq("lessonId")] ?: throw HttpError(404, "Lesson not found")
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        st.presence += l.id to userId
        Reply.ok("Presence recorded")
    }
}
