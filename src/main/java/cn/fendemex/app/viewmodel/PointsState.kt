/*
 * Exposes the points endpoints of PointsRepository as Compose state, with requests running on a
 * main-thread scope. Most fetch methods follow one path: launch a coroutine, set isLoading and
 * clear errorMessage, call the repository, accept only code "200" with non-null data, decode it
 * into a model, store it in a state field, then run the callback. Other responses and exceptions
 * become a localized errorMessage. isLoading and errorMessage are shared by all requests, so the
 * last write wins. Several fetches capture cacheGeneration before launching and drop their result
 * if clearAllCache bumped it meanwhile. A separate loop reports lesson presence every minute until
 * it is stopped.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.AddPointResponse
import cn.fendemex.app.model.PointDetailResponse
import cn.fendemex.app.model.PointLessonVerbose
import cn.fendemex.app.model.PointListResponse
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.model.PointRulesDefaults
import cn.fendemex.app.model.PointSumResponse
import cn.fendemex.app.model.PointVerbose
import cn.fendemex.app.model.PointsClassListResponse
import cn.fendemex.app.model.PointsClassResponse
import cn.fendemex.app.model.PointsLessonListResponse
import cn.fendemex.app.model.PointsLessonResponse
import cn.fendemex.app.model.PointsTotalListResponse
import cn.fendemex.app.model.PointsTotalResponse
import cn.fendemex.app.network.PointsRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** 听课出勤上报间隔：60 秒。 */
const val LESSON_PRESENCE_INTERVAL_MILLIS: Long = 60_000L

class PointsState {
    /**
     * The Main dispatcher keeps state writes and callbacks on the main thread, and SupervisorJob
     * keeps one failing child from cancelling its sibling requests.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Reactive state
    var isLoading by mutableStateOf(false)
        /**
         * The setter is private, so only requests here change isLoading; each sets it true on
         * start and false in its finally, so with overlapping requests it drops to false as soon
         * as the first one ends.
         */
        private set
    /**
     * Cleared when a request starts, and set to the server msg or a localized fallback when one
     * fails; setError and clearError also write it, and the most recent write wins.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set

    // Latest result data for UI consumption
    var addPointResult by mutableStateOf<AddPointResponse?>(null)
        private set
    var pointDetail by mutableStateOf<PointDetailResponse?>(null)
        private set
    /**
     * Holds the raw JsonElement from the last successful getUserPoints; clearAllCache leaves it as
     * it is.
     */
    var userPoints by mutableStateOf<JsonElement?>(null)
        private set

    var pointListData by mutableStateOf<PointListResponse?>(null)
        private set
    var pointSumData by mutableStateOf<PointSumResponse?>(null)
        private set
    var pointsLessonData by mutableStateOf<PointsLessonResponse?>(null)
        private set
    var pointsLessonListData by mutableStateOf<PointsLessonListResponse?>(null)
        private set
    var pointsClassData by mutableStateOf<PointsClassResponse?>(null)
        private set
    /**
     * One list response per classId key, filled by getPointsClassList.
     */
    var pointsClassListData by mutableStateOf<Map<Int, PointsClassListResponse>>(emptyMap())
        private set
    var pointsTotalListData by mutableStateOf<PointsTotalListResponse?>(null)
        private set
    var pointsTotalData by mutableStateOf<PointsTotalResponse?>(null)
        private set
    /**
     * Keyed by userId and kept until clearAllCache, while pointsTotalData holds only the most
     * recently fetched user's total.
     */
    var userPointsTotalCache by mutableStateOf<Map<Int, Int>>(emptyMap())
        private set
    /**
     * The running presence loop, or null when none runs; starting a loop cancels the previous one
     * first.
     */
    private var presenceJob: Job? = null
    /**
     * clearAllCache increments this; requests copy it before launching and discard their result if
     * it has changed by the time the response is handled.
     */
    private var cacheGeneration = 0

