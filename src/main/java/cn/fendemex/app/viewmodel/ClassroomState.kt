/*
 * Holds Compose-observable classroom state and runs classroom requests through ClassroomRepository
 * on a background coroutine scope. Each tracked request launches a coroutine that sets isLoading,
 * clears errorMessage and calls the repository. A response with code "200" counts as success: its
 * data is decoded with JsonElementUtil.decodeJson into the matching model, written to a state
 * field, and the caller's callback runs. Any other response, or an exception, puts the server msg
 * or a localized text into errorMessage. cacheGeneration ties list and detail results to the cache
 * epoch they were requested in, so clearAllCache can make late results be dropped.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cn.fendemex.app.model.ClassroomDetailResponse
import cn.fendemex.app.model.ClassroomListResponse
import cn.fendemex.app.model.CreateClassroomResponse
import cn.fendemex.app.network.ClassroomRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.Localization
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClassroomState {
    /**
     * Requests run on Dispatchers.Default, so the state fields below are written, and every
     * onSuccess or onError callback is invoked, from background threads rather than the main
     * thread. Nothing in this class cancels the scope's Job.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Epoch counter that clearAllCache increments. getClassroomList and getClassroomDetail capture
     * it at launch and drop a successful result if it has changed by the time the response
     * arrives.
     */
    private var cacheGeneration = 0

    var classroomListData by mutableStateOf<ClassroomListResponse?>(null)
        private set
    /**
     * Query arguments of the request that produced classroomListData. It is set together with that
     * data and read by isClassroomListCacheFor.
     */
    var classroomListCacheKey by mutableStateOf<ClassroomListQueryKey?>(null)
        private set
    /**
     * Id decoded from the last successful createClassroom.
     */
    var createdClassroomId by mutableStateOf<Int?>(null)
        private set

    var classroomDetail by mutableStateOf<ClassroomDetailResponse?>(null)
        private set

    /**
     * One flag shared by every request method except getClassroomListSnapshot. Each sets it at
     * start and clears it in finally, so when requests overlap, the first one to finish sets it to
     * false.
     */
    var isLoading by mutableStateOf(false)
        private set

    /**
     * Cleared when a tracked request starts. It then holds the server msg, a localized fallback,
     * or a formatted exception message.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set

    fun setError(message: String) {
        errorMessage = message
    }

    fun clearError() {
        errorMessage = null
    }

    /**
     * Packs the nine list filters into one value so a request's arguments can be stored and
     * compared later. It is used both when storing and when checking the key, so both sides see
     * the same fields.
     */
    private fun buildClassroomListQueryKey(
        classId: Int?,
        teacherId: Int?,
        studentId: Int?,
        name: String?,
        teacherName: String?,
        beginTime: String?,
        endTime: String?,
        pageNo: Int?,
        pageSize: Int?
    ): ClassroomListQueryKey {
        return ClassroomListQueryKey(
            classId = classId,
            teacherId = teacherId,
            studentId = studentId,
            name = name,
            teacherName = teacherName,
            beginTime = beginTime,
            endTime = endTime,
            pageNo = pageNo,
            pageSize = pageSize
        )
    }

    /**
     * errorMessage is kept, and requests already launched are not stopped, but one finishing later
     * does not refill these fields.
     */
    fun clearAllCache() {
        // After the increment, every list or detail request still in flight sees a different
        // generation when its response arrives, so it returns before writing.
        cacheGeneration++
        classroomListData = null
        classroomListCacheKey = null
        classroomDetail = null
        createdClassroomId = null
        // Requests that are still running set isLoading to false again in their finally blocks
        // when they end.
        isLoading = false
    }

    fun getClassroomList(
        classId: Int? = null,
        teacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        teacherName: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ): Job {
        // Built before launching so that the key reflects exactly these arguments. It is only
        // stored on success.
        val queryKey = buildClassroomListQueryKey(
            classId = classId,
            teacherId = teacherId,
            studentId = studentId,
            name = name,
            teacherName = teacherName,
            beginTime = beginTime,
            endTime = endTime,
            pageNo = pageNo,
            pageSize = pageSize
        )

        // Captured on the caller's thread before launch and compared after the response arrives.
        // Example: generation 3 is captured, then clearAllCache runs during the request and makes
        // it 4, so the check skips decoding, the cache write and onSuccess.
        val generation = cacheGeneration
        // The Job is returned so that callers such as loadClassroomList can join on completion.
        return scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = ClassroomRepository.getClassroomList(
                    classId = classId,
                    teacherId = teacherId,
                    studentId = studentId,
                    name = name,
                    teacherName = teacherName,
                    beginTime = beginTime,
                    endTime = endTime,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
                // Success needs both code "200" and non-null data. Code "200" with null data falls
                // to the else branch and shows msg or the fallback text.
                if (response.code == "200" && response.data != null) {
                    // Only the success path checks the generation. A stale request that fails
                    // still sets errorMessage, and its finally block still clears isLoading.
                    if (generation != cacheGeneration) return@launch
                    classroomListData = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        ClassroomListResponse.serializer(),
                        response.data
                    )
                    // Written after the data, so the key only names a list that decoded. A
                    // decoding failure throws into catch and leaves both previous values in place.
                    classroomListCacheKey = queryKey
                    // Runs inside try, so an exception thrown by the callback is reported in
                    // errorMessage as a list exception.
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("classroom.classroom_list_get_failed")
                }
            } catch (exception: Exception) {
                // Cancelling the returned Job also lands here, because CancellationException is an
                // Exception, and is shown with its message.
                errorMessage = Localization.format("classroom.classroom_list_get_exception", exception.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * getClassroomList for a teacher or student within a date range, awaited until classroomListData
     * and its cache key are written (or the request failed).
     */
    suspend fun loadClassroomList(
        teacherId: Int? = null,
        studentId: Int? = null,
        beginDate: String? = null,
        endDate: String? = null,
        pageNum: Int? = null,
        pageSize: Int? = null
    ) {
        // The class, name and teacher-name filters stay null, so the key stored on success has
        // those three fields as null.
        getClassroomList(
            teacherId = teacherId,
            studentId = studentId,
            beginTime = beginDate,
            endTime = endDate,
            pageNo = pageNum,
            pageSize = pageSize
        ).join()
    }

    /**
     * Sends the same request as getClassroomList but changes nothing in this class: isLoading,
     * errorMessage, cacheGeneration and the cached list are left untouched. The decoded list or
     * the error text reaches the caller only through the callbacks, on a Default-dispatcher
     * thread.
     */
    fun getClassroomListSnapshot(
        classId: Int? = null,
        teacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        teacherName: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: (ClassroomListResponse) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        scope.launch {
            try {
                val response = ClassroomRepository.getClassroomList(
                    classId = classId,
                    teacherId = teacherId,
                    studentId = studentId,
                    name = name,
                    teacherName = teacherName,
                    beginTime = beginTime,
                    endTime = endTime,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        ClassroomListResponse.serializer(),
                        response.data
                    )
                    onSuccess(data)
                } else {
                    // onError receives the same text that getClassroomList would store in
                    // errorMessage.
                    onError(response.msg ?: Localization.translate("classroom.classroom_list_get_failed"))
                }
            } catch (exception: Exception) {
                onError(Localization.format("classroom.classroom_list_get_exception", exception.message ?: ""))
            }
        }
    }

    fun isClassroomListCacheFor(
        classId: Int? = null,
        teacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        teacherName: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): Boolean {
        // Compared with ==. The result is false while no list is cached (null key), for example
        // after clearAllCache, and false when any one argument differs, including pageNo or
        // pageSize.
        return classroomListCacheKey == buildClassroomListQueryKey(
            classId = classId,
            teacherId = teacherId,
            studentId = studentId,
            name = name,
            teacherName = teacherName,
            beginTime = beginTime,
            endTime = endTime,
            pageNo = pageNo,
            pageSize = pageSize
        )
    }

    // 获取教室详情
    fun getClassroomDetail(id: Int, onSuccess: () -> Unit = {}) {
        // Same generation guard as getClassroomList: a detail that arrives after clearAllCache is
        // dropped and onSuccess is not called.
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = ClassroomRepository.getClassroomDetail(id)
                if (response.code == "200" && response.data != null) {
                    if (generation != cacheGeneration) return@launch
                    classroomDetail = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        ClassroomDetailResponse.serializer(),
                        response.data
                    )
                    // Called after classroomDetail is assigned, so the callback can read the new
                    // value.
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("classroom.classroom_detail_get_failed")
                }
            } catch (exception: Exception) {
                errorMessage = Localization.format("classroom.classroom_detail_get_exception", exception.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    // 创建教室
    fun createClassroom(
        classId: Int,
        teacherId: Int,
        secondTeacherId: Int? = null,
        name: String,
        beginTime: String? = null,
        endTime: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = ClassroomRepository.createClassroom(
                    classId = classId,
                    teacherId = teacherId,
                    secondTeacherId = secondTeacherId,
                    name = name,
                    beginTime = beginTime,
                    endTime = endTime
                )
                if (response.code == "200" && response.data != null) {
                    val createdResponse = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateClassroomResponse.serializer(),
                        response.data
                    )
                    // Set before onSuccess, which receives the same id.
                    createdClassroomId = createdResponse.id
                    onSuccess(createdResponse.id)
                } else {
                    errorMessage = response.msg ?: Localization.translate("classroom.create_failed")
                }
            } catch (exception: Exception) {
                errorMessage = Localization.format("classroom.create_exception", exception.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    // 更新教室
    fun updateClassroom(
        id: Int,
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = ClassroomRepository.updateClassroom(
                    id = id,
                    teacherId = teacherId,
                    secondTeacherId = secondTeacherId,
                    name = name,
                    beginTime = beginTime,
                    endTime = endTime
                )
                // Only the code is checked. Any data in the response is ignored, and the cached
                // list and detail are not refreshed here.
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("classroom.update_failed")
                }
            } catch (exception: Exception) {
                errorMessage = Localization.format("classroom.update_exception", exception.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    // 删除教室
    fun deleteClassroom(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = ClassroomRepository.deleteClassroom(id)
                // As in updateClassroom, success is code "200" alone, and the cached list and
                // detail are not changed here.
                if (response.code == "200") {
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("classroom.delete_failed")
                }
            } catch (exception: Exception) {
                errorMessage = Localization.format("classroom.delete_exception", exception.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }
}
