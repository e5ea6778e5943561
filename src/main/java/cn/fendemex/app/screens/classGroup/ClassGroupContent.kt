/*
 * Renders the class screen, where ClassContent starts one load of class lists through ClassState,
 * shows a spinner while its local flag is set, and then hands off to ClassList. ClassList collects
 * the ids in classState.classList, passes them with the discoverable classes to
 * filterAvailableClasses, and draws one StudyGroupItem card for each class returned. Each card
 * fetches its own members through classState.getUserList and converts them with toUserGroupList. A
 * card shows the teachers, up to three member avatars, and a count that opens ClassUserListDialog.
 * ClassState is the state shared between the screen and the cards, while loading, error and dialog
 * flags live in each composable's own remembered state.
 */
@file:JvmName("ClassGroupContent")

package cn.fendemex.app.screens.classGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import cn.fendemex.app.AppColors
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.components.GradientOverlay
import cn.fendemex.app.components.GradientTopBar
import cn.fendemex.app.components.LoadingIndicator
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.components.ClassUserListDialog
import cn.fendemex.app.components.ClassMembersInfo
import cn.fendemex.app.components.filterAvailableClasses
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState

/**
 * 班级内容页：顶部栏 + 班级列表（加载中显示加载指示）。
 */
@Composable
fun ClassContent(
    state: AppState,
    classState: ClassState,
    modifier: Modifier?
) {
    // The state holder is kept as well as the delegated value, so loadClassLists can be given the
    // same flag that isLoading reads and writes.
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState

    DisposableEffect(Unit) {
        onDispose { }
    }
    // Runs once when this screen enters composition. With no user it skips the load and the list
    // shows whatever classState already holds. loadClassLists only starts the requests; the list
    // fills in as they answer, and a failure is only logged, so isLoading is still reset to false
    // and the list is shown.
    LaunchedEffect(Unit) {
        // The flag is set before the user check, so with no user it is true only until the next
        // line clears it, and the spinner is never shown for a frame.
        isLoading = true
        if(state.currentUser == null) {
            isLoading = false
            return@LaunchedEffect
        }
        try {
            loadClassLists(state, classState, isLoadingState)
        } catch (e: Exception) {
            println("❌ [ERROR] loadClass 调用失败: ${e.message}")
        }
        isLoading = false
    }

    // The gradient is placed first in the Box, so the Column drawn after it sits on top. The 48dp
    // top padding pushes the gradient below the top area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        GradientOverlay(Modifier.align(Alignment.TopStart).padding(top = 48.dp))
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            GradientTopBar(
                title = ""
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The spinner replaces the list entirely while loading, so ClassList and its cards
                // are not composed until the flag is false.
                if (isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        LoadingIndicator()
                    }
                } else {
                    ClassList(classState = classState)
                }
            }
        }
    }
}

@Composable
fun ClassList(classState: ClassState) {
    // The set is keyed on the list reference, so it is only rebuilt when classState.classList gets
    // a new list instance. A null list gives an empty set.
    val currentClassIds = remember(classState.classList?.list) {
        (classState.classList?.list ?: emptyList()).map { it.id }.toSet()
    }
    // The filter runs again when either the discoverable list or the id set changes. A null
    // discoverable list is passed as an empty list, so the LazyColumn is then empty.
    val availableClassData = remember(classState.discoverableClassList?.list, currentClassIds) {
        filterAvailableClasses(classState.discoverableClassList?.list ?: emptyList(), currentClassIds)
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(top = 16.dp)
    ) {
        // The items have no key, so each card's remembered state is tied to its position in
        // availableClassData.
        items(availableClassData) { classItem ->
            StudyGroupItem(
                member = classItem,
                teacher = classItem.teacherName,
                deputyHead = classItem.secondTeacherName,
                classState = classState
            )
        }
    }
}

