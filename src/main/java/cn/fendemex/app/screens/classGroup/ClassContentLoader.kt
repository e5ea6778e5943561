/*
 * Starts loading both class lists for the signed-in user and manages the shared loading flag. With
 * no user id it clears the flag and returns without sending a request. Otherwise it asks for the
 * first 10 owned or joined classes, keyed by teacherId for a mentor and by studentId for everyone
 * else, so exactly one of the two is set. It also asks for the first 20 discoverable classes. Only
 * the discoverable request's success clears the flag; the owned-list callback just logs.
 */
package cn.fendemex.app.screens.classGroup

import androidx.compose.runtime.MutableState

import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState

/**
 * 加载班级列表数据
 * - 拥有/已加入的班级: 使用mentorId/uid（导师或用户字段）
 * - 可加入的班级: 使用discoverable接口
 *
 * @param appState 应用状态
 * @param classState 班级状态
 * @param isLoadingClasses 加载状态
 */
fun loadClassLists(
    appState: AppState,
    classState: ClassState,
    isLoadingClasses: MutableState<Boolean>
) {
    val userId = appState.currentUser?.id
    println("伴学室-获取用户信息，用户ID存在: ${userId != null}${appState.isMentor}")

    if (userId == null) {
        println("伴学室-用户ID为空，无法获取房间列表")
        isLoadingClasses.value = false
        return
    }

    // 优先使用缓存的可加入房间列表
    val cachedDiscoverable = classState.discoverableClassList?.list
    // A non-empty cached discoverable list clears the flag at once, but both requests below are
    // still sent to refresh the data.
    if (!cachedDiscoverable.isNullOrEmpty()) {
        println("伴学室-优先使用缓存的可加入房间列表，大小: ${classState.discoverableClassList?.list?.size}")
        isLoadingClasses.value = false
    }

    // 1. 获取用户拥有/已加入的班级 - 使用teacherId（导师）或studentId（用户）
    classState.getClassList(
        teacherId = if (appState.isMentor) userId else null,  // 导师用userId作为teacherId
        studentId = if (!appState.isMentor) userId else null,   // 普通用户用userId作为studentId
        pageNo = 1,
        pageSize = 10,
        onSuccess = { onOwnedClassesLoaded() },
    )

    // 2. 获取可加入的班级 - 使用discoverable接口
    classState.getDiscoverableClassList(
        pageNo = 1,
        pageSize = 20,
        onSuccess = { onJoinableClassesLoaded(isLoadingClasses) })
}

// 获取列表成功后的回调
fun onJoinableClassesLoaded(isLoadingClasses: MutableState<Boolean>) {
    println("伴学室-获取可加入房间列表成功")
    isLoadingClasses.value = false
}

fun onOwnedClassesLoaded() {
    println("伴学室-获取已加入/拥有房间列表成功")
}
