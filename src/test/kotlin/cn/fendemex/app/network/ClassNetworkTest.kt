package cn.fendemex.app.network

import cn.fendemex.app.model.AddUserToClassResponse
import cn.fendemex.app.model.ClassroomListResponse
import cn.fendemex.app.model.CreateGroupResponse
import cn.fendemex.app.model.GetClassListResponse
import cn.fendemex.app.model.GetClassUserListResponse
import cn.fendemex.app.model.GetGroupListResponse
import cn.fendemex.app.model.GetGroupUserListResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Classes, their members, groups and the lesson schedule ("classrooms"), as ClassState, GroupState and ClassroomState load them. */
@RunWith(RobolectricTestRunner::class)
class ClassNetworkTest : BackendTestBase() {

    @Test
    fun studentSeesTheirClassesMembersAndSchedule() = runBlocking<Unit> {
        val studentId = loginStudent()

        val classes = ClassRepository.getClassList(studentId = studentId).decoded(GetClassListResponse.serializer())
        assertEquals(listOf("Math Study Room", "English Study Room"), classes.list.map { it.name })
        val math = classes.list.first()
        assertEquals("Zhang Wei", math.teacherName)
        assertEquals("Chen Jing", math.secondTeacherName)

        val members = ClassRepository.getClassUserList(math.id).decoded(GetClassUserListResponse.serializer())
        assertEquals(listOf("Li Lei", "Han Meimei", "Wang Fang"), members.list.map { it.username })
        assertEquals(listOf("Group A", "Group A", "Group B"), members.list.map { it.groupName })

        // The schedule of the student's lessons, earliest first; the one under way has status 1.
        val lessons = ClassroomRepository.getClassroomList(studentId = studentId, pageNo = 1, pageSize = 20)
            .decoded(ClassroomListResponse.serializer())
        assertEquals(6L, lessons.total)
        assertEquals(lessons.list.sortedBy { it.beginTime }, lessons.list)
        val now = lessons.list.single { it.status == 1 }
        assertEquals("Math evening study: linear equations", now.name)
        assertEquals("Math Study Room", now.className)
    }

    @Test
    fun mentorManagesMembersAndGroups() = runBlocking<Unit> {
        loginMentor()
        val wangFang = 3
        val english = ClassRepository.getClassList(name = "English").decoded(GetClassListResponse.serializer()).list.single()

        val joined = ClassRepository.addUserToClass(english.id, wangFang).decoded(AddUserToClassResponse.serializer())
        assertTrue(joined.id > 0)
        assertEquals(
            listOf("Li Lei", "Han Meimei", "Wang Fang"),
            ClassRepository.getClassUserList(english.id).decoded(GetClassUserListResponse.serializer()).list.map { it.username },
        )

        val groups = GroupRepository.getGroupList(english.id).decoded(GetGroupListResponse.serializer())
        assertEquals(listOf("Team Sun", "Team Moon"), groups.list.map { it.name })
        val newGroup = GroupRepository.createGroup(english.id, "Team Star").decoded(CreateGroupResponse.serializer())
        GroupRepository.addUserToGroup(newGroup.id, wangFang).ok()
        val inGroup = GroupRepository.getGroupUserList(newGroup.id).decoded(GetGroupUserListResponse.serializer())
        assertEquals(listOf("Wang Fang"), inGroup.list.map { it.username })
        assertEquals("Team Star", inGroup.list.single().groupName)

        GroupRepository.removeUserFromGroup(newGroup.id, wangFang).ok()
        assertEquals(0, GroupRepository.getGroupUserList(newGroup.id).decoded(GetGroupUserListResponse.serializer()).total)
        ClassRepository.removeUserFromClass(english.id, wangFang).ok()
        assertEquals(2, ClassRepository.getClassUserList(english.id).decoded(GetClassUserListResponse.serializer()).total)
    }
}
