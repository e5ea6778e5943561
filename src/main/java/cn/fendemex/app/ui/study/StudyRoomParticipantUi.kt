/*
 * Draws a study room's video tiles: a grid of one group's seated members split by team parity, one
 * enlarged tile for a selected user, and the card that both layouts share. Both layouts decide
 * which participant belongs in each tile, then pass the room-wide state unchanged to
 * StudyRoomParticipantVideoCard: control flags, metadata, mic and camera flags, and callbacks. The
 * card picks a name and avatar and checks group membership before showing video. It then draws
 * either the caller's content for the stream or an avatar placeholder, plus a name badge and
 * control buttons. Taps on remote controls go through emitAction, which is throttled per card,
 * while local-only buttons call the caller's callbacks directly.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppRoute
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lays out a fixed grid for one group: 2 rows of 3 when large, 1 row of 6 otherwise, so there are
 * always 6 cards, and unfilled positions render as empty placeholders.
 */
@Composable
internal fun StudyRoomGroupVideo(
    isLarge: Boolean,
    participants: ArrayList<StudyRoomParticipantUiModel>,
    seats: List<UserClassVerbose>,
    groupInfo: GroupVerbose,
    controlState: StudyRoomVideoControlState,
    showOverlay: Boolean,
    metaData: MetaDataModel,
    actionKind: Int?,
    isMicOn: Boolean,
    isCameraOn: Boolean,
    onAction: (ActionMessage) -> Unit,
    onClickFirst: () -> Unit,
    onClickSecond: () -> Unit,
    onClickThird: () -> Unit,
    modifier: Modifier,
    content: @Composable (String, Modifier) -> Unit,
) {
    // Rows and columns are keys of the remembered slots, so switching isLarge rebuilds the slot
    // list even though the count stays 6.
    val rows = if (isLarge) 2 else 1
    val columns = if (isLarge) 3 else 6
    // Recomputed only when a key changes, so rows are not rebuilt on each recomposition triggered
    // by speaking or mute state.
    val slots =
        remember(participants, seats, groupInfo.id, rows, columns) {
            // Indexes live participants by metadata userId so seats can find their stream;
            // participants without metadata or userId are dropped, and with duplicate userIds
            // toMap keeps the last one.
            val participantMap = participants.mapNotNull { participant -> participant.metadata?.userId?.let { userId -> userId to participant } }.toMap()
            // Parity 1 selects odd team ids and parity 0 even ones. For example, with 6 slots,
            // indices 0, 2, 4 take teamA[0..2] and 1, 3, 5 take teamB[0..2]; a team with fewer
            // seats leaves null slots.
            val teamA = buildSeatRows(seats, groupInfo.id, participantMap, 1)
            val teamB = buildSeatRows(seats, groupInfo.id, participantMap, 0)
            // Even slots take the odd-numbered team, odd slots the even-numbered team.
            (0 until rows * columns).map { index ->
                if (index % 2 == 0) teamA.getOrNull(index / 2) else teamB.getOrNull(index / 2)
            }
        }
    // TopStart alignment lets the overlay stack over the card grid from the same origin.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(if (isLarge) 2.dp else 1.dp, Alignment.Top),
        ) {
            // In large mode each Row gets weight(1f) from the Column scope, so the two rows split
            // the available height equally; in small mode the row height comes from the cards'
            // aspect ratio.
            for (row in 0 until rows) {
                Row(
                    modifier = Modifier.fillMaxWidth().then(if (isLarge) Modifier.weight(1f) else Modifier),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(if (isLarge) 2.dp else 1.dp),
                ) {
                    // Every column is drawn even for a null slot, so the grid keeps its shape when
                    // seats are missing.
                    for (column in 0 until columns) {
                        // Row-major index: row 1, column 2 in the large 2×3 grid gives slot 1*3+2
                        // = 5.
                        val slot = slots.getOrNull(row * columns + column)
                        // A seat without a connected participant still shows the seat's username
                        // and avatar through the fallbacks, and the seat's teamId colours the
                        // badge when the participant metadata has none.
                        StudyRoomParticipantVideoCard(
                            participant = slot?.participant,
                            fallbackName = slot?.member?.username.orEmpty(),
                            fallbackAvatar = slot?.member?.avatar.orEmpty(),
                            teamId = slot?.member?.teamId,
                            showTeamBadge = true,
                            groupInfo = groupInfo,
                            controlState = controlState,
                            modifier = Modifier.weight(1f).then(if (isLarge) Modifier.fillMaxHeight() else Modifier.aspectRatio(9 / 16f)),
                            fontSize = if (isLarge) 12 else 7,
                            isHighlighted = false,
                            metaData = metaData,
                            actionKind = actionKind,
                            isMicOn = isMicOn,
                            isCameraOn = isCameraOn,
                            onAction = onAction,
                            onClickFirst = onClickFirst,
                            onClickSecond = onClickSecond,
                            onClickThird = onClickThird,
                            content = content,
                        )
                    }
                }
            }
        }
        // The tap-catching overlay exists only in the compact strip, so the large grid's cards
        // take taps directly.
        if (!isLarge && showOverlay) {
            // When any control row can appear, the overlay stops 32 dp above the bottom so the
            // card buttons there stay tappable.
            val hasControl = controlState.showCallUser || controlState.showAudioControl || controlState.showVideoControl
            // Fully transparent and without ripple, so it catches taps without changing how the
            // grid looks.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = if (hasControl) 32.dp else 0.dp)
                        .background(AppColors.scrim.copy(alpha = 0f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onAction(ActionMessage("sixCennel", "sixCennel", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null)) },
                        ),
            )
        }
    }
}

