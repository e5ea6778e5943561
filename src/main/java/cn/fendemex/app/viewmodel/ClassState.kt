/*
 * Holds Compose-observable state for the user's class list, a separate public class list, class
 * details, per-class user lists and per-class membership end times, and fills it from
 * ClassRepository and PaymentRepository. Each operation launches a coroutine on the scope, which
 * defaults to the Main dispatcher with a SupervisorJob so one failed launch does not cancel the
 * others. An operation sets isLoading and clears errorMessage, calls the repository, decodes data
 * through JsonElementUtil.decodeJson, and then writes state and calls its callback. The cached
 * reads capture cacheGeneration before launching and drop their result if clearAllCache ran in the
 * meantime. The suspend helpers turn getClassUserList's callbacks into an awaited result through a
 * CompletableDeferred.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.AddUserToClassResponse
import cn.fendemex.app.model.ClassInfoResponse
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.CreateClassResponse
import cn.fendemex.app.model.GetClassListResponse
import cn.fendemex.app.model.GetClassUserListResponse
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.network.ClassRepository
import cn.fendemex.app.network.PaymentRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 班级状态管理
 */
class ClassState(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) {
    /**
     * The single in-flight validity fetch. Each new refresh and clearAllCache cancel it, so an
     * older fetch cannot overwrite a newer map.
     */
    private var validityJob: Job? = null
    /**
     * The user whose end times the map holds. A refresh compares against it to decide whether to
     * drop old entries, and the fetch coroutine compares against it to drop a result for a user
     * who is no longer current.
     */
    private var validityUserId: Int? = null
    /**
     * Only clearAllCache increments this. A launch captures it, for example as 0; if a clear then
     * raises it to 1, the returning response sees 0 != 1 and writes nothing, so cleared state
     * stays empty.
     */
    private var cacheGeneration = 0
    /**
     * Maps class id to an end-time string. It is always replaced with a new map rather than
     * mutated, so each change reassigns the state and reaches Compose readers.
     */
    var memberValidUntilByClass by mutableStateOf<Map<Int, String>>(emptyMap())
        private set

    /**
     * 按用户重新拉取各班级的会员有效期
     */
    private fun refreshMemberValidity(userId: Int) {
        // Cancelling first means overlapping refreshes cannot finish in either order and overwrite
        // each other.
        validityJob?.cancel()
        // For the same user the old map stays visible until the new one arrives; for a different
        // user it empties at once so the previous user's entries are never shown.
        if (validityUserId != userId) {
            memberValidUntilByClass = emptyMap()
        }
        validityUserId = userId

        validityJob = scope.launch {
            val response = PaymentRepository.getPaidOrderEndTimes(userId)
            // A failed or empty response leaves the map as it was and sets no errorMessage.
            if (response.code != "200" || response.data == null) return@launch
            // 期间切换了用户则丢弃结果
            if (validityUserId != userId) return@launch

            @Suppress("UNCHECKED_CAST")
            memberValidUntilByClass = response.data as Map<Int, String>
        }
    }

