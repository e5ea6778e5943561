/*
 * Refreshes the streak card's five state holders in two passes. It first passes the locally stored
 * streak status to setStreakState so figures appear at once. Then, if a user id is given, it
 * fetches that user's point records, decodes them and hands their timestamps to the streak manager
 * for merging. The merged status then goes to setStreakState the same way. Backend errors and
 * exceptions are only printed, so the local figures stay in place.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.MutableState
import cn.fendemex.app.StreakManager
import cn.fendemex.app.model.PointListResponse
import cn.fendemex.app.network.PointsRepository
import kotlinx.serialization.json.Json

internal suspend fun refreshStreakCount(
    streakManager: StreakManager,
    userId: Int?,
    streakCount: MutableState<Int>,
    isCheckedIn: MutableState<Boolean>,
    isPending: MutableState<Boolean>,
    longestStreak: MutableState<Int>,
    totalDays: MutableState<Int>,
) {
    val localStatus = streakManager.getStreakStatus()
    setStreakState(
        currentStreak = streakCount,
        isCheckedInToday = isCheckedIn,
        isPendingToday = isPending,
        longestStreak = longestStreak,
        totalDays = totalDays,
        stats = localStatus,
    )

    // A null user id ends the refresh here, leaving only the local status applied.
    val finalUserId = userId ?: return

    try {
        val pointResp = PointsRepository.getPointList(
            userId = finalUserId.toLong(),
            pageNo = 1,
            pageSize = 1000,
        )
        val pointData = pointResp.data
        if (pointResp.code == "200" && pointData != null) {
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            val data = json.decodeFromJsonElement(PointListResponse.serializer(), pointData)
            // Each record counts by its create time, falling back to its update time; records with
            // neither are dropped.
            val checkInTimes = data.list.mapNotNull { it.createTime ?: it.updateTime }
            val status = streakManager.mergeCheckIns(ArrayList(checkInTimes))
            setStreakState(
                currentStreak = streakCount,
                isCheckedInToday = isCheckedIn,
                isPendingToday = isPending,
                longestStreak = longestStreak,
                totalDays = totalDays,
                stats = status,
            )
            println("学习天数从后端积分记录刷新: current=${status.currentStreak}, longest=${status.longestStreak}, total=${status.totalDays}")
        } else {
            println("学习天数刷新失败: ${pointResp.msg}")
        }
    } catch (e: Exception) {
        println("学习天数刷新异常: ${e.message}")
    }
}
