/*
 * Lays out the study room surface inside measured constraints: a header box pinned to the top, a
 * fixed-height panel pinned to the bottom, then an overlay drawn last. StudyRoomSurfaceLayout
 * feeds it the primary content as header and a horizontal pager of offered modes as the bottom
 * panel. GroupAutoPlayEffect separately runs a coroutine that calls a step function on a timer in
 * group view.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
internal fun BoxWithConstraintsScope.StudyRoomSurfaceLayoutContent(
    compactLayout: Boolean,
    roomType: String,
    secondaryRoomType: String,
    bottomPadding: Dp,
    topContent: @Composable (Modifier) -> Unit,
    headerContent: @Composable BoxScope.(topPadding: Dp) -> Unit,
    showHeaderSpacing: Boolean,
    bottomContent: @Composable () -> Unit,
) {
    // Width 360 and height 800 give min(428.6, 800) = 428.6dp; width 800 and height 600 give
    // min(952, 330) = 330dp, since wide areas are capped at 55% of height.
    val topAreaHeight = minOf(maxWidth / 0.84f, if (maxWidth > maxHeight * 0.6f) maxHeight * 0.55f else maxHeight)
    // Order matters: compact wins first, then a group secondary type takes the height left below
    // the top area, e.g. 800 − 428.6 − 8 = 363.4dp; a group room type scales with width, 176dp at
    // width 594.
    val primaryHeaderHeight = when {
        compactLayout -> if (roomType == "class_group_user") maxWidth * (176f / 594f) else 160.dp
        secondaryRoomType == "class_group_user" -> maxHeight - topAreaHeight - bottomPadding
        roomType == "class_group_user" -> maxWidth * (176f / 594f)
        else -> 160.dp
    }
    // Outside compact mode the header stops where the panel begins so they do not overlap, e.g.
    // 800 − 160 − 8 = 632dp; compact lets it span the whole height.
    val primaryHeaderVisibleHeight = if (compactLayout) {
        maxHeight
    } else {
        if (secondaryRoomType == "class_group_user") topAreaHeight else maxHeight - primaryHeaderHeight - bottomPadding
    }

    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(primaryHeaderVisibleHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // Compact mode pads the header below the panel height, e.g. 16 + 160 + 8 = 184dp with
        // spacing shown; otherwise only 4dp.
        headerContent(
            if (compactLayout) {
                (if (showHeaderSpacing) LargeSpacing else 0.dp) + primaryHeaderHeight + SmallSpacing
            } else {
                4.dp
            }
        )
    }

    // Drawn after the header, so in compact mode it sits over the header's lower part; group rooms
    // get a transparent panel, others a rounded clipped background.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = bottomPadding)
            .fillMaxWidth()
            .height(primaryHeaderHeight)
            .then(if (roomType == "class_group_user") Modifier.background(Color.Transparent) else Modifier.clip(RoundedCornerShape(4.dp)).background(AppColors.PanelBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        bottomContent()
    }

    // Drawn last, this overlay sits above both header and panel.
    topContent(Modifier.align(Alignment.BottomCenter))
}

internal val LargeSpacing: Dp = 16.dp
internal val SmallSpacing: Dp = 8.dp

/**
 * The current page mode fills the top area; the offered modes of [pagerKinds] page below it, the
 * first shown, and tapping one switches to that mode. Without offered modes the primary surface fills all.
 */
@Composable
internal fun StudyRoomSurfaceLayout(
    pageMode: String,
    pagerKinds: List<String>,
    modifier: Modifier,
    onModeChange: (String) -> Unit,
    primary: @Composable () -> Unit,
    secondary: @Composable (String) -> Unit,
) {
    // Only the first offered mode decides the layout type passed on as secondaryRoomType.
    val secondaryMode = pagerKinds.firstOrNull()
    BoxWithConstraints(modifier) {
        if (secondaryMode == null) {
            Box(Modifier.fillMaxSize()) { primary() }
        } else {
            // The current page mode is passed as roomType, so its value also drives the height
            // rules.
            StudyRoomSurfaceLayoutContent(
                compactLayout = false,
                roomType = pageMode,
                secondaryRoomType = secondaryMode,
                bottomPadding = SmallSpacing,
                topContent = { },
                headerContent = { Box(Modifier.fillMaxSize()) { primary() } },
                showHeaderSpacing = false,
                bottomContent = {
                    // The offered modes page sideways, the first shown; tapping one switches to it.
                    val pagerState = rememberPagerState { pagerKinds.size }
                    HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                        val mode = pagerKinds[page]
                        // The tap only reports the mode; the switch happens wherever onModeChange
                        // leads.
                        Box(Modifier.fillMaxSize().clickable { onModeChange(mode) }) { secondary(mode) }
                    }
                },
            )
        }
    }
}

/**
 * Steps the group pager while [enabled] in the group view with more than one group; [intervalMillis]
 * of 0 or less means the 20 s auto-turn interval.
 */
@Composable
internal fun GroupAutoPlayEffect(
    enabled: Boolean,
    count: Int,
    pageMode: String,
    tabsHidden: Boolean,
    intervalMillis: Long,
    step: suspend () -> Unit,
) {
    // Any key change cancels and restarts the loop, so tabsHidden only restarts the timer.
    LaunchedEffect(enabled, count, pageMode, tabsHidden, intervalMillis) {
        if (!enabled || count <= 1 || pageMode != "class_group_user") return@LaunchedEffect
        while (true) {
            // Each step waits a full interval first; the loop ends only when the effect is
            // cancelled.
            delay(if (intervalMillis > 0) intervalMillis else 20_000L)
            step()
        }
    }
}
