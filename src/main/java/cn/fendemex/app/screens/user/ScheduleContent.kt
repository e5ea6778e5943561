/*
 * Draws a week strip of seven day cards in the order of weekNames, each showing the weekday name,
 * the day of the month and a lesson count, with today's card outlined. ScheduleContent finds
 * today's week index, keeps a state list of seven counts that loadCourseCounts fills in a
 * coroutine, and rebuilds the card items whenever that list changes. ScheduleCard renders one
 * ScheduleItem and gives it a short shrink-and-restore animation when tapped. The cards are laid
 * out as six per row, so the seventh card wraps onto a second row.
 */
package cn.fendemex.app.screens.user

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassroomState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock

@Composable
fun ScheduleContent(
    state: AppState,
    classroomState: ClassroomState
) {
    // Read on every recomposition, not remembered, but the dates below only use it when
    // scheduleItems is rebuilt.
    val nowMs = Clock.System.now().toEpochMilliseconds()
    val timeUtils = TimeUtils()
    val currentUserId = state.currentUser?.id
    // At most one of mentorId and studentId is non-null, chosen by role; both are null when there
    // is no current user.
    val mentorId = if (state.isMentor) currentUserId else null
    val studentId = if (!state.isMentor) currentUserId else null
    // Positions 0 to 6 of weekNames and of the counts list are compared against this value, so it
    // selects both today's card and the base day for the date offsets.
    val todayIndex = TimeUtils.buildTimeInfo(nowMs).weekIndex
    val scheduleCountsState = remember {
        // Starts as seven zeros, so every card shows 0 until loading replaces the list; it is
        // remembered without keys, so it survives recomposition.
        mutableStateOf(List(7) { 0L })
    }
    // The order here must follow the weekIndex convention of TimeUtils, because position i gives
    // both the label and the date offset of card i.
    val weekNames = listOf(
        Localization.translate("weekday.weekday_mon"),
        Localization.translate("weekday.weekday_tue"),
        Localization.translate("weekday.weekday_wed"),
        Localization.translate("weekday.weekday_thu"),
        Localization.translate("weekday.weekday_frit"),
        Localization.translate("weekday.weekday_sat"),
        Localization.translate("weekday.weekday_sun")
    )

    val scheduleCounts = scheduleCountsState.value

    // Keyed to the user and role, so switching either restarts the queries. Each day's count is
    // the total of that day's lessons (loadCourseCounts, one list query per weekday).
    LaunchedEffect(currentUserId, state.isMentor) {
        loadCourseCounts(currentUserId, mentorId, studentId, todayIndex, nowMs, timeUtils, classroomState, scheduleCountsState, weekNames)
    }

    // Keyed only on the counts, so the dates are recomputed when the counts change, not when the
    // day rolls over. Example: with todayIndex 2, card 0 is nowMs minus two days and card 6 is
    // nowMs plus four days.
    val scheduleItems = remember(scheduleCounts) {
        (0 until 7).map { i ->
            val dayTs = nowMs + (i - todayIndex).toLong() * 24 * 60 * 60 * 1000
            val dayInfo = TimeUtils.buildTimeInfo(dayTs)
            ScheduleItem(
                day = weekNames[i],
                // Third part of the dash-separated date text
                date = dayInfo.dateText.split("-").let { it[2] },
                courseCount = scheduleCounts[i],
                isSelected = i == todayIndex
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = Localization.translate("settings.schedule"),
            color = AppColors.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                val screenWidth = maxWidth.value
                // Six cards share the width after five 12 dp gaps; for example, a 360 dp width
                // gives (360 - 60) / 6 = 50 dp per card.
                val itemWidth = (screenWidth - 12 * 5) / 6f

                Column {
                    // Seven items split into one row of six and one row holding only the seventh
                    // card, which SpaceBetween places at the start of its row.
                    val rows = scheduleItems.chunked(6)
                    rows.forEachIndexed { index, row ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            row.forEach { item ->
                                ScheduleCard(
                                    item = item,
                                    width = itemWidth.dp
                                )
                            }
                        }
                        // Adds space only between rows, never after the last row.
                        if (index < rows.lastIndex) {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun ScheduleCard(
    item: ScheduleItem,
    width: Dp
) {
    // The pressed flag drives only the scale animation; tapping a card has no other effect.
    val isPressed = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Moves toward 0.95 while pressed and back to 1 when released, each over 100 ms.
    val animatedScale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.95f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "cardScale"
    ).value

    // A selected card is drawn more opaque than the others.
    val cardBackground = AppColors.cardBackground.copy(
        alpha = if (item.isSelected) 0.88f else 0.72f
    )

    val interactionSource = remember { MutableInteractionSource() }

    // Passing null as the indication removes the default ripple, so the scale change is the only
    // tap feedback.
    Box(
        modifier = Modifier
            .width(width)
            .height(64.dp)
            .scale(animatedScale)
            .background(cardBackground, RoundedCornerShape(12.dp))
            .then(
                if (item.isSelected) Modifier.border(1.5.dp, AppColors.primary, RoundedCornerShape(12.dp))
                else Modifier
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The reset waits as long as the tween lasts, so the card shrinks fully and then
                // animates back.
                isPressed.value = true
                coroutineScope.launch {
                    delay(100)
                    isPressed.value = false
                }
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "${item.day}/${item.date}",
                color = if (item.isSelected) AppColors.primary else AppColors.onSurface,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // For Chinese the count comes before the period word; other languages put the word
            // first with a space.
            Text(
                text = if (Localization.languageCode == "zh") {
                    "${item.courseCount}${Localization.translate("common.period")}"
                } else {
                    "${Localization.translate("common.period")} ${item.courseCount}"
                },
                color = if (item.isSelected) AppColors.primary.copy(alpha = 0.78f) else AppColors.secondaryText,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}
