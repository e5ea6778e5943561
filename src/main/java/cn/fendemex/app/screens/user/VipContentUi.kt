/*
 * Renders a VIP center screen: a top bar over a lazy list of class cards, each of which expands to
 * show its teachers and member count. renderVipContent launches loadRoomList once, reports the
 * page view through trackVipPageView, and passes the ClassState on to renderClassList. For each
 * class, renderClassList takes the end date from memberValidUntilByClass when present and decides
 * whether the class has expired. It then picks colors from that result and a per-card expanded
 * flag. renderClassHeader and renderClassUsers only draw the values they receive, and the join
 * button sends the class and its name back through the caller's callback.
 */
@file:JvmName("VipContentUi")

package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@Composable
fun renderClassHeader(cls: ClassVerbose, headerColor: Color, isEnd: Boolean, onJoinGroup: (ClassVerbose, String) -> Unit) {
    // Only show the end date when it parses as a valid date
    val endStr = try {
        // A null endTime gives an empty string. Otherwise only the first ten characters are kept,
        // which is the ISO yyyy-MM-dd part of a longer timestamp.
        cls.endTime?.let {
            // The parsed value is thrown away; the parse is there only so that a malformed date
            // throws and the catch turns it into an empty string.
            LocalDate.parse(it.take(10))
            it.take(10)
        } ?: ""
    } catch (_: Exception) { "" }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(headerColor)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two columns have equal weight, so they share whatever width the fixed 80dp button
        // leaves.
        Column(modifier = Modifier.weight(1f)) {
            Text(cls.name, style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold, color = AppColors.headerText)
        }
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            // An expired class shows the localized label in bold instead of its date.
            Text(
                if (isEnd) Localization.translate("room.expired") else endStr,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (isEnd) FontWeight.Bold else FontWeight.Normal,
                color = AppColors.headerText
            )
        }
        // The button stays clickable for expired classes; only its text color changes.
        Button(
            onClick = { onJoinGroup(cls, cls.name) },
            modifier = Modifier.height(36.dp).width(80.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.accent,
                contentColor = if (isEnd) AppColors.expiredButtonText else AppColors.activeButtonText
            )
        ) {
            Text(Localization.translate("room.group_chat"), style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun renderClassList(cState: ClassState, onJoinGroup: (ClassVerbose, String) -> Unit) {
    val classes = cState.classList?.list

    LazyColumn(
        Modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp, end = 16.dp),
    ) {
        // Item keys must be unique in a LazyColumn, so items are keyed by class id.
        // Per-item state such as isExpanded follows the key. A null list renders an empty column.
        items(classes.orEmpty(), key = { it.id }) { listed ->
            // The end date shown is the membership end from the user's paid orders, when known.
            val cls = listed.copy(endTime = cState.memberValidUntilByClass[listed.id] ?: listed.endTime)
            // Plain remember keyed by class id: every card starts collapsed, and its state is
            // dropped once the item leaves composition, for example when it is scrolled far off
            // screen.
            var isExpanded by remember { mutableStateOf(false) }
            // Expired means the end date is strictly before today in the device time zone, so a
            // class ending today still counts as active. A missing or unparsable date counts as
            // not expired. The value is recomputed only when endTime changes, so a card that stays
            // on screen past midnight keeps its old result.
            val isEnd = remember(cls.endTime) {
                val endTime = cls.endTime
                if (endTime != null) {
                    try {
                        val end = LocalDate.parse(endTime.take(10))
                        end < Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                    } catch (_: Exception) { false }
                } else false
            }
            // There are four header colors: collapsed or expanded, each in an active and an
            // expired variant.
            val headerColor = if (!isExpanded) {
                if (isEnd) AppColors.surface0 else AppColors.accent
            } else {
                if (isEnd) AppColors.surface1 else AppColors.accentVariant
            }

            // Tapping anywhere on the card toggles it. The header button handles its own clicks.
            Card(
                modifier = Modifier.fillMaxWidth().clickable { isExpanded = !isExpanded },
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (isEnd) AppColors.surface1 else AppColors.surface0
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) {
                Column {
                    renderClassHeader(cls, headerColor, isEnd, onJoinGroup)

                    if (isExpanded) {
                        // This one-dp divider separates the header from the teacher details.
                        Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.surface2))
                        renderClassUsers(cls)
                    }
                }
            }
        }
    }
}

@Composable
fun renderVipContent(
    appState: AppState,
    cState: ClassState,
    onExpand: () -> Unit,
    onEnterClassRoom: (ClassVerbose, String) -> Unit,
) {
    // The Unit key runs the load only once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        loadRoomList(cState, appState)
    }

    val classes = cState.classList?.list

    // The flag is handed to trackVipPageView. Because it lives in remember, it resets if this
    // screen leaves composition and returns.
    val isInit = remember { mutableStateOf(false) }

    // Reports vip_page_view once, after the first non-empty list.
    LaunchedEffect(classes?.isNotEmpty()) {
        // The key can only be null, false or true, so the effect restarts only when the list
        // changes between missing, empty and non-empty, not on every change to its contents.
        trackVipPageView(classes, isInit)
    }

    Column(Modifier.fillMaxSize()) {
        // Back navigation calls onExpand.
        AppTopBar(Localization.translate("settings.vip_center"), showBack = true, onBackClick = onExpand)
        renderClassList(cState, onEnterClassRoom)
    }
}

@Composable
fun renderClassUsers(cls: ClassVerbose) {
    // The teachers of the class and its member count.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Null teacher names are skipped, so zero to two lines appear.
        listOfNotNull(cls.teacherName, cls.secondTeacherName).forEach { teacher ->
            Text(teacher, style = MaterialTheme.typography.bodyMedium)
        }
        // A null memberCount shows as 0, for example null and size 30 give "0/30".
        Text("${cls.memberCount ?: 0}/${cls.size}", style = MaterialTheme.typography.bodySmall)
    }
}
