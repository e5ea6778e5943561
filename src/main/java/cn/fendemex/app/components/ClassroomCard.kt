/*
 * Renders a classroom card that shows a status pill, a time range, a title, a subtitle, owner text
 * and two avatars, and works out whether the room can be entered from its start and end times.
 * ClassroomCard parses both times once and compares them with a current time. That time comes from
 * lastTimestamp on x6_2.h when present, else the device clock. A LaunchedEffect sleeps until the
 * next status change and then touches a counter state, which forces the status to be computed
 * again. Tapping the pill either calls onClick or, when the room is at capacity, opens
 * ClassUserListDialog through the showMembers state. MemberItem draws one round avatar.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import cn.fendemex.app.AppColors
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.Localization
import cn.fendemex.app.model.UserGroupVerbose

import com.google.android.gms.internal.mlkit_vision_common.x6_2

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
@Composable
fun ClassroomCard(
    startTime: String,
    endTime: String,
    title: String,
    subtitle: String,
    ownerName: String?,
    ownerAvatar: String?,
    coTeacherAvatar: String?,
    members: List<UserGroupVerbose>?,
    minCapacity: Int?,
    maxCapacity: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color,
    actionEnabled: Boolean = false,
    actionLabel: String? = null,
    selectedState: Color? = null // Overrides the status color
) {
    val timeUtils = remember { TimeUtils() }
    // When x6_2.h or its lastTimestamp is null, the device clock is used.
    val serverNow = x6_2.h?.lastTimestamp ?: Clock.System.now().toEpochMilliseconds()

    // Non-null only while the full-room member dialog is open; the onDismiss at the end of this
    // function sets it back to null.
    var showMembers  by remember { mutableStateOf<ClassMembersInfo?>(null) }
    // Format times
    val formattedStartTime = remember(startTime) { TimeUtils.formatTime(timeUtils, startTime, "yyyy-mm-dd HH:mm") }
    val formattedEndTime = remember(endTime) { TimeUtils.formatTime(timeUtils, endTime, "yyyy-mm-dd HH:mm") }
    // The checks below treat a non-positive timestamp as missing and then never mark the card as
    // ended or not started.
    val visualStartTimestamp = remember(startTime) { TimeUtils.parseToMillis(startTime) }
    val visualEndTimestamp = remember(endTime) { TimeUtils.parseToMillis(endTime) }

    // The value is 0 by default and is set above 0 only by the LaunchedEffect below. It resets
    // when either timestamp or actionEnabled changes.
    val visualClockUpdatedState = remember(visualStartTimestamp, visualEndTimestamp, actionEnabled) { mutableStateOf(0) }
    // While the counter is above 0, the device clock replaces the cached serverNow for one pass,
    // so the status reflects the moment the timer fired.
    val currentTime = if (visualClockUpdatedState.value > 0) Clock.System.now().toEpochMilliseconds() else serverNow

    // Dynamic Action State
    val systemState = x6_2.h
    val studyTimeSetting = systemState?.studyTimeSetting
    val advanceEnterTime = studyTimeSetting?.advanceEnterTime ?: 0
    // Whole minutes, cut toward zero by integer division. A start 30.9 minutes away gives 30, and
    // a start already past gives zero or a negative number.
    val timeUntilStart = (visualStartTimestamp - currentTime) / 1000 / 60
    val isEnded = !actionEnabled && visualStartTimestamp > 0 && visualEndTimestamp > 0 && currentTime >= visualEndTimestamp
    // Example: with advanceEnterTime 15 and a start 30 minutes away, 30 > 15, so the room counts
    // as not started. At 15 minutes away, entry opens.
    val isNotStarted = !actionEnabled && visualStartTimestamp > 0 && visualEndTimestamp > 0 && systemState != null && advanceEnterTime > 0 && timeUntilStart > advanceEnterTime

    // Equivalent to actionEnabled || !(isEnded || isNotStarted). With actionEnabled true, entry is
    // always allowed regardless of time.
    val canEnter = !(!actionEnabled && (isEnded || isNotStarted))

    // A non-null actionLabel replaces the computed label entirely, just as selectedState replaces
    // the computed color.
    val statusLabel = actionLabel ?: when {
        isEnded -> Localization.translate("common.completed")
        isNotStarted -> Localization.translate("common.not_started")
        else -> Localization.translate("room.enter")
    }

    val statusColor = selectedState ?: when {
        isEnded -> AppColors.statusCompleted
        isNotStarted -> AppColors.statusNotStarted
        else -> AppColors.statusActive
    }

    // Auto-Refresh for Countdown
    val intervalMillis = if (!actionEnabled && visualStartTimestamp > 0 && visualEndTimestamp > 0 && systemState != null && advanceEnterTime > 0) {
        // advanceEnterTime is in minutes. Example: a start at 10:00 with 15 minutes gives 09:45,
        // so at 09:30 the delay is 900000 ms. Once the window is open, or if the card is ended,
        // the delay is 0.
        val startAllowedTime = visualStartTimestamp - (advanceEnterTime * 60 * 1000L)
        if (currentTime < startAllowedTime) {
            startAllowedTime - currentTime
        } else {
            0L
        }
    } else {
        0L
    }

    // The effect restarts whenever the delay, the entry flag or the current time changes. Each
    // state write therefore recomposes the card and schedules the next wait.
    LaunchedEffect(intervalMillis, canEnter, currentTime) {
        // This branch waits until the entry window opens. It then raises the counter so the status
        // is recomputed with the device clock, and after one second it drops back to the cached
        // server time.
        if (!actionEnabled && intervalMillis > 0) {
            kotlinx.coroutines.delay(intervalMillis)
                visualClockUpdatedState.value = 1
            kotlinx.coroutines.delay(1000)
             visualClockUpdatedState.value = 0

        } else if (!actionEnabled && canEnter && visualEndTimestamp > currentTime) {
            kotlinx.coroutines.delay(visualEndTimestamp - currentTime)
            visualClockUpdatedState.value += 1
        }
    }

    // The Card itself has no click handler; only the status pill reacts to taps.
    androidx.compose.material3.Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = containerColor)

    ){
        // Capacity check
        val isFull = (maxCapacity ?: 0) > 0 && (members?.size ?: 0) >= (maxCapacity ?: 0)

        // Full means a positive maxCapacity and a member count at or above it. Example:
        // maxCapacity 20 with 20 members is full, while a null or 0 maxCapacity is never full. A
        // full room opens the member dialog instead of calling onClick, and a tap does nothing at
        // all when canEnter is false.
        val onClickInternal = remember(canEnter, ownerName, members, maxCapacity, onClick) {
            {
                if (canEnter) {
                    if (isFull) {
                        showMembers = ClassMembersInfo(members ?: emptyList(), ownerName ?: "", ownerAvatar, null, coTeacherAvatar)
                    } else {
                        onClick()
                    }
                }
            }
        }

        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Row 1: Status & Time
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only this pill is clickable, so onClickInternal is reached only through it.
                    Box(
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .background(statusColor, CircleShape)
                            .clickable(onClick = onClickInternal)
                            .padding(0.dp)
                    ) {
                        Text(
                            text = statusLabel,
                            color = Color.White,
                            modifier = Modifier.padding(horizontal = 8.dp,vertical = 2.dp),
                            style =  MaterialTheme.typography.labelSmall
                        )
                    }
                    // Both ends come from the formatTime results that are remembered per input
                    // string.
                    Text(
                        text = "$formattedStartTime--${formattedEndTime}",
                        color = AppColors.text,
                        style =  MaterialTheme.typography.labelSmall,
                    )
                }
            }

            // Row 2: Title & Students (Optional) & Owner
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the title take the space left after the subtitle, owner and
                // avatars. It is cut to one line with an ellipsis.
                Box(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.labelMedium,
                        color = AppColors.text,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,

                    )
                }

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = subtitle,
                        color = AppColors.text.copy(alpha = 0.7f),
                        modifier = Modifier.padding(start = 2.dp).padding(vertical = 2.dp),
                        style =  MaterialTheme.typography.labelSmall
                    )
                    // The label is skipped when ownerName is null, but both avatars below are
                    // still drawn.
                    ownerName?.let {
                        Text(
                            text = "${Localization.translate("user.class_user_list_dialog_title")}：$it",
                            color = AppColors.text,
                            modifier = Modifier
                                .padding(vertical = 2.dp),
                            style =  MaterialTheme.typography.labelSmall
                        )
                    }


                    // A placeholder UserGroupVerbose carries only the owner name and avatar.
                    // MemberItem reads only the avatar from it.
                    MemberItem(
                        verbose = UserGroupVerbose(0, 0, 0, ownerName ?: "", null, null, null, null, 0, 0, null, null, null, ownerAvatar)
                    )
                    // The co-teacher avatar is drawn even when coTeacherAvatar is null, in which
                    // case MemberItem falls back to the default image.
                    MemberItem(
                        verbose = UserGroupVerbose(0, 0, 0, ownerName ?: "", null, null, null, null, 0, 0, null, null, null, coTeacherAvatar)
                    )

                }
            }


        }

    }

    // The co-teacher name is taken from secondTeacherName, which the click handler sets to null.
    showMembers?.apply {
        ClassUserListDialog(
            members = this.members,
            ownerName = this.teacherName,
            ownerAvatar= this.teacherAvatar,
            coTeacherName =this.secondTeacherName,
            coTeacherAvatar = this.secondTeacherAvatar,
            onDismiss = {
                showMembers = null
            }
        )
    }



 }



/**
 * Draws a 24 dp circular avatar for one member, with the image cropped to fill the circle.
 */
@Composable
fun MemberItem(verbose: UserGroupVerbose,  modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // A null avatar falls back to a fixed default image URL.
        PlatformNetworkImage(
            url = verbose.avatar
                ?: "https://res.example/image/default_avatar.png",
            contentDescription = "用户头像",
            modifier = modifier.size(24.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The member list of a full classroom, with both teachers above the members. Back press, an
 * outside tap and the close button all call onDismiss.
 */
@Composable
fun ClassUserListDialog(
    members: List<UserGroupVerbose>,
    ownerName: String,
    ownerAvatar: String?,
    coTeacherName: String?,
    coTeacherAvatar: String?,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        // ComposeBodyLambda returns the dialog body, which is invoked right away as the content of
        // the Dialog.
        ComposeBodyLambda(members, coTeacherName, ownerAvatar, ownerName, coTeacherAvatar, onDismiss, 0)()
    }
}