    // 状态
    var classList by mutableStateOf<GetClassListResponse?>(null)
        private set
    /**
     * Kept apart from classList so a public discovery query never replaces the user's own cached
     * list.
     */
    var discoverableClassList by mutableStateOf<GetClassListResponse?>(null)
        private set
    /**
     * This flag and a non-null classList together make getClassList return from cache. The flag is
     * set only after a successful decode that passes the generation check.
     */
    var hasLoadedClassList by mutableStateOf(false)
        private set
    var hasLoadedDiscoverableClassList by mutableStateOf(false)
        private set
    /**
     * Per-class cache of the last loaded user list, keyed by class id. getClassUserList writes
     * entries into this map in place, and getUserList reads from it.
     */
    var classUserListMap by mutableStateOf<MutableMap<Int, GetClassUserListResponse>>(mutableMapOf())
        private set
    /**
     * The most recent successfully loaded user list for whichever class was requested last.
     */
    var classUserList by mutableStateOf<GetClassUserListResponse?>(null)
        private set
    var classInfo by mutableStateOf<ClassInfoResponse?>(null)
        private set
    /**
     * One flag shared by all operations. Each launch sets it true and its finally block sets it
     * false, so with overlapping calls it shows the latest start or finish and does not count
     * pending work.
     */
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Every operation clears it when it starts and sets it on a non-"200" code or on an exception.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * 获取班级列表
     */
    fun getClassList(
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ) {
        // 如果提供了studentId，刷新会员有效期Map
        if (studentId != null && studentId > 0) {
            // Runs before the cache check, so validity is refetched even when the list itself
            // comes from cache.
            refreshMemberValidity(studentId)
        }

        // 如果班级列表不为空，直接返回
        if (hasLoadedClassList && classList != null) {
            onSuccess()
            return
        }

        // Captured before launching, so a clearAllCache during the request is detected afterwards.
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.getClassList(
                    teacherId = teacherId,
                    secondTeacherId = secondTeacherId,
                    studentId = studentId,
                    name = name,
                    type = type,
                    beginTime = beginTime,
                    endTime = endTime,
                    pageNo = pageNo,
                    pageSize = pageSize
                )

                // Success needs the string code "200" and non-null data. Otherwise the server's
                // msg is shown, or a localized fallback if msg is null.
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        GetClassListResponse.serializer(),
                        response.data
                    )
                    // A stale result is dropped without an error and without onSuccess, while
                    // finally still resets isLoading.
                    if (generation != cacheGeneration) return@launch
                    classList = data
                    hasLoadedClassList = true
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.class_list_get_failed")
                }
            } catch (e: Exception) {
                // Network and decode exceptions both end here. A null exception message becomes an
                // empty string in the formatted text.
                errorMessage = Localization.format("class.class_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 专门为公开发现查询班级列表，避免污染“我的班级”缓存
     */
    fun getDiscoverableClassList(
        name: String? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ) {
        // Same caching rule as getClassList but with its own flag, so loading one list never
        // counts as loading the other.
        if (hasLoadedDiscoverableClassList && discoverableClassList != null) {
            onSuccess()
            return
        }

        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // No teacher or student ids are passed, so only the name, type, time and paging
                // filters narrow the query.
                val response = ClassRepository.getClassList(
                    name = name,
                    type = type,
                    beginTime = beginTime,
                    endTime = endTime,
                    pageNo = pageNo,
                    pageSize = pageSize
                )

                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        GetClassListResponse.serializer(),
                        response.data
                    )
                    // Uses the same generation guard as getClassList, so a clear during the
                    // request leaves discoverableClassList empty.
                    if (generation != cacheGeneration) return@launch
                    discoverableClassList = data
                    hasLoadedDiscoverableClassList = true
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.class_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.class_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 创建班级
     */
    fun createClass(
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String,
        size: Int,
        type: Int? = null,
        rule: String,
        intro: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        // Not cached, and it writes no list state. The caller receives the new id through
        // onSuccess and has to reload any cached list itself.
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.createClass(
                    teacherId = teacherId,
                    secondTeacherId = secondTeacherId,
                    name = name,
                    size = size,
                    type = type,
                    rule = rule,
                    intro = intro,
                    beginTime = beginTime,
                    endTime = endTime
                )

                // The data is needed here only to read the created id.
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateClassResponse.serializer(),
                        response.data
                    )
                    onSuccess(data.id)
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.create_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.create_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 更新班级
     */
    fun updateClass(
        id: Int,
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String? = null,
        size: Int? = null,
        type: Int? = null,
        rule: String? = null,
        intro: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.updateClass(
                    id = id,
                    teacherId = teacherId,
                    secondTeacherId = secondTeacherId,
                    name = name,
                    size = size,
                    type = type,
                    rule = rule,
                    intro = intro,
                    beginTime = beginTime,
                    endTime = endTime
                )

                // Only the code is checked, because no data is read. The cached classList is not
                // updated, so it keeps the old values until it is cleared or reloaded.
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.update_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.update_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 删除班级
     */
    fun deleteClass(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.deleteClass(id)

                // As with update, success touches no cached list, so a deleted class can still
                // appear in classList until that list is reloaded.
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.delete_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.delete_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取班级信息
     */
    fun getClassInfo(id: Int, onSuccess: (ClassInfoResponse) -> Unit = {}) {
        // Class details are not cached, so every call fetches. The generation check still stops a
        // result that arrives after a clear.
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.getClassInfo(id)

                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        ClassInfoResponse.serializer(),
                        response.data
                    )
                    if (generation != cacheGeneration) return@launch
                    // Overwrites the single classInfo even when the id differs from the previous
                    // call.
                    classInfo = data
                    onSuccess(data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.info_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.info_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取班级用户列表
     */
    fun getClassUserList(
        classId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onError: (String) -> Unit = {},
        onSuccess: () -> Unit = {}
    ) {
        // Captured so a result that arrives after clearAllCache cannot repopulate the per-class
        // map.
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.getClassUserList(
                    classId = classId,
                    pageNo = pageNo,
                    pageSize = pageSize
                )

                if (response.code == "200" && response.data != null) {
                    // Decoding has its own try so a parse failure gets its own message and reaches
                    // onError, and onSuccess runs only after the data has been stored.
                    try {
                        val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                            GetClassUserListResponse.serializer(),
                            response.data
                        )
                        // A stale result still reports through onError, so a caller waiting on a
                        // callback, such as awaitClassUserList, completes instead of waiting
                        // forever.
                        if (generation != cacheGeneration) {
                            onError(Localization.translate("class.class_user_list_get_failed"))
                            return@launch
                        }
                        classUserList = data
                        // Written into the map in place alongside classUserList, so getUserList
                        // can find this class's list by id afterwards.
                        classUserListMap[classId] = data
                    } catch (e: Exception) {
                        val errorMsg = Localization.format("class.class_user_list_parse_exception", e.message ?: "")
                        errorMessage = errorMsg
                        onError(errorMsg)
                        return@launch
                    }
                    onSuccess()
                } else {
                    val errorMsg = response.msg ?: Localization.translate("class.class_user_list_get_failed")
                    errorMessage = errorMsg
                    onError(errorMsg)
                }
            } catch (e: Exception) {
                val errorMsg = Localization.format("class.class_user_list_get_exception", e.message ?: "")
                errorMessage = errorMsg
                onError(errorMsg)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 向班级中添加用户
     */
    fun addUserToClass(
        classId: Int,
        userId: Int,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.addUserToClass(classId, userId)

                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        AddUserToClassResponse.serializer(),
                        response.data
                    )
                    onSuccess(data.id)
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.add_user_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.add_user_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 从班级中移除用户
     */
    fun removeUserFromClass(
        classId: Int,
        userId: Int,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                val response = ClassRepository.removeUserFromClass(classId, userId)

                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.remove_user_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.remove_user_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取班级用户数量
     */
    fun getClassUserSize(
        classId: Int,
        onSuccess: (Int, Int) -> Unit = { _, _ -> }
    ) {
        // Not cached, and it writes no list state. onSuccess is called on every path, passing 0 on
        // any failure, so only errorMessage separates an error from an empty class.
        scope.launch {
            try {
                isLoading = true
                errorMessage = null

                // A page of size 1 is requested only to read total.
                val response = ClassRepository.getClassUserList(classId, 1, 1)

                if (response.code == "200" && response.data != null) {
                    try {
                        val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                            GetClassUserListResponse.serializer(),
                            response.data
                        )
                        // The classId is passed back so a caller that requests counts for many
                        // classes can match each count to its class.
                        onSuccess(data.total, classId)
                    } catch (e: Exception) {
                        errorMessage = Localization.format("class.class_user_count_parse_exception", e.message ?: "")
                        onSuccess(0, classId)
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("class.class_user_count_get_failed")
                    onSuccess(0, classId)
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("class.class_user_count_get_exception", e.message ?: "")
                onSuccess(0, classId)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 刷新支付后状态
     */
    fun refreshAfterPayment(userId: Int, classId: Int?, confirmedEndTime: String? = null) {
        // Follows the same user-switch rule as refreshMemberValidity, so a different user's end
        // times are never combined with these.
        if (validityUserId != userId) {
            memberValidUntilByClass = emptyMap()
        }
        validityUserId = userId

        // Adds the confirmed end time right away so the class shows as paid before the server
        // fetch started by getClassList returns. That fetch is for the same user, so it keeps this
        // entry until a successful response replaces the whole map.
        if (classId != null && confirmedEndTime != null && confirmedEndTime.isNotBlank()) {
            memberValidUntilByClass = memberValidUntilByClass + (classId to confirmedEndTime)
        }

        // 清除之前的缓存，强制重新加载
        hasLoadedClassList = false
        // Both the flag and the list must be reset, because getClassList returns from cache while
        // both are set.
        classList = null

        // 重新从服务器同步班级列表
        getClassList(studentId = userId)

        // 如果有班级ID，也获取班级信息
        if (classId != null && classId > 0) {
            // Only a positive id triggers a details fetch, so a null, 0 or negative classId skips
            // it.
            getClassInfo(classId)
        }
    }

    /** 已缓存的班级列表，未加载时为 null */
    fun getLocalClassList(): List<ClassVerbose>? = classList?.list

    /**
     * Awaits getClassUserList for the classroom's class and returns whether the users are loaded.
     */
    suspend fun loadClassUsers(classroom: ClassroomItem): Boolean =
        awaitClassUserList(classroom.classId) == null

    /**
     * Loads the class's users and returns them; a failed load throws with the error text.
     */
    suspend fun getUserList(classVerbose: ClassVerbose): List<UserClassVerbose>? {
        // A null result means the list loaded. Any error text, including the text reported for a
        // stale result, is thrown as an IllegalStateException.
        awaitClassUserList(classVerbose.id)?.let { throw IllegalStateException(it) }
        // Reads the entry that getClassUserList just stored for this id.
        return classUserListMap[classVerbose.id]?.list
    }

    /** Returns the error text, or null once the class's user list is loaded. */
    private suspend fun awaitClassUserList(classId: Int): String? {
        // Exactly one of the two callbacks completes the deferred. A later complete call has no
        // effect, so the first signal decides the result.
        val result = CompletableDeferred<String?>()
        // getClassUserList launches its own coroutine on the scope, and this call suspends until
        // that coroutine signals.
        getClassUserList(classId, onError = { result.complete(it) }) { result.complete(null) }
        return result.await()
    }

    /**
     * 清除错误
     */
    fun clearError() {
        errorMessage = null
    }

    /**
     * 设置错误消息
     */
    fun setError(message: String) {
        errorMessage = message
    }

    /**
     * 清理所有缓存数据和加载状态
     */
    fun clearAllCache() {
        // Cancels only the validity fetch. Other in-flight requests keep running but fail the
        // generation check once it has been raised.
        validityJob?.cancel()
        validityUserId = null
        cacheGeneration++
        memberValidUntilByClass = emptyMap()
        classList = null
        discoverableClassList = null
        classInfo = null
        classUserList = null
        // Cleared in place, matching how getClassUserList fills it.
        classUserListMap.clear()
        hasLoadedClassList = false
        hasLoadedDiscoverableClassList = false
        // Reset directly because cancelled or stale requests may not yet have reached their
        // finally blocks, and those finally blocks will set it false again when they do.
        isLoading = false
    }
}
