/*
 * Draws the study room screen: a background, one main surface chosen by the page mode, and a list
 * of other surfaces handed to StudyRoomSurfaceLayout. On top of that it draws a collapsible
 * header, an optional alert dialog, a gesture-capture preview and a countdown overlay.
 * StudyRoomScreenContent packs its inputs and callbacks into a StudyRoomHeaderState, which
 * StudyRoomSharedHeader renders. Taps in the header flow back through that state to hide the
 * header or scroll the group pager. The caller owns the group selection: the pager reports each
 * page change as a group index through onGroupPageChange. The header's measured height is kept and
 * used as top padding for the main surface while the header is shown.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppModeState
import cn.fendemex.app.BgEmpty
import cn.fendemex.app.BgImageView
import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.components.ScoreBox
import cn.fendemex.app.components.StudyProgressStatus
import cn.fendemex.app.components.StudyTopProgressBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.ClassroomInfo
import cn.fendemex.app.model.GroupVerbose
import kotlinx.coroutines.launch

/**
 * Fills the available space with a single-line, centred hint saying no group is set. The group
 * surface uses it when there is no pager or no group at the selected index.
 */
@Composable
fun EmptyStudyRoomGroup() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = Localization.translate("room.not_set_group"),
            color = AppColors.HintText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Renders the header from one StudyRoomHeaderState snapshot. The first row holds the room title
 * and the progress bar, the second holds the time range and the session status. An optional score
 * and group-switch row and a row of page dots come after them. A tap anywhere on the header calls
 * onToggleHeader.
 */
