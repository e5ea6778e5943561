/*
 * Renders the homework screen's room list. RoomContentSimple takes the class list from ClassState,
 * drops visitor rooms, and draws one ClassHeaderInfo row per remaining class inside a rounded
 * card, or a not-joined message when nothing is left. Before a row is drawn, the class's end time
 * is replaced by the per-class member expiry from ClassState when one exists. ClassHeaderInfo
 * turns that end time into a shown date and an expired flag. Its renew button passes the class to
 * the caller's suspend showPaymentDialog and stays shrunk until that call returns.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.paymentExpiryExpired
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState

import kotlin.time.Clock

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * 班级主页面 - 班级信息展示和续课入口
 */

/**
 * 班级信息头部
 * 显示班级名称、到期日期和续课按钮
 */
@Composable
fun ClassHeaderInfo(classVerbose: ClassVerbose, showPaymentDialog: suspend (ClassVerbose) -> Unit) {
    val endTime = classVerbose.endTime
    // A null or empty end time gives no date, so the middle column shows an empty string unless
    // the expiry check below reports the class as ended.
    val endDate = if (endTime.isNullOrEmpty()) {
        null
    } else {
        try {
            // Only the first ten characters, the yyyy-MM-dd prefix of a timestamp, are parsed; any
            // parse failure becomes null instead of failing composition.
            LocalDate.parse(endTime.take(10))
        } catch (e: Exception) {
            null
        }
    }
    val endDateStr = endDate?.toString().orEmpty()
    // paymentExpiryExpired sees the raw end time first. Only when it returns null does the
    // fallback compare today's date in the device time zone with the parsed date. Because the test
    // is >=, a class counts as ended on its end date itself, and with no parsable date the
    // fallback is false.
    val hasEnded = paymentExpiryExpired(endTime, Clock.System.now()) ?: (
        endDate != null &&
            kotlinx.datetime.Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date >= endDate
    )

    // Kept across recompositions so the pressed flag set in onClick lasts until the launched
    // coroutine clears it.
    val isButtonPressed = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // 按钮缩放动画
    val buttonScale by animateFloatAsState(
        targetValue = if (isButtonPressed.value) 0.95f else 1f,
        animationSpec = tween(100),
        label = "buttonScale"
    )
    // Passed to clickable with a null indication, so a tap draws no ripple and the scale animation
    // is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // The name and date columns each take weight 1f, so they split equally whatever width is left
    // after the button box.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧：班级名称
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = classVerbose.name,
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // 中间：到期日期或过期提示
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if (hasEnded) Localization.translate("room.expired") else endDateStr,
                color = if (hasEnded) AppColors.expiredText else AppColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = if (hasEnded) FontWeight.Medium else FontWeight.Normal
            )
        }

        // 右侧：续课按钮
        Box(
            modifier = Modifier
                .scale(buttonScale)
                .widthIn(min = 120.dp)
                .height(40.dp)
                .padding(horizontal = 24.dp)
                .background(
                    color = if (hasEnded) AppColors.expiredButtonBackground else AppColors.renewButtonBackground,
                    shape = RoundedCornerShape(20.dp)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        isButtonPressed.value = true
                        scope.launch {
                            // The reset below waits for this suspend call to return, so the button
                            // stays at 0.95 scale for as long as showPaymentDialog suspends.
                            showPaymentDialog(classVerbose)
                            // Without this pause, a dialog call that returns at once would clear
                            // the flag before the 100ms shrink tween finishes, and the press would
                            // barely show.
                            delay(100)
                            isButtonPressed.value = false
                        }
                        Unit
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Padding comes before background and clickable in the modifier chain, so the coloured
            // pill and its tap area are inset 24dp on each side. At the 120dp minimum width the
            // visible pill is 72dp wide.
            Text(
                text = Localization.translate("room.renewal"),
                color = AppColors.buttonText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 房间内容视图 - 显示用户加入的班级列表
 */
@Composable
fun RoomContentSimple(
    appState: AppState,
    classState: ClassState,
    showPaymentDialog: suspend (ClassVerbose) -> Unit
) {
    // A null class list, or one whose inner list is null, ends up as an empty filtered list and
    // shows the empty-state message.
    val classList = classState.classList

    // 过滤掉游客类型的班级
    val filteredList = classList?.list?.filter { classItem ->
        classItem.type != 8 && !classItem.name.contains("游客大厅") && !classItem.name.contains("访客大厅")
    } ?: emptyList()

    // Keyed on Unit, this runs once when the view enters composition and does not run again when
    // classList changes. It loads the list when none was loaded yet; the count logged is of the
    // unfiltered list, including the visitor rooms hidden below.
    LaunchedEffect(Unit) {
        loadRoomList(classList?.list.orEmpty(), classState, appState)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题
        Text(
            text = Localization.translate("room.room"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            color = AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

        // 班级列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    color = AppColors.cardBackground,
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Also shown when the visitor filter removed every class, even though the raw list is
            // not empty.
            if (filteredList.isEmpty()) {
                // 空状态提示
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = Localization.translate("common.not_join_class"),
                        modifier = Modifier.padding(vertical = 20.dp),
                        color = AppColors.textSecondary
                    )
                }
            } else {
                filteredList.forEach { classItem ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The expiry from memberValidUntilByClass, looked up by class id, wins
                        // over the class's own endTime. The copy is rebuilt on every recomposition
                        // and the item in the list is left unchanged.
                        val resolvedClassItem = classItem.copy(
                            endTime = classState.memberValidUntilByClass[classItem.id] ?: classItem.endTime
                        )
                        ClassHeaderInfo(resolvedClassItem, showPaymentDialog)
                    }

                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        thickness = 0.5.dp,
                        color = AppColors.divider
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
