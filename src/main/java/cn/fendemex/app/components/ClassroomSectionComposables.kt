/*
 * Builds the home screen's classroom section as Compose UI, with one card per classroom the user
 * already has and one per class they may still join. MyClassroomSection decides whether to query
 * as teacher or as student from AppState, and reuses the ClassroomState list when its cache
 * matches the same query. It keeps the room list, member lists and member counts in remembered
 * state that LaunchedEffect blocks fill in. loadMissingClassUsers shows cached members of a class
 * first, then requests fresh ones and marks the class as loaded. ClassroomEntryCard hands each
 * item to ClassroomCard and picks which click callback runs.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.DateRangeHelper
import cn.fendemex.app.Localization
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.ClassroomVerbose
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Composable
fun ClassroomEntryCard(
    item: ClassroomItem,
    adminUsers: List<UserGroupVerbose>,
    nextEventStartMs: Int? = null,
    occupiedMs: Int? = null,
    onClick: (ClassroomItem) -> Unit,
    onManage: (() -> Unit)? = null,
    isMentor: Boolean = false,
    hasAdmins: Boolean = false,
    beginTime: String? = null,
    highlightColor: Color? = null,
) {
    val itemBgColor = AppColors.CardBackground.copy(alpha = 0.72f)
    // onManage?.invoke() yields Unit when onManage is set, so the Elvis branch runs only when
    // onManage is null. A manage callback therefore replaces onClick rather than running alongside
    // it.
    val onClickHandler = remember(onManage, item, hasAdmins, onClick) {
        { onManage?.invoke() ?: onClick(item) }
    }
    ClassroomCard(
        item.beginTime,
        item.endTime,
        item.name,
        item.teacherName,
        item.secondTeacherName,
        item.teacherAvatar,
        item.secondTeacherAvatar,
        adminUsers,
        nextEventStartMs,
        occupiedMs,
        onClickHandler,
        Modifier,
        itemBgColor,
        isMentor,
        beginTime,
        highlightColor,
    )
}

// ==================== Components ====================

/**
 * 我的课堂 Section
 */
