/*
 * Shows the overall points ranking, minus the users in mentorUserIds. It first displays any cached
 * total list from PointsState, then requests a fresh first page of up to 100 entries sorted in
 * descending order. isLoadingTotalRank is set before either path and cleared by whichever path
 * delivers a list.
 */
package cn.fendemex.app.screens.rank

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.PointTotalVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.PointsState

/**
 * 加载总榜数据
 *
 * @param appState AppState，用于获取用户身份信息
 * @param pointsState PointsState，用于获取总榜数据
 * @param isLoadingTotalRank 是否正在加载总榜的状态
 * @param mentorUserIds 班主任的用户ID集合（需要从积分榜中排除）
 * @param totalRankList 总榜数据列表
 */
suspend fun loadTotalRank(
    appState: AppState,
    pointsState: PointsState,
    isLoadingTotalRank: MutableState<Boolean>,
    mentorUserIds: Set<Int>,
    totalRankList: MutableState<List<PointTotalVerbose>>
) {
    val userId = appState.currentUser?.id
    // This returns before the loading flag is set, so the flag keeps its previous value.
    if (userId == null) {
        println("总榜-用户ID为空，无法加载总榜")
        return
    }

    isLoadingTotalRank.value = true

    // 优先使用已缓存的总榜数据，如果有则直接显示
    val cachedTotalList = pointsState.pointsTotalListData?.list
    // With a non-empty cache the flag is cleared right away, so the refresh below runs without a
    // loading indicator and simply replaces the list when it arrives.
    if (cachedTotalList != null && cachedTotalList.isNotEmpty()) {
        val filteredList = excludeUsers(cachedTotalList, mentorUserIds)
        totalRankList.value = filteredList
        println("总榜-使用缓存数据显示:${totalRankList.value.size}条")
        isLoadingTotalRank.value = false
    }

    // 然后后台刷新最新数据
    try {
        pointsState.getPointsTotalList(
            sortDesc = true,
            pageNo = 1,
            pageSize = 100
        ) {
            println("总榜-获取总榜数据成功")
            // Missing refreshed data gives an empty list, which replaces any cached list shown
            // earlier.
            val fullList = pointsState.pointsTotalListData?.list ?: emptyList()
            // 排除班主任用户
            val filteredList = excludeUsers(fullList, mentorUserIds)
            totalRankList.value = filteredList
            isLoadingTotalRank.value = false
        }
    } catch (e: Exception) {
        // On failure the list already shown, cached or not, is left as it is.
        println("总榜-加载总榜数据失败: ${e.message}")
        isLoadingTotalRank.value = false
    }
}
