/*
 * Fills the ranking card. Any points-total list PointsState already holds is shown at once,
 * filtered by visibleRanks. It then sets isLoading and requests the first five totals sorted
 * descending. updateRankList re-reads the stored list, filters it the same way and clears
 * isLoading.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.PointTotalVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.CoroutineScope

internal class RankingCardLoader(
    private val appState: AppState,
    private val pointsState: PointsState,
    private val mentorUserIds: Set<Int>,
    private val rankList: MutableState<List<PointTotalVerbose>>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no current user, nothing loads and isLoading is left unchanged.
        val currentUser = appState.currentUser ?: return

        val preloaded = pointsState.pointsTotalListData?.list ?: emptyList()
        if (preloaded.isNotEmpty()) {
            rankList.value = visibleRanks(mentorUserIds, preloaded)
        }

        // Only updateRankList clears this flag, so it stays true until onSuccess runs.
        isLoading.value = true
        pointsState.getPointsTotalList(
            sortDesc = true,
            pageNo = 1,
            pageSize = 5,
            onSuccess = { updateRankList(pointsState, rankList, isLoading, mentorUserIds) },
        )
    }

    companion object {
        fun updateRankList(
            pointsState: PointsState,
            rankList: MutableState<List<PointTotalVerbose>>,
            isLoading: MutableState<Boolean>,
            mentorUserIds: Set<Int>,
        ) {
            rankList.value = visibleRanks(mentorUserIds, pointsState.pointsTotalListData?.list ?: emptyList())
            isLoading.value = false
        }

        /**
         * Mentors are removed before taking five, so a page of five containing two mentors yields
         * three rows.
         */
        fun visibleRanks(mentorUserIds: Set<Int>, list: List<PointTotalVerbose>): List<PointTotalVerbose> =
            list.filterNot { it.userId in mentorUserIds }.take(5)
    }
}
