package cn.fendemex.app.screens.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.PointsState
import cn.fendemex.app.viewmodel.UserState
import org.jetbrains.compose.resources.painterResource
import resources.AppResources

/**
 * The "My" tab (USER_HOME). Loads the current user (and then the user details) and, for students,
 * the points total; shows ProfileContent and, on request, the share-card dialog
 * ([shareCardSlot]) or the invite-friends sheet ([shareFriendSlot]), each given its close
 * callback. [onVip] gets the class id and name of a class to renew; [onToast] shows a message.
 */
@Composable
fun UserHomeContent(
    appState: AppState,
    userState: UserState,
    pointsState: PointsState,
    classroomState: ClassroomState,
    classState: ClassState,
    onSettings: () -> Unit,
    onVip: (Int, String) -> Unit,
    onPersonalInfo: () -> Unit,
    onHomeworkPhoto: () -> Unit,
    onWrongAnswer: () -> Unit,
    onHomeworkRecord: () -> Unit,
    onOneToMany: () -> Unit,
    onSmartPaper: () -> Unit,
    onWordStudy: () -> Unit,
    onGestureTest: () -> Unit,
    onRanking: () -> Unit,
    onCustomerService: () -> Unit,
    onPointsHistory: () -> Unit,
    onPointsRules: () -> Unit,
    onToast: (String) -> Unit,
    shareCardSlot: @Composable (() -> Unit) -> Unit,
    shareFriendSlot: @Composable (() -> Unit) -> Unit,
) {
    val points = remember { mutableStateOf(0) }
    val showShareCard = remember { mutableStateOf(false) }
    val showShareFriend = remember { mutableStateOf(false) }
    val userId = appState.currentUser?.id

    // Current user, then its details (onCurrentUserLoaded).
    LaunchedEffect(userId) {
        loadCurrentUserInfo(appState, userState)
    }
    // Students only: the points total, cached value first.
    LaunchedEffect(appState.userRole, userId) {
        loadUserPoints(appState.userRole, userId, pointsState, points)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        ProfileContent(
            appState, userState, points.value, classroomState, onSettings, onVip, onPersonalInfo,
            onHomeworkPhoto, onWrongAnswer, onHomeworkRecord, onOneToMany, onSmartPaper, onWordStudy,
            onGestureTest, onRanking, onCustomerService, onPointsHistory, onPointsRules,
            { showShareCard.value = true }, { showShareFriend.value = true }, onToast, classState,
        )
        if (showShareCard.value) {
            shareCardSlot { showShareCard.value = false }
        }
        if (showShareFriend.value) {
            shareFriendSlot { showShareFriend.value = false }
        }
    }
}

/**
 * The profile list: header, the student's points card and points entries (role 8) or the
 * mentor's stars (role 7), then the room, schedule, feature menu, invite and customer-service
 * block (LazyListContent). [points] is the student's points total.
 */
@Composable
fun ProfileContent(
    appState: AppState,
    userState: UserState,
    points: Int,
    classroomState: ClassroomState,
    onSettings: () -> Unit,
    onVip: (Int, String) -> Unit,
    onPersonalInfo: () -> Unit,
    onHomeworkPhoto: () -> Unit,
    onWrongAnswer: () -> Unit,
    onHomeworkRecord: () -> Unit,
    onOneToMany: () -> Unit,
    onSmartPaper: () -> Unit,
    onWordStudy: () -> Unit,
    onGestureTest: () -> Unit,
    onRanking: () -> Unit,
    onCustomerService: () -> Unit,
    onPointsHistory: () -> Unit,
    onPointsRules: () -> Unit,
    onShareCard: () -> Unit,
    onShareFriend: () -> Unit,
    onToast: (String) -> Unit,
    classState: ClassState,
) {
    // A renew tap in the room card opens the payment for that class.
    val onRenewClass: suspend (ClassVerbose) -> Unit = { cls -> onVip(cls.id, cls.name) }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.pageBackground)
            .statusBarsPadding(),
        content = LazyListContent(
            appState.userRole, userState, appState,
            ClickLogAction(onPersonalInfo, 11) as () -> Unit,
            ClickLogAction(onSettings, 7) as () -> Unit,
            ClickLogAction(onRanking, 8) as () -> Unit,
            points,
            ClickLogAction(onPointsHistory, 12) as () -> Unit,
            ClickLogAction(onPointsRules, 13) as () -> Unit,
            ClickLogAction(onCustomerService, 10) as () -> Unit,
            classState, onRenewClass, classroomState,
            onHomeworkPhoto, onWrongAnswer, onHomeworkRecord, onOneToMany, onSmartPaper, onWordStudy, onGestureTest,
            // Sharing needs a signed-in user; otherwise onToast shows the first-login message.
            ClickLogAction(MultiActionHandler(appState, 6, onShareFriend, onToast) as () -> Unit, 9) as () -> Unit,
            ClickLogAction(MultiActionHandler(appState, 6, onShareCard, onToast) as () -> Unit, 6) as () -> Unit,
        ),
    )
}

/**
 * Header of the profile list: avatar, name and role line, the edit button (opens personal info)
 * and the share and settings icons.
 */
@Composable
fun ProfileHeader(userState: UserState, appState: AppState, onProfileClick: () -> Unit, onSettingsClick: () -> Unit, onShareClick: () -> Unit) {
    val user = userState.userInfo ?: appState.currentUser
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val avatar = user?.avatar
        if (!avatar.isNullOrEmpty()) {
            PlatformNetworkImage(avatar, "用户头像", Modifier.size(60.dp).clip(CircleShape), ContentScale.Crop)
        } else {
            Image(painterResource(AppResources.defaultAvatar.value), "用户头像", Modifier.size(60.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = user?.username ?: "",
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            val mobile = user?.mobile
            if (!mobile.isNullOrEmpty()) {
                Text(text = mobile, color = AppColors.textSecondary, fontSize = 13.sp)
            }
        }
        Button(
            onClick = onProfileClick,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            content = ScreenContent.lambdaPlanFooter.asRowContent(),
        )
        Spacer(Modifier.width(8.dp))
        HeaderIconButton("icon_send", Localization.translate("share.share_btn"), onShareClick)
        HeaderIconButton("icon_about_1", Localization.translate("settings.settings"), onSettingsClick)
    }
}

/** A round icon button of the profile header; [description] names it for accessibility. */
@Composable
fun HeaderIconButton(iconName: String, description: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .semantics { contentDescription = description }
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        SvgIcon(iconName, AppColors.textSecondary, 22.dp)
    }
}

/** Content of the student's points card: the ranking label and the points total. */
@Composable
fun PointsRankingEntry(points: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SvgIcon("icon_crown", AppColors.InfoRowAccent, 22.dp)
        Spacer(Modifier.width(10.dp))
        Text(
            text = Localization.translate("rank.standings"),
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(text = "$points ${Localization.translate("rank.point")}", color = AppColors.primary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(4.dp))
        SvgIcon("icon_arrow_right_line", AppColors.arrowTint, 16.dp)
    }
}

/** One of the two points entries (history, rules) under the points card. */
@Composable
fun PointsEntryCell(title: String, onClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        SvgIcon("icon_arrow_right_line", AppColors.arrowTint, 14.dp)
    }
}

/** A rounded card of the profile list in [color]. */
@Composable
fun SectionCard(color: Color, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color)
            .padding(vertical = 4.dp),
    ) {
        content()
    }
}
