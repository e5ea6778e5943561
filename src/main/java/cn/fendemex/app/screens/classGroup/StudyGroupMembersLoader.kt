/*
 * Fills a room's member list from the cached map and, until a load has succeeded, refreshes it
 * from the server. Cached members keyed by room.id are shown at once; an empty or missing cache
 * leaves roomMembers as it was. While hasLoadedMembers is false, it sets isLoadingMembers and
 * requests page 1 with up to 100 members. On success it reads the map again, replaces roomMembers,
 * and updates both flags.
 */
package cn.fendemex.app.screens.classGroup

import androidx.compose.runtime.MutableState

import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.viewmodel.ClassState

/**
 * 加载房间成员列表
 *
 * 逻辑：
 * 1. 先从缓存（classUserListMap）读取成员数据
 * 2. 缓存有数据时立即展示
 * 3. 尚未加载过成员时触发接口加载
 * 4. 接口结果返回后从缓存读取最新数据并更新显示
 *
 * @param classState 班级状态
 * @param room 房间信息
 * @param roomMembers 成员列表状态（将在此处更新）
 * @param hasLoadedMembers 是否已加载过成员数据
 * @param isLoadingMembers 是否正在加载
 */
fun loadStudyGroupMembers(
    classState: ClassState,
    room: ClassVerbose,
    roomMembers: MutableState<List<UserGroupVerbose>>,
    hasLoadedMembers: MutableState<Boolean>,
    isLoadingMembers: MutableState<Boolean>
) {
    // 1. 先从缓存读取，有数据则立即展示
    val cachedItem = classState.classUserListMap[room.id]
    val cachedList = cachedItem?.list ?: emptyList()
    if (cachedList.isNotEmpty()) {
        roomMembers.value = cachedList.toUserGroupList()
        println("伴学室-StudyGroupItem从缓存获取房间成员列表，房间ID: ${room.id}${cachedList.size}")
    }

    // 2. 尚未加载过成员时触发接口加载
    if (!hasLoadedMembers.value) {
        isLoadingMembers.value = true

        // isLoadingMembers is never checked, so another call before the first success sends a
        // second request; hasLoadedMembers becomes true only inside this success callback.
        classState.getClassUserList(room.id, 1, 100, onSuccess = {
                println("伴学室-StudyGroupItem更新房间成员列表成功，房间ID: ${room.id}")
                // 3. 接口结果返回后从缓存读取最新数据并更新显示
                val updatedItem = classState.classUserListMap[room.id]
                val updatedList = updatedItem?.list ?: emptyList()
                val updatedMembers = updatedList.toUserGroupList()

                roomMembers.value = updatedMembers
                isLoadingMembers.value = false
                hasLoadedMembers.value = true

                println("${room.id}${updatedMembers.size}")
            })
    }
}
