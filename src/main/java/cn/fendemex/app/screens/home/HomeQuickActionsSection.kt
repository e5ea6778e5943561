package cn.fendemex.app.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppRoute
import cn.fendemex.app.Localization
import cn.fendemex.app.components.StreakCard
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import kotlinx.coroutines.launch

/**
 * The home's main section under the agent card: the check-in streak card, the ranking and study
 * room entries and the classroom list (MyClassroomSection, through HomeSectionLambda2 kind 0). A
 * classroom tap goes out as a route message to the study room with the classroom as its data, the
 * entries as messages to RANKING_HOME and CLASS_HOME (whose back leads home); loadMemberCount
 * gives the member count of a class.
 */
@Composable
fun HomeQuickActionsSection(
    appState: AppState,
    classroomState: ClassroomState,
    classState: ClassState,
    onNavigate: (ActionMessage) -> Unit,
    loadMemberCount: suspend (Int) -> Int?,
) {
    val scope = rememberCoroutineScope()
    val onClassroomClick: (ClassroomItem) -> Unit = remember(onNavigate) {
        { item ->
            println("[APP_CLICK] 点击进入伴学室")
            onNavigate(ActionMessage("ClassroomCard", "enter_classroom", AppRoute.STUDY_ROOM_STUDENT_LEARNING, item))
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The streak card has 8 dp above and below it; it loads the signed-in user's check-ins.
        Spacer(Modifier.height(8.dp))
        StreakCard(days = appState.currentUser?.id)
        Spacer(Modifier.height(8.dp))
        HomeEntryRow(Localization.translate("rank.standings")) { scope.launch { navigateToRank(onNavigate) } }
        Spacer(Modifier.height(8.dp))
        HomeEntryRow(Localization.translate("room.room")) {
            onNavigate(ActionMessage("navigateToClassHome", "navigate", AppRoute.CLASS_HOME))
        }
        Spacer(Modifier.height(8.dp))
        Column(modifier = Modifier.padding(horizontal = 10.dp)) {
            HomeSectionLambda2(0, appState, classroomState, classState, onClassroomClick, loadMemberCount)(this)
        }
    }
}

/** One tappable entry row of the home: a title and a chevron. */
@Composable
private fun HomeEntryRow(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.CardBackground.copy(alpha = 0.72f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(text = "›", color = AppColors.TextSecondary, fontSize = 20.sp)
    }
}
