/*
 * Holds Compose-observable state for class groups and runs every group request through
 * GroupRepository in coroutines launched on a private background scope. Each operation sets
 * isLoading, clears errorMessage, calls the repository, treats the string code "200" as success,
 * decodes any payload with JsonElementUtil, and reports through its callbacks or errorMessage.
 * Group lists are cached per class id and member lists per group id. A cache hit needs both the
 * map entry and the id in the matching loaded set. cacheGeneration is captured before cached and
 * info fetches and bumped by clearAllCache, so a response that arrives after a full clear is
 * dropped instead of refilling the cleared state.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.CreateGroupResponse
import cn.fendemex.app.model.GetGroupListResponse
import cn.fendemex.app.model.GetGroupUserListResponse
import cn.fendemex.app.model.GroupInfoResponse
import cn.fendemex.app.network.GroupRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.model.ClassroomItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class GroupState {
    /**
     * Every operation launches here, so repository calls and the state writes that follow them run
     * on Dispatchers.Default rather than on the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Only clearAllCache increments this. Fetches compare their captured copy after decoding. For
     * example, a getGroupList starts at 0, clearAllCache makes it 1, and the late response is then
     * discarded.
     */
    private var cacheGeneration = 0

    // --- 分组列表 ---
    var groupList by mutableStateOf<Map<Int, GetGroupListResponse>>(emptyMap())
        private set
    /**
     * Plain set, not snapshot state. It marks class ids filled by a successful fetch and is always
     * updated together with groupList.
     */
    private var loadedGroupClassIds = mutableSetOf<Int>()

    // --- 分组成员列表 ---
    var groupUserList by mutableStateOf<Map<Int, GetGroupUserListResponse>>(emptyMap())
        private set
    private var loadedGroupUserGroupIds = mutableSetOf<Int>()

    // --- 创建分组 ---
    var createdGroupId by mutableStateOf<Int?>(null)
        private set

    // --- 分组信息 ---
    var groupInfo by mutableStateOf<GroupInfoResponse?>(null)
        private set

    // --- 通用 ---
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Holds the server's msg, a localized fallback, or formatted exception text. Every launched
     * operation resets it to null first.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * pageNo and pageSize go to the server, but the cache is keyed only by classId, so a cache hit
     * returns whatever page was stored for that class. Pass forceRefresh to bypass the check.
     */
    fun getGroupList(
        classId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null,
        forceRefresh: Boolean = false,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        // A cache hit calls onSuccess synchronously on the caller's thread and never touches
        // isLoading or errorMessage.
        if (!forceRefresh && classId in loadedGroupClassIds && groupList.containsKey(classId)) {
            onSuccess()
            return
        }

        // Captured before launching, so a clearAllCache that runs while the request is pending is
        // detectable afterwards.
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.getGroupList(classId, pageNo, pageSize)
                if (response.code == "200" && response.data != null) {
                    val result = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        GetGroupListResponse.serializer(), response.data!!
                    )
                    // A stale result is dropped and onError gets the generic failure text, while
                    // errorMessage is left unchanged.
                    if (generation != cacheGeneration) {
                        onError(Localization.translate("group.group_list_get_failed"))
                        return@launch
                    }
                    // The + operator builds a new map, replacing any earlier entry for the same
                    // class.
                    groupList = groupList + (classId to result)
                    loadedGroupClassIds.add(classId)
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.group_list_get_failed")
                    onError(errorMessage!!)
                }
            } catch (e: Exception) {
                // Decoding runs inside the try, so a serialization failure also lands here. A null
                // exception message is formatted as an empty string.
                errorMessage = Localization.format("group.group_list_get_exception", e.message ?: "")
                onError(errorMessage!!)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Awaits getGroupList for the classroom's class and returns whether the groups are loaded.
     */
    suspend fun loadGroups(classroom: ClassroomItem): Boolean {
        // Every path through getGroupList ends in exactly one of its two callbacks, so this await
        // always resumes. It yields true for a cache hit or fresh load, and false for a server
        // error, an exception or a stale generation.
        val loaded = CompletableDeferred<Boolean>()
        getGroupList(classroom.classId, onSuccess = { loaded.complete(true) }, onError = { loaded.complete(false) })
        return loaded.await()
    }

    /**
     * Has no forceRefresh, so a cached member list is returned until clearGroupUserListCache or
     * clearAllCache runs. onError carries no message; callers read errorMessage instead.
     */
    fun getGroupUserList(
        groupId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        if (groupId in loadedGroupUserGroupIds && groupUserList.containsKey(groupId)) {
            onSuccess()
            return
        }

        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.getGroupUserList(groupId, pageNo, pageSize)
                if (response.code == "200" && response.data != null) {
                    val result = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        GetGroupUserListResponse.serializer(), response.data!!
                    )
                    if (generation != cacheGeneration) {
                        // Unlike the other failure branches, this path leaves errorMessage null.
                        onError()
                        return@launch
                    }
                    groupUserList = groupUserList + (groupId to result)
                    loadedGroupUserGroupIds.add(groupId)
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.group_user_list_get_failed")
                    onError()
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.group_user_list_get_exception", e.message ?: "")
                onError()
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Failure has no callback and is reported only through errorMessage. The cached groupList is
     * not updated, so showing the new group requires a forced refresh or a cache clear.
     */
    fun createGroup(
        classId: Int,
        name: String,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.createGroup(classId, name)
                if (response.code == "200" && response.data != null) {
                    val result = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateGroupResponse.serializer(), response.data!!
                    )
                    createdGroupId = result.id
                    onSuccess(result.id)
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.create_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.create_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Not cached, so every call refetches. A stale response is dropped silently, with neither
     * onSuccess nor errorMessage.
     */
    fun getGroupInfo(id: Int, onSuccess: () -> Unit = {}) {
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.getGroupInfo(id)
                if (response.code == "200" && response.data != null) {
                    val result = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        GroupInfoResponse.serializer(), response.data!!
                    )
                    if (generation != cacheGeneration) return@launch
                    groupInfo = result
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.info_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.info_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Success depends only on code "200"; response data is ignored, and neither the cached lists
     * nor groupInfo are changed.
     */
    fun updateGroup(id: Int, name: String, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.updateGroup(id, name)
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.update_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.update_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Leaves groupList, groupUserList and groupInfo untouched, so callers must clear or refresh
     * them themselves.
     */
    fun deleteGroup(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.deleteGroup(id)
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.delete_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.delete_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * The cached member list is not updated. Because getGroupUserList has no forceRefresh, clear
     * the member cache before refetching.
     */
    fun addUserToGroup(groupId: Int, userId: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.addUserToGroup(groupId, userId)
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.add_user_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.add_user_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Same cache caveat as addUserToGroup: clear the member cache before refetching members.
     */
    fun removeUserFromGroup(groupId: Int, userId: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = GroupRepository.removeUserFromGroup(groupId, userId)
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("group.remove_user_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("group.remove_user_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Does not bump cacheGeneration, so a getGroupList already in flight can still store its
     * result after this clear.
     */
    fun clearGroupListCache() {
        groupList = emptyMap()
        loadedGroupClassIds.clear()
    }

    /**
     * Leaves other classes' entries intact, filtering out only this class id.
     */
    fun clearGroupListCacheByClassId(classId: Int) {
        if (classId in loadedGroupClassIds) {
            loadedGroupClassIds.remove(classId)
            if (groupList.containsKey(classId)) {
                groupList = groupList.filterKeys { it != classId }
            }
        }
    }

    fun clearGroupUserListCache() {
        groupUserList = emptyMap()
        loadedGroupUserGroupIds.clear()
    }

    fun clearAllCache() {
        // Bumped before clearing so that fetches started earlier see a mismatch and discard their
        // results.
        cacheGeneration++
        clearGroupListCache()
        groupUserList = emptyMap()
        loadedGroupUserGroupIds.clear()
        groupInfo = null
        createdGroupId = null
    }

    fun clearError() { errorMessage = null }
    /**
     * Lets callers surface their own message through the same errorMessage that the operations
     * use.
     */
    fun setError(message: String) { errorMessage = message }
}
