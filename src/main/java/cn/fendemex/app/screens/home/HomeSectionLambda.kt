package cn.fendemex.app.screens.home

import androidx.compose.foundation.lazy.LazyListScope
import cn.fendemex.app.screens.agent.AgentEntryCard
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home list content. The single argument must be a LazyListScope, and pointsState is
 * not kept as a property.
 */
private class HomeSectionLambda(
    private val appState: AppState,
    private val classroomState: ClassroomState,
    private val classState: ClassState,
    private val onNavigateToAgent: (Any?) -> Any?,
    private val getTextbookCode: (Any?, Any?) -> Any?,
    pointsState: PointsState,
    private val scope: CoroutineScope,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a LazyListScope throws ClassCastException.
        val listScope = p1 as LazyListScope
        // Students get the agent entry above the main section
        if (appState.isStudent()) {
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
        // Returns Unit to satisfy the (Any?) -> Any? signature.
        return Unit
    }
}
