/*
 * Loads points only for role 8 users who have an id. Any cached total is shown first, and then
 * getUserPointsTotal is asked for a fresh value.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.PointsState

suspend fun loadUserPoints(
    userRole: Int?,
    userId: Int?,
    pointsState: PointsState,
    points: MutableState<Int>
) {
    // Any other role, or a null id, leaves points unchanged.
    if (userRole == 8 && userId != null) {
        val cachedPoints = pointsState.userPointsTotalCache[userId]
        if (cachedPoints != null) {
            points.value = cachedPoints
            println("我的--使用缓存积分--${points.value}")
        }
        pointsState.getUserPointsTotal(userId, StateUpdateCallback(points, 0) as (Int) -> Unit)
    }
}

fun updatePoints(points: MutableState<Int>, total: Int) {
    println("我的--获取积分")
    points.value = total
    println("我的--更新积分--${points.value}")
}