@OptIn(ExperimentalTime::class)
@Composable
fun MyClassroomSection(
    appState: AppState,
    classroomState: ClassroomState,
    classState: ClassState,
    onClassroomClick: (ClassroomItem) -> Unit,
    onClassManageClick: suspend (Int) -> Int?
) {
    // 可发现的房间列表
    val roomsPrivileged = classState.discoverableClassList?.list ?: emptyList()

    // 获取当前用户ID
    val currentUserId = appState.currentUser?.id
    // At most one of these two ids is non-null, so the query filters by teacher for mentors and by
    // student for everyone else.
    val mentorUserId = if (appState.isMentor) currentUserId else null
    val memberUserId = if (!appState.isMentor) currentUserId else null

    // 查询的日期范围
    val dateRangeHelper = remember { DateRangeHelper() }
    val nowMs = Clock.System.now().toEpochMilliseconds()
    // The cache check and the load below use the same dates, page 1 and page size 5, so a cache
    // hit stands for exactly the query that would otherwise run.
    val (rangeStart, rangeEnd) = dateRangeHelper.rangeOf(nowMs)
    val beginDate = rangeStart.text
    val endDate = rangeEnd.text

    // 从 classroomState 获取缓存的房间列表
    val isCacheValid = classroomState.isClassroomListCacheFor(
        teacherId = mentorUserId,
        studentId = memberUserId,
        beginTime = beginDate,
        endTime = endDate,
        pageNo = 1,
        pageSize = 5
    )
    // Keyed only on the user id and the mentor flag, so a cached list is taken once per user. A
    // null value means the list is still loading and shows the spinner below.
    val myClassrooms = remember(appState.currentUser?.id, appState.isMentor) {
        mutableStateOf<List<ClassroomVerbose>?>(
            if (isCacheValid) classroomState.classroomListData?.list ?: emptyList() else null
        )
    }

    // 已请求过成员列表的房间ID
    val loadedClassUserIds = remember { mutableStateOf<Set<Int>>(LinkedHashSet()) }

    // 房间成员列表映射
    val classUserMap = remember {
        // Seeded from the members ClassState already holds, converted to UserGroupVerbose, so
        // cards can show avatars before any request finishes.
        mutableStateOf<MutableMap<Int, List<UserGroupVerbose>>>(
            classState.classUserListMap.mapValues { toUserGroupList(it.value.list) }.toMutableMap()
        )
    }

    // 可加入房间的成员数量
    val classMemberCounts = remember { mutableStateOf<Map<Int, Int>>(emptyMap()) }

    val classUsers = classUserMap.value

    // 初始化加载房间列表
    LaunchedEffect(appState.currentUser?.id, appState.isMentor) {
        // Without a user there is nothing to query.
        if (currentUserId == null) return@LaunchedEffect
        if (!isCacheValid) {
            classroomState.loadClassroomList(
                teacherId = mentorUserId,
                studentId = memberUserId,
                beginDate = beginDate,
                endDate = endDate,
                pageNum = 1,
                pageSize = 5
            )
            // The list is read right after the call, so this relies on loadClassroomList having
            // filled classroomListData by the time it returns.
            myClassrooms.value = classroomState.classroomListData?.list ?: emptyList()
        }
        // Collects class ids from both the user's rooms and the discoverable classes.
        // loadMissingClassUsers drops zero, duplicate and already-loaded ids.
        val classIds = ArrayList<Int>()
        myClassrooms.value?.mapTo(classIds) { it.classId }
        roomsPrivileged.mapTo(classIds) { it.id }
        loadMissingClassUsers(loadedClassUserIds, classState, classUserMap, classIds)
    }

    val classroomList = myClassrooms.value
    val classroomItems = remember(classroomList) {
        (classroomList ?: emptyList()).map { room ->
            ClassroomItem(
                room.beginTime ?: "",
                room.endTime ?: "",
                room.name.toString(),
                room.beginTime ?: "",
                room.teacherName ?: "",
                room.secondTeacherName ?: "",
                room.teacherAvatar,
                room.secondTeacherAvatar,
                room.teacherId,
                room.secondTeacherId,
                room.id,
                room.classId,
                room.classType ?: 0
            )
        }
    }
    // The first room that counts as a visitor hall gets its own card at the end. otherClassrooms
    // excludes every hall, so any further hall rooms appear in neither list.
    val visitorHall = remember(classroomItems) {
        classroomItems.firstOrNull { isVisotorHall(it.classType, it.name) }
    }
    val otherClassrooms = remember(classroomItems) {
        classroomItems.filter { !isVisotorHall(it.classType, it.name) }
    }
    val joinedClassIds = remember(classroomItems) {
        classroomItems.map { it.classId }.toSet()
    }
    // Recomputed when the discoverable list or the set of class ids the user already has changes.
    val joinableClasses = remember(roomsPrivileged, joinedClassIds) {
        filterAvailableClasses(roomsPrivileged, joinedClassIds)
    }

    // 加载可加入房间的成员列表与成员数量
    LaunchedEffect(joinableClasses) {
        loadMissingClassUsers(
            loadedClassUserIds,
            classState,
            classUserMap,
            ArrayList(joinableClasses.map { it.id })
        )
        // Starts from the earlier counts, so a class whose callback returns null keeps its
        // previous count. The state is written once, after every class has been asked in turn.
        val counts = classMemberCounts.value.toMutableMap()
        joinableClasses.forEach { joinable ->
            onClassManageClick(joinable.id)?.let { counts[joinable.id] = it }
        }
        classMemberCounts.value = counts
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(6.dp)
        .heightIn(min = 300.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Three states: list not loaded yet, loaded but empty, or cards.
        if (classroomList == null) {
            // 房间列表尚未加载
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        } else if (otherClassrooms.isEmpty() && visitorHall == null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = Localization.translate("room.no_class_hint"),
                    color = AppColors.HintText,
                    fontSize = 14.sp
                )
            }
        } else {
            otherClassrooms.forEachIndexed { index, entry ->
                ClassroomEntryCard(
                    entry,
                    classUsers[entry.classId] ?: emptyList(),
                    onClick = onClassroomClick
                )
                // Spacers go only between cards, not after the last one.
                if (index < otherClassrooms.size - 1) {
                    Spacer(Modifier.height(12.dp))
                }
            }
            if (visitorHall != null) {
                // The spacer above the hall is needed only when room cards come before it.
                if (otherClassrooms.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                }
                // The hall's name is replaced with the localized visitor hall label.
                val hallItem = visitorHall.copy(
                    name = if (isVisotorHall(visitorHall.classType, visitorHall.name)) {
                        Localization.translate("room.visitor_hall")
                    } else {
                        visitorHall.name
                    }
                )
                // No onManage is passed, so tapping the hall calls onClassroomClick with the
                // renamed item.
                ClassroomEntryCard(
                    hallItem,
                    classUsers[visitorHall.classId] ?: emptyList(),
                    onClick = onClassroomClick,
                    isMentor = true,
                    hasAdmins = true
                )
            }
        }

        // Separates the user's rooms from the joinable classes.
        Spacer(Modifier.height(12.dp))

        if (joinableClasses.isEmpty()) {
            Text(
                text = Localization.translate("room.no_joinable_room"),
                modifier = Modifier.padding(vertical = 14.dp),
                color = AppColors.HintText,
                fontSize = 14.sp
            )
        } else {
            // The room id is 0 because a class the user has not joined has no room yet. The class
            // id goes in the classId slot so the member lookup by joinable.id matches.
            joinableClasses.forEachIndexed { index, joinable ->
                val entry = ClassroomItem(
                    joinable.beginTime ?: "",
                    joinable.endTime ?: "",
                    joinable.name,
                    joinable.beginTime ?: "",
                    joinable.teacherName ?: "",
                    joinable.secondTeacherName,
                    joinable.teacherAvatar,
                    joinable.secondTeacherAvatar,
                    joinable.teacherId,
                    joinable.secondTeacherId,
                    0,
                    joinable.id,
                    joinable.type
                )
                // Passed as onManage, so ClassroomEntryCard runs this and skips its own onClick.
                // Either way onClassroomClick receives this entry.
                val onJoin = remember(onClassroomClick, joinable) {
                    { onClassroomClick(entry) }
                }
                // The class's memberCount fills the nextEventStartMs slot and the count fetched
                // through onClassManageClick fills occupiedMs. The begin time text is replaced by
                // the localized subscribe label.
                ClassroomEntryCard(
                    entry,
                    classUsers[joinable.id] ?: emptyList(),
                    joinable.memberCount,
                    classMemberCounts.value[joinable.id],
                    onClassroomClick,
                    onJoin,
                    isMentor = true,
                    beginTime = Localization.translate("room.subscribe"),
                    highlightColor = AppColors.Accent
                )
                if (index < joinableClasses.size - 1) {
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Null id, type and status become 0. The output list is created with the input's size as its
 * capacity.
 */
fun toUserGroupList(list: List<UserClassVerbose>): ArrayList<UserGroupVerbose> =
    list.mapTo(ArrayList(list.size)) { u ->
        UserGroupVerbose(
            id = u.id ?: 0,
            classId = u.classId,
            userId = u.userId,
            username = u.username,
            groupId = u.groupId,
            groupName = u.groupName,
            teamId = u.teamId,
            teamName = u.teamName,
            type = u.type ?: 0,
            status = u.status ?: 0,
            className = u.className,
            createTime = u.createTime,
            updateTime = u.updateTime,
            avatar = u.avatar
        )
    }

/**
 * 加载缺失的房间成员数据
 * 先用缓存中的成员列表填充，再请求最新的成员列表
 */
fun loadMissingClassUsers(
    loadedClassUsersRef: MutableState<Set<Int>>,
    classState: ClassState,
    classUserMap: MutableState<MutableMap<Int, List<UserGroupVerbose>>>,
    classIdsToLoad: ArrayList<Int>
) {
    // The list is empty, so the ids to load come only from classIdsToLoad.
    val extraClassIds = emptyList<Int>()
    // Ids enter this set only inside the request callback. A second call made before a callback
    // fires will request the same class again. Example: ids [5, 0, 5, 7] with {7} loaded leave
    // only [5].
    val loadedIds = loadedClassUsersRef.value
    val pendingIds = (classIdsToLoad + extraClassIds)
        .filter { it > 0 }
        .distinct()
        .filter { !loadedIds.contains(it) }
    for (classId in pendingIds) {
        val cached = classState.classUserListMap[classId]?.list ?: emptyList()
        if (cached.isNotEmpty()) {
            println("首页-课堂-从缓存获取房间成员列表，数量: " + cached.size)
            val users = toUserGroupList(cached)
            // A copy is written back so the map already held by the state, which composition
            // reads, is not changed in place. Assigning the new map is what notifies readers.
            val updated = classUserMap.value.toMutableMap()
            updated[classId] = users
            classUserMap.value = updated
        }
        // Requests page 1 with up to 100 members. The cache write above only fills the gap until
        // this callback replaces the entry with whatever ClassState now holds for the class.
        classState.getClassUserList(classId, 1, 100) {
            loadedClassUsersRef.value = loadedClassUsersRef.value + classId
            val users = classState.classUserListMap[classId]?.list ?: emptyList()
            val updated = classUserMap.value.toMutableMap()
            updated[classId] = toUserGroupList(users)
            classUserMap.value = updated
        }
    }
}

// classType 为 8，或名称包含"游客大厅"或"访客大厅"
fun isVisotorHall(classType:Int,name:String):Boolean{
    // The checks run in order and the first match wins, so a room of another type whose name
    // contains either phrase still counts as a hall.
    return if (classType == 8) true
    else if (name.contains("游客大厅")) true
    else if (name.contains("访客大厅")) true
    else false
}