/**
 * Shows one participant in a single large card, matched by user id and optionally by room; if no
 * participant matches, the card falls back to the given name and avatar.
 */
@Composable
internal fun StudyRoomMentorVideo(
    isLarge: Boolean,
    selectedUserId: Int?,
    fallbackName: String,
    fallbackAvatar: String,
    roomName: String?,
    participants: ArrayList<StudyRoomParticipantUiModel>,
    controlState: StudyRoomVideoControlState,
    showOverlay: Boolean,
    metaData: MetaDataModel,
    actionKind: Int?,
    isMicOn: Boolean,
    isCameraOn: Boolean,
    bottomInset: Dp,
    onAction: (ActionMessage) -> Unit,
    onClickFirst: () -> Unit,
    onClickSecond: () -> Unit,
    onClickThird: () -> Unit,
    content: @Composable (String, Modifier) -> Unit,
) {
    // Keyed on the list and both filters so the lookup reruns only when they change.
    val participant =
        remember(participants, selectedUserId, roomName) {
            // A participant matches only with metadata, the selected userId and, when roomName is
            // non-null, the same room; with a null roomName the first userId match in list order
            // wins.
            participants.firstOrNull { item ->
                item.metadata != null && item.metadata?.userId == selectedUserId && (roomName == null || (item.metadata?.room == roomName))
            }
        }
    // Centres the card horizontally when the compact 4:3 box is narrower than the available width.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Large fills the area; compact takes full height and derives width as height × 4/3, e.g.
        // 90 dp tall gives 120 dp wide.
        Box(
            modifier = if (isLarge) Modifier.fillMaxSize() else Modifier.fillMaxHeight().aspectRatio(ratio = 4 / 3f),
            contentAlignment = Alignment.TopStart,
        ) {
            // groupInfo is null here, so the card treats the participant as a group member and
            // always allows video, name and controls. The team badge is off, so the name uses the
            // default tone.
            StudyRoomParticipantVideoCard(
                participant = participant,
                fallbackName = fallbackName,
                fallbackAvatar = fallbackAvatar,
                teamId = null,
                showTeamBadge = false,
                groupInfo = null,
                controlState = controlState,
                modifier = Modifier.fillMaxWidth(),
                isHighlighted = true,
                cornerRadius = if (isLarge) 0.dp else 6.dp,
                bottomInset = bottomInset,
                metaData = metaData,
                actionKind = actionKind,
                isMicOn = isMicOn,
                isCameraOn = isCameraOn,
                onAction = onAction,
                onClickFirst = onClickFirst,
                onClickSecond = onClickSecond,
                onClickThird = onClickThird,
                content = content,
            )
            // Covers only the top 80% so the control row drawn at the card's bottom stays
            // reachable.
            if (!isLarge && showOverlay) {
                // Transparent, ripple-free tap target that reports the "fullCennel" action to the
                // caller.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f)
                            .background(AppColors.scrim.copy(alpha = 0f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onAction(ActionMessage("fullCennel", "fullCennel", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null)) },
                            ),
                )
            }
        }
    }
}

