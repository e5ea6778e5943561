/*
 * Holds Compose-observable state for homework: creating a work, a paged work list, and a single
 * work's detail. Each request method launches a coroutine on the injected scope, calls the
 * repository, decodes the JSON payload with JsonElementUtil, and writes the result into
 * mutableStateOf properties that the UI reads. refreshWorks and loadMoreWorks both go through
 * getWorks, which replaces the list for page 1 and appends for later pages. A generation counter,
 * bumped by clearAllCache, lets list and detail requests started before a clear discard their
 * results.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.WorkListResponse
import cn.fendemex.app.model.WorkVerbose
import cn.fendemex.app.network.HomeworkDataSource
import cn.fendemex.app.network.HomeworkRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class HomeworkState(
    private val repository: HomeworkDataSource = HomeworkRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())
) {
    /**
     * Only clearAllCache increments this. getWorks and getWorkDetail capture it before launching
     * and drop their response if it has changed, so a late reply cannot refill state that was just
     * cleared.
     */
    private var cacheGeneration = 0
    
    /**
     * One flag is shared by every request, and each request's finally block sets it back to false.
     */
    var isLoading: Boolean by mutableStateOf(false)
        private set
    var errorMessage: String? by mutableStateOf(null)
        private set
    
    // 作业创建结果
    var createWorkResult: JsonElement? by mutableStateOf(null)
        private set
    
    // 获得积分（作业提交时）
    var lastPointsAwarded: Int? by mutableStateOf(null)
        private set
    
    // 作业列表
    var workList: List<WorkVerbose> by mutableStateOf(emptyList())
        private set
    /**
     * getWorks sets this to false synchronously at the start of each call; it becomes true only
     * after a successful response from the current generation.
     */
    var hasLoadedWorkList by mutableStateOf(false)
        private set
    
    // 作业详情
    var workDetail: WorkVerbose? by mutableStateOf(null)
    /**
     * The setter is public, unlike the neighbouring properties; clearRemainingState relies on
     * callers nulling this value themselves.
     */
    var hasLoadedWorkDetail by mutableStateOf(false)
        private set
    
    // 分页信息
    var currentPage: Int by mutableStateOf(1)
        private set
    /**
     * Taken from the server's total; hasMoreData compares the accumulated list size against it.
     */
    var totalWorks: Long by mutableStateOf(0L)
        private set
    /**
     * Starts true and is recomputed after each successful page as list size < totalWorks. For
     * example, 20 loaded of 25 gives true, and 30 of 25 gives false.
     */
    var hasMoreData: Boolean by mutableStateOf(true)
        private set
    
    // 清除错误信息
    fun clearError() {
        errorMessage = null
    }
    
    // 清除作业创建结果
    fun clearCreateWorkResult() {
        createWorkResult = null
    }
    
    // 清除作业详情
    fun clearWorkDetail() {
        workDetail = null
        hasLoadedWorkDetail = false
    }

    // 作业详情已由调用方置空后，清除其余详情状态
    fun clearRemainingState() {
        hasLoadedWorkDetail = false
    }
    
    // 清除所有缓存
    fun clearAllCache() {
        // The increment happens before anything else, so any in-flight getWorks or getWorkDetail
        // sees a mismatch when its response arrives.
        cacheGeneration++
        workList = emptyList()
        totalWorks = 0
        hasMoreData = true
        currentPage = 1
        // The flag is forced off even if a request is still running; that request's finally block
        // resets it again when it finishes.
        isLoading = false
        workDetail = null
        hasLoadedWorkDetail = false
    }
    
    /**
     * 发布作业
     */
    fun createWork(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int,
        subject: Int? = null,
        content: String,
        onFailure: (String) -> Unit = {},
        onSuccess: () -> Unit
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                
                val response = repository.createWork(
                    classId = classId,
                    lessonId = lessonId,
                    userId = userId,
                    subject = subject,
                    content = content
                )
                
                if (response.isSuccess) {
                    // 提取获得的积分
                    lastPointsAwarded = response.data?.let { 
                        // The extraction error is caught here so that a malformed data payload
                        // leaves lastPointsAwarded null instead of turning a successful creation
                        // into the outer catch's failure path.
                        try {
                            JsonElementUtil.getAwardedPoints(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // The callback runs on the scope's dispatcher, which is Dispatchers.Default
                    // unless another scope is passed in.
                    onSuccess()
                } else {
                    val error = response.msg ?: Localization.translate("homework.create_work_failed")
                    errorMessage = error
                    onFailure(error)
                }
            } catch (e: Exception) {
                // The message is the translated prefix, followed by ": " and the exception message
                // only when that message is not blank.
                val error = Localization.translate("homework.create_work_failed") + (e.message?.takeIf { it.isNotBlank() }?.let { ": $it" } ?: "")
                errorMessage = error
                onFailure(error)
            } finally {
                isLoading = false
            }
        }
    }
    
    /**
     * 获取作业列表
     */
    fun getWorks(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        subject: Int? = null,
        state: Int? = null,
        pageNo: Int = 1,
        pageSize: Int = 10,
        onFailure: () -> Unit = {},
        onSuccess: () -> Unit
    ) {
        // This is set before launching, so the UI sees the list as not loaded from the moment the
        // call returns.
        hasLoadedWorkList = false
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                
                val response = repository.getWorks(classId, lessonId, userId, groupId, teamId, subject, state, pageNo, pageSize)
                
                // Success here means code "200" with non-null data, whereas createWork relies on
                // isSuccess.
                if (response.code == "200" && response.data != null) {
                    // Decoding happens before the generation check; a decode exception goes to the
                    // catch branch and calls onFailure.
                    val workListData = JsonElementUtil.decodeJson.decodeFromJsonElement<WorkListResponse>(response.data)
                    // For a stale response, onFailure runs but no state changes and errorMessage
                    // is left unset.
                    if (generation != cacheGeneration) {
                        onFailure()
                        return@launch
                    }
                    // The page number comes from the response, not from the requested pageNo;
                    // loadMoreWorks adds one to this value.
                    currentPage = workListData.pageNo
                    totalWorks = workListData.total
                    
                    // 如果是刷新操作（pageNo = 1），替换整个列表
                    // 如果是加载更多（pageNo > 1），追加到现有列表
                    workList = if (pageNo == 1) {
                        workListData.list
                    } else {
                        // Pages are concatenated, so after page 2 of size 10 the list holds 20
                        // items.
                        workList + workListData.list
                    }
                    
                    // 检查是否还有更多数据
                    hasMoreData = workList.size < totalWorks
                    hasLoadedWorkList = true
                    onSuccess()
                } else {
                    // On failure errorMessage is set and onFailure runs; onSuccess is not called
                    // and the existing list is kept.
                    errorMessage = response.msg ?: Localization.translate("homework.work_list_get_failed")
                    onFailure()
                }
            } catch (e: Exception) {
                // When the exception has no message, it is formatted with an empty string.
                errorMessage = Localization.format("homework.work_list_get_exception", e.message ?: "")
                onFailure()
            } finally {
                isLoading = false
            }
        }
    }
    
    /**
     * 获取作业详情
     */
    fun getWorkDetail(id: Int, onSuccess: () -> Unit) {
        val generation = cacheGeneration
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                
                val response = repository.getWorkDetail(id)
                
                if (response.code == "200" && response.data != null) {
                    // A stale reply returns silently: onSuccess is not called and no error is set,
                    // but finally still clears isLoading.
                    if (generation != cacheGeneration) return@launch
                    workDetail = JsonElementUtil.decodeJson.decodeFromJsonElement<WorkVerbose>(response.data)
                    hasLoadedWorkDetail = true
                    onSuccess()
                } else {
                    // There is no failure callback, so callers learn about the failure only
                    // through errorMessage.
                    errorMessage = response.msg ?: Localization.translate("homework.work_detail_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("homework.work_detail_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }
    
    /**
     * 加载更多作业
     */
    fun loadMoreWorks(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        subject: Int? = null,
        state: Int? = null,
        onSuccess: () -> Unit
    ) {
        // No request is made when there are no more pages or any request is running, yet onSuccess
        // still runs so the caller's pagination handler completes.
        if (hasMoreData && !isLoading) {
            // Setting the flag synchronously means a second call made before the coroutine starts
            // is rejected by the guard above.
            isLoading = true
            // Requests currentPage + 1 (page 2 gives 3) with page size fixed at 10, independent of
            // any pageSize given to refreshWorks; onFailure keeps the default no-op.
            getWorks(
                classId = classId,
                lessonId = lessonId,
                userId = userId,
                groupId = groupId,
                teamId = teamId,
                subject = subject,
                state = state,
                pageNo = currentPage + 1,
                pageSize = 10,
                onSuccess = onSuccess
            )
        } else {
            onSuccess()
        }
    }
    
    /**
     * 刷新作业列表
     */
    fun refreshWorks(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        subject: Int? = null,
        state: Int? = null,
        pageSize: Int = 10,
        onSuccess: () -> Unit
    ) {
        // Pagination is reset and the list is emptied synchronously, so the UI shows an empty list
        // while page 1 loads. The generation is not bumped, so an earlier load-more reply arriving
        // afterwards would still append.
        hasMoreData = true
        currentPage = 1
        workList = emptyList()
        totalWorks = 0
        getWorks(
            classId = classId,
            lessonId = lessonId,
            userId = userId,
            groupId = groupId,
            teamId = teamId,
            subject = subject,
            state = state,
            pageNo = 1,
            pageSize = pageSize,
            onSuccess = onSuccess
        )
    }
}
