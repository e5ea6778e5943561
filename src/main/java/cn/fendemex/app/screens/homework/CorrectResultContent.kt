/*
 * Shows the result of one corrected homework, read from a shared HomeworkState: a top bar, a
 * scrollable card with the work detail, and a bottom drawer that toggles between a short summary
 * and a fuller sheet. On entry or a change of workId it asks loadWorkDetail for the detail and
 * passes the mark to trackResultView. Leaving the screen by either bar button, or removing it from
 * composition, sets state.workDetail to null. The back and action buttons also call
 * clearRemainingState before handing control to their callbacks, so the caller receives a cleared
 * state.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.viewmodel.HomeworkState

/**
 * workId may be null and is passed as is to loadWorkDetail; the screen never reads it directly.
 */
@Composable
fun CorrectResultContent(
    state: HomeworkState,
    onBack: () -> Unit,
    onAction: () -> Unit,
    workId: String?
) {
    // Reads workDetail once per workId for logging, then requests the detail of workId. A detail
    // that arrives later in the same workId is not logged here.
    LaunchedEffect(workId) {
        // This read happens before loadWorkDetail runs, so it logs whatever the state held on
        // entry, not the result of this request.
        val currentDetail = state.workDetail
        if (currentDetail != null) {
            android.util.Log.d("CorrectResult", "load success id=${currentDetail.id}, all=${currentDetail.all}, right=${currentDetail.right}, mark=${currentDetail.mark != null}")
        } else {
            android.util.Log.d("CorrectResult", "load success but workDetail is null")
        }
        loadWorkDetail(workId, state)
    }

    // Read again on each recomposition; the card and the mark effect both follow this value.
    val workDetail = state.workDetail

    // Keyed by workId, so a new workId starts with a fresh false flag; trackResultView is the only
    // code here that sets it.
    val markShown = remember(workId) { mutableStateOf(false) }

    // Flips to true on the first non-blank mark, reporting homework_result_view once, and stays
    // true for this workId. A later mark change does not reset it.
    LaunchedEffect(workDetail?.mark) {
        trackResultView(workDetail, markShown)
    }

    // Keyed on Unit, so it runs once per entry into composition. Its onDispose nulls workDetail,
    // so the next entry does not briefly show an old result.
    DisposableEffect(Unit) {
        onDispose {
            android.util.Log.d("CorrectResult", "Screen disposed, clearing workDetail")
            state.workDetail = null
        }
    }

    // Not keyed by workId: the drawer stays open or closed across workId changes, and goes back to
    // closed only when the screen leaves composition.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // State is cleared before onBack is called, so the next screen never sees this
            // result's detail.
            IconButton(
                onClick = {
                    android.util.Log.d("CorrectResult", "Back clicked, clearing state")
                    state.workDetail = null
                    state.clearRemainingState()
                    onBack()
                },
                modifier = Modifier.size(24.dp)
            ) {
                SvgIcon(
                    "icon_back",
                    AppColors.textPrimary,
                    24.dp
                )
            }
            // The blank title takes all the free width through weight(1f), which pushes the two
            // buttons to the ends of the row.
            Text(
                text = "",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            IconButton(
                onClick = {
                    android.util.Log.d("CorrectResult", "Action clicked, clearing state")
                    state.workDetail = null
                    state.clearRemainingState()
                    onAction()
                },
                modifier = Modifier.size(28.dp)
            ) {
                SvgIcon(
                    "icon_more",
                    AppColors.textPrimary,
                    28.dp
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // weight(1f) gives this area all the height left between the top bar and the drawer. While
        // workDetail is null the area stays empty.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (workDetail != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.cardBackground, RoundedCornerShape(8.dp))
                        .padding(6.dp)
                ) {
                    // A single-item LazyColumn makes the whole section scroll as one block when it
                    // is taller than the card.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        item {
                            CorrectResultSectionInternal(workDetail)
                        }
                    }
                }
            }
        }

        // Collapsed, the 120dp holds the 38dp toggle row plus the two-line summary. Expanded,
        // 200dp matches the height passed to CorrectResultSheet.
        val sheetHeight: Dp = if (expanded) 200.dp else 120.dp
        
        // 自定义底部抽屉
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.sheetBackground)
                .height(sheetHeight)
                .drawBehind {
                    // Only the top edge gets a line. Its thickness is 1f in pixels, not dp, so it
                    // stays one pixel on every screen density.
                    drawRect(
                        color = AppColors.divider,
                        topLeft = androidx.compose.ui.geometry.Offset(0f, 0f),
                        size = androidx.compose.ui.geometry.Size(size.width, 1f) // 仅顶部边框
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered so clicks keep the same source across recompositions. With indication =
            // null the toggle row shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        android.util.Log.d("CorrectResult", "drawer toggled: ${!expanded}")
                        // One flip changes, in a single recomposition, the sheet height, the fold
                        // icon, whether the summary shows and the animated sheet.
                        expanded = !expanded
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                SvgIcon(
                    if (expanded) "icon_downFold" else "icon_upFold",
                    AppColors.textPrimary,
                    32.dp
                )
            }

            // The summary appears and disappears at once, while the sheet below animates over 300
            // ms.
            if (!expanded) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = Localization.translate("home_work.correction_completed"),
                        fontSize = 16.sp,
                        color = AppColors.textTitle,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = Localization.translate("home_work.click_view_details"),
                        fontSize = 14.sp,
                        color = AppColors.textSecondary,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }

            // expandVertically and shrinkVertically run over 300 ms, while the outer height jumps
            // between 120dp and 200dp without animation.
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(animationSpec = tween(300)),
                exit = shrinkVertically(animationSpec = tween(300))
            ) {
                CorrectResultSheet(
                    state = state,
                    sheetHeight = 200.dp
                )
            }
        }
    }
}