    /** 获取积分详情 */
    fun getPointDetail(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointDetail(id)
                // Success needs both code "200" and non-null data, so a "200" with null data takes
                // the failure branch.
                if (resp.code == "200" && resp.data != null) {
                    pointDetail = JsonElementUtil.decodeJson.decodeFromJsonElement(PointDetailResponse.serializer(), resp.data!!)
                    // onSuccess runs only after pointDetail is set, so the callback can read the
                    // new value; decoding errors skip it and land in the catch.
                    onSuccess()
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.point_detail_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.point_detail_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 给学生加分 */
    @Deprecated(
        message = "加分将收口到服务端业务接口，禁止新增客户端直调场景",
        level = DeprecationLevel.WARNING
    )
    fun addPoint(
        classId: Int,
        lessonId: Int,
        userId: Int,
        amount: Int,
        groupId: Int? = null,
        teamId: Int? = null,
        type: Int = 0,
        reason: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                // The repository takes groupId and teamId before userId, and type before amount,
                // so the arguments are reordered here; keep this order when either signature
                // changes.
                val resp = PointsRepository.addPoint(classId, lessonId, groupId, teamId, userId, type, amount, reason)
                if (resp.code == "200" && resp.data != null) {
                    val parsed = JsonElementUtil.decodeJson.decodeFromJsonElement(AddPointResponse.serializer(), resp.data!!)
                    addPointResult = parsed
                    // The callback gets the id of the newly created record from the decoded
                    // response.
                    onSuccess(parsed.id)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.add_point_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.add_point_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取积分记录列表 */
    fun getPointList(
        classId: Long? = null,
        lessonId: Long? = null,
        userId: Long? = null,
        groupId: Long? = null,
        teamId: Long? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ) {
        // Captured before launching, so a clearAllCache call while the request is in flight makes
        // the result be dropped below.
        val generation = cacheGeneration
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointList(classId, lessonId, userId, groupId, teamId, type, beginTime, endTime, pageNo, pageSize)
                if (resp.code == "200" && resp.data != null) {
                    // The check comes before decoding; return@launch still runs the finally block,
                    // so isLoading is reset, but pointListData and onSuccess are skipped.
                    if (generation != cacheGeneration) return@launch
                    pointListData = JsonElementUtil.decodeJson.decodeFromJsonElement(PointListResponse.serializer(), resp.data!!)
                    onSuccess()
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.point_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.point_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取积分总和 */
    fun getPointSum(
        classId: Int,
        lessonId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        userId: Int? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        onSuccess: (Int) -> Unit = {}
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointSum(classId, lessonId, groupId, teamId, userId, type, beginTime, endTime)
                if (resp.code == "200" && resp.data != null) {
                    // Only the sum field is read, and it goes straight to onSuccess; a success
                    // changes no state field here.
                    val sum = JsonElementUtil.decodeJson.decodeFromJsonElement(PointSumResponse.serializer(), resp.data!!).sum
                    onSuccess(sum)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.point_sum_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.point_sum_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取用户班级积分 */
    fun getUserClassPoints(classId: Int, userId: Int, onSuccess: (Int) -> Unit = {}) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getUserClassPoints(classId, userId)
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(PointsClassResponse.serializer(), resp.data!!)
                    pointsClassData = data
                    onSuccess(data.amount)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.class_points_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.class_points_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取用户课程积分 */
    fun getUserLessonPoints(lessonId: Int, userId: Int, onSuccess: (Int) -> Unit = {}) {
        val generation = cacheGeneration
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getUserLessonPoints(lessonId, userId)
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(PointsLessonResponse.serializer(), resp.data!!)
                    // The check comes after decoding, so a stale response is still decoded, then
                    // dropped without touching pointsLessonData or calling onSuccess.
                    if (generation != cacheGeneration) return@launch
                    pointsLessonData = data
                    onSuccess(data.amount)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.lesson_points_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.lesson_points_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取用户积分信息 */
    fun getUserPoints(userId: Int? = null, onSuccess: () -> Unit = {}) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getUserPoints(userId)
                if (resp.code == "200" && resp.data != null) {
                    // The data is stored without decoding, so an unexpected shape cannot throw
                    // here, and readers must parse it themselves.
                    userPoints = resp.data
                    onSuccess()
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.points_info_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.points_info_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取用户积分总额 */
    fun getUserPointsTotal(userId: Int, onSuccess: (Int) -> Unit = {}) {
        val generation = cacheGeneration
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getUserPointsTotal(userId)
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(PointsTotalResponse.serializer(), resp.data!!)
                    if (generation != cacheGeneration) return@launch
                    pointsTotalData = data
                    // Adding the pair yields a new map that Compose sees as changed; for example,
                    // a total of 12 for user 5 added to {7=30} gives {7=30, 5=12}, and a later
                    // total for user 5 replaces 12.
                    userPointsTotalCache = userPointsTotalCache + (userId to data.amount)
                    onSuccess(data.amount)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.total_points_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.total_points_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取班级积分列表 */
    fun getPointsClassList(
        classId: Int? = null,
        userId: Int? = null,
        sortDesc: Boolean? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: () -> Unit = {}
    ): Job {
        // Returns the launched Job so that suspend callers such as fetchPointsClassList can join
        // it and then read pointsClassListData.
        val generation = cacheGeneration
        return scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointsClassList(classId, userId, sortDesc, pageNo, pageSize)
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(PointsClassListResponse.serializer(), resp.data!!)
                    if (generation != cacheGeneration) return@launch
                    // Results are keyed by classId, and a null classId is stored under 0. A later
                    // response for the same key replaces the earlier one, and other keys are kept.
                    pointsClassListData = pointsClassListData + ((classId ?: 0) to data)
                    onSuccess()
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.class_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.class_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取课程积分列表 */
    fun getPointsLessonList(
        classId: Int,
        lessonId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        userId: Int? = null,
        sortDesc: Boolean? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: (List<PointLessonVerbose>) -> Unit = {}
    ) {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointsLessonList(
                    classId,
                    lessonId,
                    groupId,
                    teamId,
                    userId,
                    sortDesc,
                    pageNo,
                    pageSize
                )
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        PointsLessonListResponse.serializer(),
                        resp.data!!
                    )
                    pointsLessonListData = data
                    // No generation check here, and clearAllCache does not reset
                    // pointsLessonListData.
                    onSuccess(data.list)
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.lesson_list_get_failed")
                    // Unlike the other fetches, a failure still calls onSuccess, with an empty
                    // list, so the caller gets a callback on failure too.
                    onSuccess(emptyList())
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.lesson_list_get_exception", e.message ?: "")
                onSuccess(emptyList())
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取用户积分总额列表 */
    fun getPointsTotalList(sortDesc: Boolean? = null, pageNo: Int? = null, pageSize: Int? = null, onSuccess: () -> Unit = {}): Job {
        // Same generation capture and returned Job as getPointsClassList, used by
        // loadTotalClassPoints.
        val generation = cacheGeneration
        return scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointsTotalList(sortDesc, pageNo, pageSize)
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(PointsTotalListResponse.serializer(), resp.data!!)
                    if (generation != cacheGeneration) return@launch
                    pointsTotalListData = data
                    onSuccess()
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.total_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.total_list_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /** 获取班级积分列表并等待结果写入 pointsClassListData */
    suspend fun fetchPointsClassList(classId: Int, pageNo: Int, pageSize: Int) {
        // join waits for the whole request, including its finally block, so on return
        // pointsClassListData holds the new page unless the request failed or the generation
        // changed.
        getPointsClassList(classId = classId, pageNo = pageNo, pageSize = pageSize).join()
    }

    /** 获取积分总额列表并等待结果写入 pointsTotalListData */
    suspend fun loadTotalClassPoints(pageNo: Int, pageSize: Int) {
        // Same join pattern as fetchPointsClassList, so pointsTotalListData is current on return
        // unless the request failed or was dropped.
        getPointsTotalList(pageNo = pageNo, pageSize = pageSize).join()
    }

    /** 上报学生在线 */
    fun reportLessonPresence(lessonId: Int, userId: Int) {
        scope.launch {
            // Presence reports are fire-and-forget; failures are ignored
            try {
                PointsRepository.reportLessonPresence(lessonId, userId)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Lets callers show their own message through the same errorMessage the requests use; the next
     * request that starts clears it.
     */
    fun setError(message: String) {
        errorMessage = message
    }

    fun clearError() {
        errorMessage = null
    }

    /**
     * Resets the cached data and stops the presence loop. Requests already launched are not
     * cancelled, but they no longer write the fields reset here after this returns.
     */
    fun clearAllCache() {
        // Incremented before the fields are reset, so requests holding the old value skip their
        // writes; pointDetail, addPointResult, userPoints, pointsClassData and
        // pointsLessonListData are not reset here.
        cacheGeneration++
        pointListData = null
        pointSumData = null
        pointsLessonData = null
        pointsClassListData = emptyMap()
        pointsTotalListData = null
        pointsTotalData = null
        userPointsTotalCache = emptyMap()
        pointRules = null
        pointHistoryRecords = emptyList()
        pointHistoryTotal = 0
        // A history request still running will set this false again in its own finally block.
        pointHistoryLoading = false
        stopLessonPresenceReporting()
        // Forced false even while requests are still running; each of them sets it false again
        // when it ends.
        isLoading = false
    }

    // ── 分页积分历史 ──
    private val pointHistoryPageSize = 20
    /**
     * Pages of history loaded so far: page 1 or a reset replaces the list, and later pages are
     * appended.
     */
    var pointHistoryRecords by mutableStateOf<List<PointVerbose>>(emptyList())
        private set
    var pointHistoryTotal by mutableStateOf(0L)
        private set
    var pointHistoryLoading by mutableStateOf(false)
        private set

    /**
     * True while fewer records are loaded than the server total; for example, 40 loaded of 45
     * gives true, and before any load 0 < 0 gives false.
     */
    val pointHistoryHasMore: Boolean
        get() = pointHistoryRecords.size < pointHistoryTotal

    fun loadPointHistory(userId: Long, pageNo: Int, reset: Boolean = false) {
        // Uses pointHistoryLoading rather than isLoading, so paging does not drive the shared
        // loading flag, though it still clears and sets errorMessage.
        val generation = cacheGeneration
        scope.launch {
            pointHistoryLoading = true
            errorMessage = null
            try {
                val resp = PointsRepository.getPointList(
                    userId = userId, pageNo = pageNo, pageSize = pointHistoryPageSize
                )
                if (resp.code == "200" && resp.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        PointListResponse.serializer(), resp.data!!
                    )
                    if (generation != cacheGeneration) return@launch
                    pointHistoryTotal = data.total
                    // Later pages are appended as they arrive, with no duplicate check, so each
                    // page must be requested once and in order; for example, pages 1 then 2 of 20
                    // records give 40.
                    pointHistoryRecords = if (reset || pageNo == 1) {
                        data.list
                    } else {
                        pointHistoryRecords + data.list
                    }
                } else {
                    errorMessage = resp.msg ?: Localization.translate("points.point_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("points.point_list_get_exception", e.message ?: "")
            } finally {
                pointHistoryLoading = false
            }
        }
    }

    // ── 积分规则配置 ──
    var pointRules by mutableStateOf<PointRulesConfig?>(null)
        private set

    /**
     * This never touches isLoading or errorMessage: an exception, a null result or an empty rules
     * list all fall back to PointRulesDefaults.config before onLoaded runs.
     */
    fun loadPointRules(onLoaded: (PointRulesConfig) -> Unit = {}) {
        scope.launch {
            val remote = try {
                PointsRepository.getPointRules()
            } catch (_: Exception) {
                null
            }
            val config = remote?.takeIf { it.rules.isNotEmpty() } ?: PointRulesDefaults.config
            pointRules = config
            onLoaded(config)
        }
    }

    /** 开始课堂上报 - 每分钟上报一次 */
    fun startLessonPresenceReporting(lessonId: Int, userId: Int) {
        // Cancelling first means a second start, for example for another lesson, replaces the old
        // loop instead of adding one.
        presenceJob?.cancel()
        presenceJob = scope.launch {
            // The first report goes out at once and then one follows every 60 seconds; cancelling
            // the job interrupts delay and ends the loop.
            while (isActive) {
                // This calls the member reportLessonPresence, which launches its own coroutine on
                // scope, so a slow request neither delays the next tick nor is cancelled with the
                // loop.
                reportLessonPresence(lessonId, userId)
                delay(LESSON_PRESENCE_INTERVAL_MILLIS)
            }
        }
    }

    /** 停止课堂上报 */
    fun stopLessonPresenceReporting() {
        // Only future ticks stop; a report already launched by the loop still runs to completion.
        presenceJob?.cancel()
        presenceJob = null
    }
}
