/*
 * Fills the class ranking screen state for the current user. It first shows the cached class list
 * and any cached point lists, then asks ClassState to refresh the class list, then requests each
 * class's points from PointsState one class at a time. Fresh lists are written both into
 * cachedPointsData and into a local ordered map, and that map is published to classRankList once
 * at the end. isLoading is set to true before the per-class loop and cleared after it or on error.
 */
package cn.fendemex.app.screens.rank

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.PointClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

/**
 * 加载所有班级积分排行榜数据
 *
 * 先用已缓存的数据快速显示，再逐个班级加载最新的积分列表
 */
suspend fun loadClassRankings(
    appState: AppState,
    classState: ClassState,
    cachedPointsData: MutableMap<Int, List<PointClassVerbose>>,
    pointsState: PointsState,
    isLoading: MutableState<Boolean>,
    classList: MutableState<List<ClassVerbose>>,
    classRankList: MutableState<Map<Int, List<PointClassVerbose>>>
) {
    // 获取当前用户ID
    val userId = appState.currentUser?.id
    // Without a user ID no class list can be requested, so loading is marked finished and no other
    // state is touched.
    if (userId == null) {
        println("积分榜-用户ID为空，无法加载积分榜")
        isLoading.value = false
        return
    }

    try {
        // 1. 先使用已缓存的班级列表
        classList.value = classState.classList?.list ?: emptyList()
        println("积分榜-使用已缓存的房间列表，大小: ${classList.value.size}")

        // 2. 后台刷新班级列表
        println("积分榜-后台刷新房间列表")
        classState.getClassList(
            // teacherId matches either teacher of a class, so it alone covers both roles.
            teacherId = if (appState.isMentor) userId else null,
            studentId = if (!appState.isMentor) userId else null,
            pageNo = 1,
            pageSize = 20
        ) {
            println("积分榜-获取房间列表-加载成功")
            classList.value = classState.classList?.list ?: emptyList()
        }

        // This check reads classList after the refresh call, so it sees whatever list is current
        // at that point. An empty list clears the rankings and ends loading, since there is no
        // class to fetch points for.
        if (classList.value.isEmpty()) {
            println("积分榜-房间列表为空，等待加载")
            classRankList.value = emptyMap()
            isLoading.value = false
            return
        }

        // 3. 优先使用已缓存的积分列表数据，快速显示
        val rankMap = buildRankMap(
            ArrayList(classList.value.map { it.id }),
            cachedPointsData,
            pointsState.pointsClassListData
        )

        // 如果有缓存数据，立即更新界面显示
        if (rankMap.isNotEmpty()) {
            // Only a non-empty cached map replaces the shown rankings, so an empty cache leaves
            // the previous value in place until the loop finishes.
            classRankList.value = rankMap
            println("房间榜-使用缓存数据更新界面，房间数量: ${rankMap.size}")
        }

        // 4. 逐个加载所有班级的积分列表数据
        isLoading.value = true
        println("房间榜-开始加载 ${classList.value.size} 个房间排行榜数据")

        var successCount = 0
        var totalCount = classList.value.size

        // 累积所有数据，保持顺序
        val allRankMap = mutableMapOf<Int, List<PointClassVerbose>>()

        // allRankMap is a LinkedHashMap, so its entries keep the order of classList. A class first
        // filled from cache keeps its slot when the fresh list later overwrites it.
        classList.value.forEach { room ->
            try {
                // 先放入本地缓存数据（如有），随后仍加载最新数据
                val cached = loadClassPoints(cachedPointsData, pointsState, room.id)
                if (cached.isNotEmpty()) {
                    allRankMap[room.id] = cached
                    println("房间榜-使用本地缓存数据-房间:${room.name}")
                }

                println( "房间榜-开始加载房间的积分列表:${room.name}")
                // 等待当前班级加载完成后再加载下一个
                val deferred = CompletableDeferred<Unit>()
                // The callback completes deferred, and the await below suspends until it does, so
                // each request finishes before the next class starts. successCount counts only the
                // classes whose callback ran.
                pointsState.getPointsClassList(
                    classId = room.id,
                    sortDesc = true,
                    pageNo = 1,
                    pageSize = 100
                ) {
                    println("房间榜-获取房间积分排行列表getPointsClassList - 房间ID:${room.id}, 数据:${pointsState.pointsClassListData[room.id]?.list?.size ?: 0}条")
                    // A class with no entry in pointsClassListData is stored as an empty list,
                    // which also overwrites any cached list for that class.
                    val points = pointsState.pointsClassListData[room.id]?.list ?: emptyList()
                    // 同时更新局部缓存和累积结果
                    cachedPointsData[room.id] = points
                    allRankMap[room.id] = points
                    successCount++
                    deferred.complete(Unit)
                }
                deferred.await()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    println("房间榜-协程已取消，停止加载房间 ${room.name} 的积分数据")
                    // Because forEach is inline, this return leaves loadClassRankings itself,
                    // skipping the remaining classes and the final publish.
                    return
                }
                // Other failures affect only this class: its cached points, if any, are kept and
                // the loop moves on.
                println("房间榜-加载房间 ${room.name} 的积分数据失败: ${e.message}")
                // 失败时尝试使用本地缓存数据
                val points = loadClassPoints(cachedPointsData, pointsState, room.id)
                    .takeIf { points -> points.isNotEmpty() }
                if (points != null) {
                    allRankMap[room.id] = points
                }
            }
        }

        // 所有数据加载完成后更新一次UI
        if (allRankMap.isNotEmpty()) {
            // If no class produced data, classRankList keeps the earlier cache-based map.
            classRankList.value = allRankMap
        }

        isLoading.value = false

        println("房间榜-所有房间积分榜数据加载完成，成功 $successCount/$totalCount 个房间，共 ${allRankMap.size} 个房间有数据")

    } catch (e: Exception) {
        // The imported CancellationException is the type coroutine cancellation throws on the JVM.
        // Both cancellation and other errors end loading here and differ only in the log line.
        if (e is CancellationException) {
            println("房间榜-协程已取消，停止加载积分榜数据")
        } else {
            println("房间榜-加载积分榜数据失败: ${e.message}")
        }
        isLoading.value = false
    }
}