/**
 * Draws one member as a 24dp circular, cropped avatar. A null avatar falls back to the default
 * image URL. The caller's modifier goes on the Row, not on the image.
 */
@Composable
fun MemberItem(
    member: UserGroupVerbose,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        PlatformNetworkImage(
            url = member.avatar ?: "https://static.example/images/default_avatar.png",
            contentDescription = "用户头像",
            modifier = Modifier.size(24.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Draws one class card with its name, date range, teachers and member summary. The card loads that
 * class's members itself rather than reading them from ClassState's lists.
 */
@Composable
fun StudyGroupItem(
    member: ClassVerbose,
    teacher: String?,
    deputyHead: String?,
    classState: ClassState,
) {
    // Holds the members currently shown. It starts empty, so the avatars and a count of 0 appear
    // until the first load returns.
    var classUsers by remember { mutableStateOf<List<UserGroupVerbose>>(emptyList()) }
    var isLoading by remember { mutableStateOf(false) }
    var isError by remember { mutableStateOf(false) }
    // A non-null value means the member dialog is open. The value holds the data the dialog shows.
    var showClassUserList by remember {
        mutableStateOf<ClassMembersInfo?>(null)
    }

    // The load sets isLoading and clears isError first. A null result from getUserList becomes an
    // empty list. An exception sets isError and leaves classUsers as it was. The finally block
    // clears isLoading on both paths.
    suspend fun loadClassUsers(child: ClassVerbose) {
        isLoading = true
        isError = false
        try {
            val userClassList = classState.getUserList(child)
            classUsers = userClassList?.toUserGroupList() ?: emptyList()
        } catch (e: Exception) {
            isError = true
        } finally {
            isLoading = false
        }
    }

    // The effect is keyed on the class id, so when this position is given a different class, the
    // running load is cancelled and a new one starts.
    LaunchedEffect(member.id) {
        loadClassUsers(member)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.CardBackground.copy(alpha = 0.72f))
            .border(
                width = 1.dp,
                color =AppColors.CardBorder,
                shape = RoundedCornerShape(12.dp)
            ),
    ) {
        Spacer(Modifier.height(6.dp))

            Row (
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.ChipBackground.copy(alpha = 0.82f))
                    .border(
                        width = 1.dp,
                        color = AppColors.ChipBorder,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                SvgIcon(
                    assetName = "icon_chat",
                    tint = AppColors.IconTint,
                    size = 16.dp
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = member.name,
                    color = AppColors.TitleText,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                val timeUtils = TimeUtils()
                // Both dates go through the same TimeUtils instance with the same pattern. A
                // missing date is expected to come back as "--".
                val beginTime = TimeUtils.formatTime(timeUtils, member.beginTime,"yyyy-mm-dd")
                val endTime = TimeUtils.formatTime(timeUtils, member.endTime,"yyyy-mm-dd")

                // The range is only shown when both ends are known. For example, a valid begin
                // with an end of "--" shows just "--", not a half range.
                val timeRange = if (beginTime != "--" && endTime != "--") {
                    "$beginTime ~ $endTime"
                } else {
                    "--"
                }

            Text(
                text = timeRange,
                color = AppColors.SecondaryText.copy(alpha = 0.8f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // 老师信息区域
        if (teacher != null) {
            // This whole row, including the member avatars and the count, is only drawn when
            // teacher is non-null. A class without a teacher name shows no member summary.
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Row(
                    verticalAlignment = Alignment.Bottom
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 34dp image inside a 44dp circular box leaves a 5dp gap on each side
                        // around the avatar.
                        Box(
                            modifier = Modifier.size(44.dp).clip(CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            PlatformNetworkImage(
                                url = member.teacherAvatar ?: "https://static.example/images/default_avatar.png",
                                contentDescription = "用户头像",
                                modifier = Modifier.size(34.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(Modifier.width(1.dp))
                        // The name is capped at 42dp wide and soft-wrapped, so long names break
                        // into extra lines instead of widening the row.
                        Text(
                            text = teacher,
                            modifier = Modifier.widthIn(max = 42.dp),
                            color = AppColors.SecondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 16.sp,
                            softWrap = true
                        )
                    }
                    // The second teacher is drawn only when deputyHead, which ClassList takes from
                    // secondTeacherName, is non-null. The avatar still falls back to the default
                    // image on its own.
                    if (deputyHead != null) {
                        Spacer(Modifier.width(2.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier.size(44.dp).clip(CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                PlatformNetworkImage(
                                    url = member.secondTeacherAvatar ?: "https://static.example/images/default_avatar.png",
                                    contentDescription = "用户头像",
                                    modifier = Modifier.size(34.dp).clip(CircleShape),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            Spacer(Modifier.width(1.dp))
                            Text(
                                text = deputyHead,
                                modifier = Modifier.widthIn(max = 42.dp),
                                color =AppColors.SecondaryText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 16.sp,
                                softWrap = true
                            )
                        }

                    }
                }
                // spacedBy with Alignment.End packs the avatars and the count against the right
                // edge with 2dp between them.
                Row(
                    modifier = Modifier.padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the first three members get avatars. The count bubble after them always
                    // reports the full list size.
                    classUsers.take(3).forEachIndexed { index: Int, user:UserGroupVerbose ->
                        MemberItem(member = user, modifier = Modifier)
                        // The spacer test uses the full list size, not the three taken. With 2
                        // members only index 0 gets a spacer. With 5 members, indices 0, 1 and 2
                        // all do, so a spacer also follows the third avatar.
                        if (index in (0..3) && index in (0 until classUsers.size-1)) {
                            Spacer(Modifier.width(1.dp))
                        }
                    }
                    // 成员数量，点击查看成员列表
                    Box(
                        modifier = Modifier
                            .size(26.dp)
                            .background(AppColors.ChipBackground, CircleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The dialog data is built from classUsers as it is at the moment
                                // of the click. A null teacher name becomes an empty string, while
                                // the second teacher's fields stay nullable.
                                showClassUserList = ClassMembersInfo(
                                    members = classUsers,
                                    teacherName = member.teacherName ?: "",
                                    teacherAvatar = member.teacherAvatar,
                                    secondTeacherName = member.secondTeacherName,
                                    secondTeacherAvatar = member.secondTeacherAvatar
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The bubble shows the total member count. With 5 members, three avatars
                        // appear next to "5". Before any load finishes, it shows 0.
                        Text(
                            text = classUsers.size.toString(),
                            color = AppColors.SecondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
    // The dialog sits outside the card's Column and is composed while showClassUserList is
    // non-null. Dismissing it sets the value back to null, which removes it.
    showClassUserList?.let { info ->
        ClassUserListDialog(
            members = info.members,
            ownerName = info.teacherName,
            ownerAvatar = info.teacherAvatar,
            coTeacherName = info.secondTeacherName,
            coTeacherAvatar = info.secondTeacherAvatar,
            onDismiss = { showClassUserList = null }
        )
    }
}
/**
 * Maps each user-class record one to one into a UserGroupVerbose. A null id, type or status
 * becomes 0, and the other fields pass through unchanged. An empty input gives an empty list, and
 * the result is wrapped in an ArrayList.
 */
fun List<UserClassVerbose>.toUserGroupList(): ArrayList<UserGroupVerbose> {

    return ArrayList(this.map {
        UserGroupVerbose(
            id = it.id ?: 0,
            userId = it.userId,
            username = it.username,
            classId = it.classId,
            className = it.className,
            teamName = it.teamName,
            teamId = it.teamId,
            groupId = it.groupId,
            groupName = it.groupName,
            type = it.type ?: 0,
            status = it.status ?: 0,
            createTime = it.createTime,
            updateTime = it.updateTime,
            avatar = it.avatar
        )
    })}
