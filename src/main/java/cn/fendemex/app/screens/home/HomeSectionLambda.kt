package cn.fendemex.app.screens.home

import androidx.compose.foundation.lazy.LazyListScope
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.screens.agent.AgentEntryCard
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home list content (HomeContent's LazyColumn body), and pointsState is not kept as a
 * property. onNavigateToAgent takes the home's route messages; getTextbookCode loads the member
 * count of a class.
 */
internal class HomeSectionLambda(
    private val appState: AppState,
    private val classroomState: ClassroomState,
    private val classState: ClassState,
    private val onNavigateToAgent: (ActionMessage) -> Unit,
    private val getTextbookCode: suspend (Int) -> Int?,
    pointsState: PointsState,
    private val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val listScope = p1
        // Students get the agent entry above the main section
        if (appState.isStudent) {
            listScope.item {
                AgentEntryCard(appState)
            }
        }
        // Quick actions are added for every role, after the optional agent card.
        listScope.item {
            HomeQuickActionsSection(
                appState,
                classroomState,
                classState,
                onNavigateToAgent,
                getTextbookCode,
            )
        }
    }
}
