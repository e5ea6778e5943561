/*
 * Renders a user's points history as a paged list of record cards. PointsHistoryScreen loads page
 * 1 whenever userId changes and then reads the records and the loading flag from PointsState. Each
 * further page is requested by an extra last list item, whose effect bumps the page counter and
 * calls loadPointHistory again. PointRecordRow draws one PointVerbose record, and
 * toShortDateTimeMin formats its time.
 */
@file:JvmName("PointsHistoryComposables")

package cn.fendemex.app.ui.points

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.FendemexTheme
import cn.fendemex.app.Localization
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.model.PointVerbose
import cn.fendemex.app.model.pointTypeI18nKey
import cn.fendemex.app.viewmodel.PointsState

/** 积分流水单行。 */
@Composable
fun PointRecordRow(record: PointVerbose) {
    // Each record is a rounded card tinted with the highlight colour at 35% alpha; the type chip
    // and amount share the top row, and the time and class share the bottom one.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.Highlight.copy(alpha = 0.35f),
    ) {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 11.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = AppColors.Tag.copy(alpha = 0.15f),
                ) {
                    // A non-null reason wins; only when it is null does the chip fall back to the
                    // translated text for the record's type key.
                    Text(
                        text = record.reason ?: Localization.translate(pointTypeI18nKey(record.type)),
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.Tag,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
                Spacer(Modifier.weight(1f))
                // Only positive amounts get an explicit plus, since negatives already carry their
                // minus: 5 shows +5, -3 shows -3 and 0 shows 0.
                Text(
                    text = if (record.amount > 0) "+${record.amount}" else "${record.amount}",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.PointValue,
                )
            }
            Spacer(Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null createTime shows "--"; otherwise the string goes through
                // toShortDateTimeMin below.
                Text(
                    text = record.createTime?.toShortDateTimeMin() ?: "--",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.SecondaryText,
                )
                // PointVerbose carries no balance, so the right side shows the class the record
                // belongs to.
                Spacer(Modifier.weight(1f))
                // A null className leaves the right side blank rather than showing a placeholder.
                Text(
                    text = record.className ?: "",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.SecondaryText,
                )
            }
        }
    }
}

/** 积分流水页：按用户分页加载记录。 */
@Composable
fun PointsHistoryScreen(
    state: PointsState,
    userId: Long?,
    onBack: () -> Unit,
    topBar: (@Composable (String, () -> Unit) -> Unit)?,
) {
    // Number of the page to request next; remember keeps it across recompositions, and both
    // effects below write to it.
    val page = remember { mutableStateOf(1) }
    // Keyed on userId, so a different user restarts this effect and resets paging to 1; a null
    // user resets the counter but loads nothing.
    LaunchedEffect(userId) {
        page.value = 1
        if (userId == null) return@LaunchedEffect
        state.loadPointHistory(userId, page.value)
    }
    val records: List<PointVerbose> = state.pointHistoryRecords
    val loading = state.pointHistoryLoading
    val hasShownRecords = remember { mutableStateOf(false) }
    LaunchedEffect(records.isNotEmpty()) {
        if (records.isNotEmpty()) hasShownRecords.value = true
    }
    FendemexTheme {
        Column(Modifier.fillMaxSize()) {
            // A null topBar means the screen has no bar; the callback receives the title and onBack.
            topBar?.invoke(Localization.translate("points.history_title"), onBack)
            // The spinner replaces the list only while nothing has loaded yet; once any records
            // exist, later page loads keep the list on screen.
            if (loading && records.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(records) { PointRecordRow(it) }
                    // LazyColumn composes this item only when the end of the list comes into view,
                    // and that composition starts its effect.
                    item {
                        // 滚动到底部时加载下一页
                        LaunchedEffect(records.size) {
                            // The effect also restarts whenever records.size changes while this
                            // item stays composed: with 20 rows it asks for page 2, and if page 2
                            // adds rows the new size asks for page 3. The loading flag is the
                            // value read at this composition, and an empty list never advances the
                            // page.
                            if (!loading && records.isNotEmpty() && userId != null) {
                                page.value += 1
                                state.loadPointHistory(userId, page.value)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * An ISO instant ("2024-05-01T00:30:12Z") as local "yyyy-MM-dd HH:mm"; text that is no instant
 * keeps its first 16 characters with the T as a space.
 */
fun String.toShortDateTimeMin(): String =
    TimeUtils.formatTime(TimeUtils(), this, "yyyy-mm-dd HH:mm").takeIf { it != "--" } ?: replace('T', ' ').take(16)