@Composable
fun StudyRoomSharedHeader(
    model: StudyRoomHeaderState,
    modifier: Modifier
) {
    val state = model.interactionState
    val scoreVisible = state.panelOpen
    val sessionState = model.sessionState
    val classroomInfo = model.classroomInfo
    val participants = model.groups
    val selectedGroupIndex = model.selectedGroupIndex
    val scoreA = model.scoreA
    val scoreB = model.scoreB
    val hasGroupData = model.hasGroupData
    val progressInfo = state.progressInfo
    val pageMode = state.pageMode
    // The whiteboard mode gets an inset, rounded gradient card. Every other mode gets a plain
    // translucent black strip across the full width.
    val sharedHeaderBackground = if (pageMode == "class_whiteboard") {
        Modifier
            .padding(horizontal = 2.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFF087D71), Color(0xFF0BAD98))))
            .drawBehind {
                // The 1 dp stroke is drawn along the card's bounds after the rounded clip, so its
                // corners follow the rounded shape.
                drawRect(color = Color.White.copy(alpha = 0.12f), style = Stroke(width = 1.dp.toPx()))
            }
    } else {
        Modifier.background(Color.Black.copy(alpha = 0.35f))
    }
    // clickable comes before the inner padding, so the touch area and the ripple also cover the
    // padded edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(sharedHeaderBackground)
            .clickable(onClick = model.onToggleHeader)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // getOrNull yields null when the group list is empty or the index is out of range, so the
        // title falls back to the classroom name instead of throwing.
        val groupName = participants.getOrNull(selectedGroupIndex)?.name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SvgIcon(
                assetName = "icon_studyRoom",
                tint = AppColors.PrimaryText,
                size = 24.dp
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = when {
                    // For classroom "Math" and group "A" the title is "Math（A）" with full-width
                    // brackets. A null or empty group name shows "Math" alone.
                    groupName.isNullOrEmpty() -> classroomInfo.name
                    else -> "${classroomInfo.name}（${groupName}）"
                },
                modifier = Modifier.weight(1f),
                color = AppColors.PrimaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Status, progress and the enabled flag come from progressInfo, and the auto-play flag
            // from the interaction state. Actions are forwarded to onProgressAction.
            StudyTopProgressBar(
                sessionState,
                Modifier.widthIn(min = 64.dp),
                false,
                progressInfo.status,
                progressInfo.progress,
                state.autoPlayGroups.value,
                progressInfo.enabled,
                model.onProgressAction
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                SvgIcon(
                    assetName = "icon_time",
                    tint = AppColors.PrimaryText,
                    size = 18.dp
                )
                // Both ends of the time range use the classroom's preformatted
                // month-day-hour-minute strings.
                Text(
                    text = "${classroomInfo.beginTimeMMDDHHMM} ~ ${classroomInfo.endTimeMMDDHHMM}",
                    color = AppColors.PrimaryText,
                    fontSize = 13.sp
                )
            }
            StudyProgressStatus(sessionState)
        }
        // Group switching is offered only in the group view and when there is more than one group
        val scoreOverlayEnabled = state.groupSwitchEnabled &&
            participants.size > 1 &&
            state.pageMode == "class_group_user"
        // This row exists only when group data exists and there is something to put in it: the
        // scores toggled on, the switch arrows, or both.
        if (hasGroupData && (scoreVisible.value || scoreOverlayEnabled)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                if (scoreVisible.value) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // scoreB sits on the left in the first score colour and scoreA on the
                        // right in the second. The order is fixed here, not taken from the groups.
                        ScoreBox(scoreB, 36.dp, 16.sp, AppColors.ScoreFirst, Color.Transparent)
                        Text(text = ":", modifier = Modifier.padding(horizontal = 2.dp), color = AppColors.PrimaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        ScoreBox(scoreA, 36.dp, 16.sp, AppColors.ScoreSecond, Color.Transparent)
                    }
                }
                // The arrows appear under the same condition as the page dots below. The spacer is
                // added only when scores sit to the left of the arrows.
                if (scoreOverlayEnabled) {
                    if (scoreVisible.value) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // The two arrows call back into StudyRoomScreenContent, which animates the
                    // looping pager one page back or forward.
                    IconButton(onClick = model.onPreviousGroup, modifier = Modifier.size(32.dp)) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = null,
                            tint = AppColors.PrimaryText
                        )
                    }
                    IconButton(onClick = model.onNextGroup, modifier = Modifier.size(32.dp)) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                            tint = AppColors.PrimaryText
                        )
                    }
                }
            }
        }
        // One dot is drawn per group, and the dot at selectedGroupIndex is highlighted. With 3
        // groups and index 1, the middle dot is active.
        if (scoreOverlayEnabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                for (index in participants.indices) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (selectedGroupIndex == index) {
                                    AppColors.IndicatorActive
                                } else {
                                    AppColors.IndicatorInactive.copy(alpha = 0.3f)
                                }
                            )
                    )
                    // The 4 dp gap goes between dots only, so the row has no trailing space after
                    // the last dot.
                    if (index < participants.lastIndex) {
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                }
            }
        }
        // hasGroupData is false when the screen has no pager, which happens when the group list is
        // empty. In that case the header shows the hint instead of scores and dots.
        if (!hasGroupData) {
            Text(
                text = Localization.translate("room.not_set_group"),
                color = AppColors.HintText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Lays out the whole study room for the given page mode. It builds a looping group pager and keeps
 * it in sync with the caller's selection through onGroupPageChange. It also drives auto-play,
 * works out which other surfaces to offer, and stacks the header or its reopen strip, the dialog,
 * the preview and the countdown above the content.
 */
@Composable
fun StudyRoomScreenContent(
    interactionState: StudyRoomInteractionState,
    sessionState: StudySessionState,
    classroomInfo: ClassroomInfo,
    groups: List<GroupVerbose>,
    selectedGroupIndex: Int,
    scoreA: Int,
    scoreB: Int,
    dialogMessage: String,
    onDismissDialog: () -> Unit,
    onGroupPageChange: (Int) -> Unit,
    onProgressAction: (Int) -> Unit,
    onModeChange: (String) -> Unit = {},
    modifier: Modifier,
    teacherVideoContent: @Composable (Modifier) -> Unit,
    coursewareContent: @Composable (Modifier) -> Unit,
    chatContent: @Composable (Modifier) -> Unit,
    whiteboardContent: @Composable (Modifier) -> Unit,
    groupUserContent: @Composable (GroupVerbose, Modifier) -> Unit,
    coverImage: ImageBitmap?,
    gestureCountdown: Int,
) {
    val pageMode = interactionState.pageMode
    // While interaction is locked, no alternative surfaces are offered: pagerKinds becomes empty.
    val tabsHidden = interactionState.interactionLocked.value
    // Teacher video and whiteboard run edge to edge, with no outer margin.
    val hideHeader = pageMode == "class_teacher_video" || pageMode == "class_whiteboard"
    val roomBackground = BgManager.stateOf(BgTarget.ROOM)
    val background = if (AppModeState.appModeState.intValue == 1) BgEmpty else roomBackground.value
    // dialogState is true while the header is shown, and the header starts shown. boxMessage holds
    // the header's last measured height in dp.
    val dialogState = remember { mutableStateOf(true) }
    val boxMessage = remember { mutableStateOf(Dp(0f)) }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    val latestHeaderCallback by rememberUpdatedState<(() -> Unit)?>(null)
    DisposableEffect(Unit) {
        onDispose { latestHeaderCallback?.invoke() }
    }
    // A pager exists only when there are groups. Its absence doubles as the header's hasGroupData
    // flag and selects the empty-group hint.
    val groupPagerState: PagerState? = if (groups.isNotEmpty()) {
        // The offset is a multiple of the group count, so page % size gives back the group index.
        // For 3 groups, Int.MAX_VALUE / 2 is 1073741823, which divides by 3, so selecting index 2
        // starts at page 1073741825, and 1073741825 % 3 is 2. An out-of-range index is clamped
        // first.
        val initialPage = remember(groups.size, selectedGroupIndex) {
            // Start near the middle of a very large page range so the pager can loop both ways
            val loopOffset = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % groups.size
            selectedGroupIndex.coerceIn(0, groups.lastIndex) + loopOffset
        }
        // With Int.MAX_VALUE pages the user can swipe for a very long way in either direction.
        // Pages map to groups by modulo.
        rememberPagerState(initialPage = initialPage) { Int.MAX_VALUE }
    } else {
        null
    }
    // Holding the latest selection in updated state lets the collector below compare against it
    // without restarting its flow on each selection change.
    val currentSelectedGroupIndex by rememberUpdatedState(selectedGroupIndex)
    // The effect restarts when the pager or the group count changes. It reports a page only when
    // its group index differs from the current selection, so a selection the caller already holds
    // is not sent back.
    LaunchedEffect(groupPagerState, groups.size) {
        val pagerState = groupPagerState ?: return@LaunchedEffect
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val index = page % groups.size
            if (index != currentSelectedGroupIndex) {
                onGroupPageChange(index)
            }
        }
    }
    // Auto-play runs only when it is switched on and a pager exists. The mode, lock state and
    // group count are passed through for the effect to decide when to act.
    GroupAutoPlayEffect(
        interactionState.autoPlayGroups.value && groupPagerState != null,
        groups.size,
        pageMode,
        tabsHidden,
        0L
    ) {
        // Each auto-play step scrolls one page forward. Because of the huge page range and the
        // modulo, going past the last group lands on the first.
        groupPagerState?.let { it.animateScrollToPage(it.currentPage + 1) }
    }
    Box(modifier = modifier.fillMaxSize()) {
        BgImageView(background, Modifier.fillMaxSize(), AppColors.ScreenBackground)
        // The group view keeps a narrow 4 dp margin so its pages get most of the width. Other
        // headed modes use 16 dp.
        val contentMargin = when {
            hideHeader -> 0.dp
            pageMode == "class_group_user" -> 4.dp
            else -> 16.dp
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentMargin),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each list leaves out the current mode. Chat and courseware are included only when
            // enabled. For "class_chat" with courseware disabled, the list is group, teacher
            // video, whiteboard. An unknown mode falls to the short list without the group view or
            // courseware.
            val pagerKinds = if (tabsHidden) {
                emptyList<String>()
            } else {
                val preferredMode = interactionState.preferredMode
                val chatEnabled = interactionState.chatEnabled
                val coursewareEnabled = interactionState.coursewareEnabled.value
                val chat = if (chatEnabled) "class_chat" else null
                val courseware = if (coursewareEnabled) "class_courseware" else null
                val kinds = when (interactionState.pageMode) {
                    "class_whiteboard" -> listOfNotNull("class_group_user", "class_teacher_video", chat, courseware)
                    "class_group_user" -> listOfNotNull("class_teacher_video", chat, courseware, "class_whiteboard")
                    "class_chat" -> listOfNotNull("class_group_user", "class_teacher_video", courseware, "class_whiteboard")
                    "class_teacher_video" -> listOfNotNull("class_group_user", chat, courseware, "class_whiteboard")
                    "class_courseware" -> listOfNotNull("class_group_user", "class_teacher_video", chat, "class_whiteboard")
                    else -> listOfNotNull("class_teacher_video", chat, "class_whiteboard")
                }
                // The preferred surface, when offered, is listed first
                if (kinds.contains(preferredMode.value)) {
                    // With preferred "class_whiteboard" and kinds [teacher video, chat,
                    // whiteboard], the result is [whiteboard, teacher video, chat]. A preferred
                    // mode that is not in the list leaves the order unchanged.
                    listOf(preferredMode.value) + kinds.filter { it != preferredMode.value }
                } else {
                    kinds
                }
            }
            // The layout receives the current mode, the other kinds and onModeChange. The first
            // lambda draws the current surface; the second draws any surface by its mode string.
            StudyRoomSurfaceLayout(
                pageMode,
                pagerKinds,
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onModeChange,
                {
                    // While the header is shown, the content is pushed down by the header's
                    // measured height, because the header is drawn later in the Box and would
                    // otherwise cover it. When the header is hidden, the padding is 0.
                    val contentModifier = Modifier
                        .fillMaxSize()
                        .padding(top = if (dialogState.value) boxMessage.value else 0.dp)
                    when (pageMode) {
                        "class_group_user" -> if (groupPagerState != null) {
                            // Each pager page draws the group at page % groups.size, so every page
                            // in the huge range maps to a valid group.
                            HorizontalPager(state = groupPagerState, modifier = contentModifier) { page ->
                                groupUserContent(groups[page % groups.size], Modifier.fillMaxSize())
                            }
                        } else {
                            EmptyStudyRoomGroup()
                        }
                        "class_teacher_video" -> teacherVideoContent(contentModifier)
                        "class_chat" -> chatContent(contentModifier)
                        "class_courseware" -> coursewareContent(contentModifier)
                        else -> whiteboardContent(contentModifier)
                    }
                },
                { mode ->
                    when (mode) {
                        "class_teacher_video" -> teacherVideoContent(Modifier.fillMaxSize())
                        "class_group_user" -> {
                            // Outside the main slot, the group surface uses selectedGroupIndex
                            // directly rather than the pager. An invalid index shows the empty
                            // hint.
                            val group = groups.getOrNull(selectedGroupIndex)
                            if (group != null) {
                                groupUserContent(group, Modifier.fillMaxSize())
                            } else {
                                EmptyStudyRoomGroup()
                            }
                        }
                        "class_chat" -> chatContent(Modifier.fillMaxSize())
                        "class_courseware" -> coursewareContent(Modifier.fillMaxSize())
                        else -> whiteboardContent(Modifier.fillMaxSize())
                    }
                }
            )
            // The dialog stays up while dialogMessage is non-empty. Both dismissing and confirming
            // only call onDismissDialog, so it closes only when the caller clears the message.
            if (dialogMessage.isNotEmpty()) {
                DisposableEffect(Unit) {
                    onDispose { }
                }
                AlertDialog(
                    onDismissRequest = onDismissDialog,
                    confirmButton = {
                        TextButton(onClick = onDismissDialog) {
                            Text(text = Localization.translate("common.confirm"))
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                    title = { Text(text = Localization.translate("common.tips")) },
                    text = { Text(text = dialogMessage) }
                )
            }
        }
        // With the header shown, the header is built fresh on each composition from the current
        // inputs. When it is hidden, a thin tap strip takes its place.
        if (dialogState.value) {
            // hasGroupData is whether a pager exists. The toggle callback only hides the header,
            // and the strip in the else branch brings it back.
            val headerModel = StudyRoomHeaderState(
                interactionState,
                sessionState,
                classroomInfo,
                groups,
                selectedGroupIndex,
                scoreA,
                scoreB,
                groupPagerState != null,
                { dialogState.value = false },
                onProgressAction,
                {
                    // animateScrollToPage suspends, so the move runs in the remembered composition
                    // scope. With no pager, the arrows do nothing.
                    groupPagerState?.let { pager ->
                        coroutineScope.launch { pager.animateScrollToPage(pager.currentPage - 1) }
                    }
                },
                {
                    groupPagerState?.let { pager ->
                        coroutineScope.launch { pager.animateScrollToPage(pager.currentPage + 1) }
                    }
                }
            )
            // Each size change stores the header height in dp, which feeds the content's top
            // padding above.
            StudyRoomSharedHeader(
                model = headerModel,
                modifier = Modifier
                    .testTag("study-room-header")
                    .onSizeChanged { size -> boxMessage.value = with(density) { size.height.toDp() } }
            )
        } else {
            SideEffect { }
            // An invisible 32 dp strip along the top edge reopens the header when tapped.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(32.dp)
                    .clickable { dialogState.value = true }
            )
        }
        // The captured gesture image, when present, appears as a fixed 120×160 dp preview in the
        // bottom-left corner. It is fitted without cropping.
        if (coverImage != null) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                coverImage?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = Localization.translate("study_observer.gesture_capture_preview"),
                        modifier = Modifier
                            .width(120.dp)
                            .height(160.dp)
                            .background(AppColors.PreviewBackground),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // The countdown overlay shows only for values above zero, so zero or a negative value
        // hides it. It sits centred above all other layers because it is drawn last.
        if (gestureCountdown > 0) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.OverlayBackground)
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$gestureCountdown",
                    color = AppColors.PrimaryText,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = Localization.translate("study_observer.gesture_capture_countdown_hint"),
                    color = AppColors.PrimaryText,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/** Everything StudyRoomSharedHeader shows, and its callbacks. */
data class StudyRoomHeaderState(
    val interactionState: StudyRoomInteractionState,
    val sessionState: StudySessionState,
    val classroomInfo: ClassroomInfo,
    val groups: List<GroupVerbose>,
    val selectedGroupIndex: Int,
    val scoreA: Int,
    val scoreB: Int,
    val hasGroupData: Boolean,
    val onToggleHeader: () -> Unit,
    val onProgressAction: (Int) -> Unit,
    val onPreviousGroup: () -> Unit,
    val onNextGroup: () -> Unit,
)