/**
 * The tile shared by the grid and mentor views: placeholder or stream, a top-end name badge, and a
 * bottom-start row of controls whose visibility follows controlState and whether the participant
 * is local.
 */
@Composable
internal fun StudyRoomParticipantVideoCard(
    participant: StudyRoomParticipantUiModel?,
    fallbackName: String,
    fallbackAvatar: String,
    teamId: Int? = null,
    showTeamBadge: Boolean = false,
    groupInfo: GroupVerbose? = null,
    controlState: StudyRoomVideoControlState,
    modifier: Modifier,
    fontSize: Int = 12,
    isHighlighted: Boolean,
    cornerRadius: Dp = 6.dp,
    bottomInset: Dp = 4.dp,
    metaData: MetaDataModel,
    actionKind: Int?,
    isMicOn: Boolean,
    isCameraOn: Boolean,
    onAction: (ActionMessage) -> Unit,
    onClickFirst: () -> Unit,
    onClickSecond: () -> Unit,
    onClickThird: () -> Unit,
    content: @Composable (String, Modifier) -> Unit,
    isBlocked: Boolean = false,
) {
    // Scope tied to this card's composition; it runs the 300 ms unlock in emitAction and is
    // cancelled when the card leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // One lock per card, shared by its voice, audio and video buttons, so a tap on any of them
    // blocks the other two for the same window.
    val actionLocked = remember { mutableStateOf(false) }
    // Per-participant metadata, distinct from the room-wide metaData parameter that only the voice
    // button sends.
    val metadata = participant?.metadata
    // The first non-blank of metadata name, participant display name and identity wins, then
    // fallbackName. A participant with a blank userName but identity "u42" shows "u42".
    val displayName = metadata?.userName?.takeIf { it.isNotBlank() } ?: participant?.displayName?.takeIf { it.isNotBlank() } ?: participant?.identity?.takeIf { it.isNotBlank() } ?: fallbackName
    // Same order for the avatar; when all are blank the placeholder draws the generic user icon.
    val avatar = metadata?.avatar?.takeIf { it.isNotBlank() } ?: participant?.avatar?.takeIf { it.isNotBlank() } ?: fallbackAvatar
    // Decides whether the video, name badge and controls may be shown for this participant
    // relative to the viewer's group.
    val isMyGroupMember =
        when {
            // With no participant or no group to compare against there is nothing to hide, so the
            // card counts as a member.
            participant == null || groupInfo == null -> true
            // Role 7 is visible across groups regardless of its groupId.
            metadata?.role == 7 -> true
            metadata ==
                null -> false
            else ->
                (metadata.groupId) ==
                    (
                        groupInfo
                            .id
                    )
        }
    // Video counts as on only when published and not muted; a null participant gives false.
    val hasVideo = participant?.let { it.videoPublished && !it.videoMuted } == true
    // Needs the participant's own hasVideo flag as well, so a published, unmuted track still stays
    // hidden until that flag is set or if the user is in another group.
    val showVideo = participant?.hasVideo == true && hasVideo && isMyGroupMember
    val audioOn = participant?.let { it.audioPublished && !it.audioMuted } == true
    // The participant's live teamId takes precedence over the seat's teamId, and neither is used
    // when badges are off.
    val resolvedTeamId =
        when {
            showTeamBadge -> metadata?.teamId ?: teamId
            else -> null
        }
    // Only positive team ids are coloured: 3 is BLUE and 4 is RED, while 0, negative or null keeps
    // DEFAULT.
    val badgeTone =
        when {
            !showTeamBadge || resolvedTeamId == null || resolvedTeamId <= 0 -> StudyRoomTeamBadgeTone.DEFAULT
            resolvedTeamId % 2 == 1 -> StudyRoomTeamBadgeTone.BLUE
            else -> StudyRoomTeamBadgeTone.RED
        }
    val badgeTextColor =
        when (badgeTone) {
            StudyRoomTeamBadgeTone.DEFAULT -> AppColors.neutralText
            StudyRoomTeamBadgeTone.BLUE -> AppColors.badgeBlueText
            StudyRoomTeamBadgeTone.RED -> AppColors.badgeRedText
        }
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(cornerRadius))
                .background(
                    if (isHighlighted) AppColors.activeTileColor else AppColors.tileColor,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Used as both the placeholder fill and its 1 dp border, so the border blends into the
        // fill.
        val borderColor =
            when {
                isBlocked -> AppColors.idleBorderColor
                isHighlighted -> AppColors.activeTileColor
                else -> AppColors.idleBorderColor
            }
        // Video is drawn only by the caller's content lambda, keyed by participant.key, and it
        // fills the whole card.
        if (isBlocked && showVideo) {
        } else if (participant != null && showVideo) {
            content(participant.key, Modifier.fillMaxSize())
        } else {
            // Avatar placeholder used whenever video is not shown, including for an empty seat.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(borderColor)
                        .border(1.dp, borderColor)
                        .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // A blank avatar falls back to the vector icon instead of loading an empty URL.
                if (avatar.isBlank()) {
                    SvgIcon("icon_userInfo", AppColors.userInfoIcon, 20.dp)
                } else {
                    PlatformNetworkImage(
                        avatar,
                        "用户头像",
                        Modifier
                            .size(60.dp)
                            .clip(CircleShape),
                        ContentScale.Crop,
                    )
                }
            }
            // The speaker badge is drawn only in the placeholder branch, so it is hidden while
            // video is on. Its tint switches to the speaking colour while the participant is
            // talking.
            if (audioOn) {
                Box(
                    modifier =
                        Modifier
                            .padding(6.dp)
                            .size(24.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppColors.nameBadgeBg),
                    contentAlignment = Alignment.Center,
                ) {
                    SvgIcon(
                        "icon_volume_2",
                        if (participant?.isSpeaking == true) AppColors.volumeOnIcon else AppColors.neutralText,
                        18.dp,
                    )
                }
            }
        }
        // Hidden for non-members, so a tile from another group shows only the placeholder with no
        // identity.
        if (displayName.isNotBlank() && isMyGroupMember) {
            // fontSize ≤ 7 (the compact grid) selects a tighter layout: a 4 dp upward offset,
            // smaller gaps and padding, a 14 dp avatar and a name capped at 34 dp.
            Row(
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(y = if (fontSize <= 7) (-4).dp else 0.dp)
                        .padding(start = 0.dp, top = if (fontSize <= 7) 0.dp else 2.dp, end = if (fontSize <= 7) 2.dp else 4.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(if (fontSize <= 7) 2.dp else 4.dp),
            ) {
                // The avatar shown here is the same one chosen for the placeholder.
                if (avatar.isNotBlank()) {
                    PlatformNetworkImage(
                        avatar,
                        "用户头像",
                        Modifier
                            .size(if (fontSize <= 7) 14.dp else 20.dp)
                            .clip(CircleShape),
                        ContentScale.Crop,
                    )
                }
                // Single line with ellipsis inside the width bounds, so a long name cannot push
                // the badge off the card.
                Text(
                    text = displayName,
                    modifier = Modifier.widthIn(min = if (fontSize <= 7) 0.dp else 40.dp, max = if (fontSize <= 7) 34.dp else 80.dp),
                    color = badgeTextColor,
                    fontSize = fontSize.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Controls need a live participant, so an empty seat never shows buttons.
        if (participant != null && isMyGroupMember) {
            val isLocal = participant.isLocal
            Row(
                modifier =
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = bottomInset),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The voice request id uses the participant's userId, else actionKind, else 0;
                // e.g. "voice-15". It sends the room-wide metaData, not the participant's.
                if (controlState.showCallUser) {
                    // Goes through emitAction, so a second tap within 300 ms on any throttled
                    // button of this card is dropped.
                    IconButton(
                        onClick = {
                            emitAction(actionLocked, coroutineScope, onAction, metaData, "voice-${metadata?.userId ?: actionKind ?: 0}")
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        ParticipantVoiceIconContent(metadata, metaData)
                    }
                }
                // Audio and video ids fall back to the participant identity when metadata has no
                // userId, e.g. "audio-u42", and carry the participant's metadata.
                if (controlState.showAudioControl) {
                    IconButton(
                        onClick = {
                            emitAction(actionLocked, coroutineScope, onAction, metadata, "audio-${metadata?.userId ?: participant.identity}")
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        StudyStatusIconBlock(kind = 2, active = audioOn)
                    }
                }
                if (controlState.showVideoControl) {
                    IconButton(
                        onClick = {
                            emitAction(actionLocked, coroutineScope, onAction, metadata, "video-${metadata?.userId ?: participant.identity}")
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        StudyStatusIconBlock(kind = 3, active = hasVideo)
                    }
                }
                // The three local buttons call the caller's callbacks directly, with no lock, and
                // appear only on the card whose participant is local.
                if (controlState.showLocalMirrorControl && isLocal) {
                    IconButton(onClick = onClickFirst, modifier = Modifier.size(24.dp)) {
                        StudyStatusIconBlock(kind = 4, active = isMicOn)
                    }
                }
                // Unlike its neighbours, the camera switch has no controlState flag and is shown
                // on every local card that shows controls.
                if (isLocal) {
                    IconButton(onClick = onClickSecond, modifier = Modifier.size(24.dp)) {
                        StudyRoomControlIcon()
                    }
                }
                if (controlState.showLocalHighDefinitionControl && isLocal) {
                    IconButton(onClick = onClickThird, modifier = Modifier.size(24.dp)) {
                        StudyStatusIconBlock(kind = 5, active = isCameraOn)
                    }
                }
            }
        }
    }
}

/**
 * A card control icon: kind 2 audio open/closed, 3 hang up, 4 mirror, any other kind HD; [active]
 * picks the enabled or disabled tint.
 */
@Composable
private fun StudyStatusIconBlock(kind: Int, active: Boolean) {
    // Only kind 2 changes its icon with active; the other kinds keep one icon and only change
    // tint.
    val iconName = when (kind) {
        2 -> if (active) "icon_audio_open" else "icon_audio_close"
        3 -> "icon_hangup"
        4 -> "icon_mirror"
        else -> "icon_hd"
    }
    // Kind 2 also gets its own background colour; the 8 dp argument sits beside the 16 dp icon
    // size.
    SvgIcon(
        iconName,
        if (active) AppColors.iconEnabled else AppColors.iconDisabled,
        16.dp,
        if (kind == 2) AppColors.audioIconBackground else AppColors.iconBackground,
        8.dp,
    )
}

/** The camera switch icon on the local participant's card. */
@Composable
private fun StudyRoomControlIcon() {
    // Fixed colours; it never reflects camera state.
    SvgIcon("icon_camera_switch", AppColors.cameraSwitchIconColor, 16.dp, AppColors.cameraSwitchBackground, 8.dp)
}

// Sends the action once and blocks further sends until the lock is released.
private fun emitAction(
    actionLocked: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    onAction: (ActionMessage) -> Unit,
    metadata: MetaDataModel?,
    requestId: String,
) {
    // Drops the tap while locked; nothing is queued for later.
    if (actionLocked.value) return
    // The lock is set before the unlock coroutine starts, so even a tap in the same frame sees it.
    actionLocked.value = true
    // For example, taps at 0 ms and 200 ms send once; a tap at 350 ms sends again.
    coroutineScope.launch {
        delay(300)
        actionLocked.value = false
    }
    // The action is sent right away, not after the delay.
    onAction(ActionMessage(requestId, requestId, AppRoute.STUDY_ROOM_STUDENT_LEARNING, metadata))
}

/**
 * Returns the seats of one group whose teamId % 2 equals parity, in the seats list's order, each
 * paired with its live participant or null. A null teamId gives a null remainder and is excluded;
 * a negative odd id such as -3 gives -1 and matches neither parity.
 */
private fun buildSeatRows(
    seats: List<UserClassVerbose>,
    groupId: Int?,
    participantMap: Map<Int, StudyRoomParticipantUiModel>,
    parity: Int,
): List<StudyRoomParticipantSlot> =
    seats
        .filter { seat ->
            seat.groupId == groupId && seat.teamId?.rem(2) == parity
        }.map { seat ->
            StudyRoomParticipantSlot(
                member = seat,
                participant = participantMap[seat.userId],
            )
        }
