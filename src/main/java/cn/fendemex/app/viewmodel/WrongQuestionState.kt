/*
 * Holds a paged list of wrong questions as Compose state and fetches pages through a
 * WrongQuestionDataSource on its own coroutine scope. refresh clears the list and fetches the
 * first page, and loadMore appends the next page with duplicates removed by id. Both requests
 * share the activeJob slot and the requestId counter, so only the newest request writes its
 * results. load skips the fetch when the same query already loaded without error. cancel also
 * cancels the scope, so it belongs at the end of this object's life.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.model.WrongQuestionQuery
import cn.fendemex.app.model.WrongQuestionVerbose
import cn.fendemex.app.network.WrongQuestionDataSource
import cn.fendemex.app.network.WrongQuestionRepository
import cn.fendemex.app.Localization
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class WrongQuestionState internal constructor(
    private val repository: WrongQuestionDataSource,
    private val scope: CoroutineScope,
) {
    /**
     * The default scope runs on the main dispatcher with a SupervisorJob, so one failed request
     * does not cancel the scope for later ones.
     */
    constructor() : this(
        repository = WrongQuestionRepository,
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
    )

    private var currentQuery = WrongQuestionQuery()
    private var total: Long = 0
    private var currentPage: Int = 0
    /**
     * Non-null while a refresh or loadMore is running; loadMore treats it as a busy flag.
     */
    private var activeJob: Job? = null

    // Bumped on every new request or cancel so that results of stale requests are ignored.
    private var requestId: Long = 0

    var items by mutableStateOf<List<WrongQuestionVerbose>>(emptyList())
        private set

    var isRefreshing by mutableStateOf(false)
        private set
    var isLoadingMore by mutableStateOf(false)
        private set
    var hasLoaded by mutableStateOf(false)
        private set
    var hasMore by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var loadMoreErrorMessage by mutableStateOf<String?>(null)
        private set

    fun refresh(query: WrongQuestionQuery) {
        activeJob?.cancel()
        // Stored with pageNo 1; later pages are built from currentPage in loadMore, not from this
        // field.
        currentQuery = query.copy(pageNo = 1)
        items = emptyList()
        currentPage = 0
        total = 0
        hasLoaded = false
        hasMore = false
        // A later refresh, loadMore or cancel bumps requestId, so this coroutine's result, error
        // and finally writes are then skipped.
        val currentRequestId = ++requestId
        activeJob = scope.launch {
            try {
                isRefreshing = true
                isLoadingMore = false
                errorMessage = null
                loadMoreErrorMessage = null

                val response = repository.getWrongQuestions(currentQuery)
                // Throws if the job was cancelled while the fetch was suspended; the
                // CancellationException branch rethrows it so cancellation is not reported as an
                // error.
                coroutineContext.ensureActive()
                if (currentRequestId != requestId) return@launch

                items = response.list.distinctBy { it.id }
                currentPage = response.pageNo
                total = response.total
                // Example: total 45 with 20 items in the first page gives 20 < 45, so hasMore is
                // true; an empty page stops paging even when total is larger.
                hasMore = response.list.isNotEmpty() && items.size < total
                hasLoaded = true
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                if (currentRequestId == requestId) {
                    errorMessage = exception.message ?: Localization.translate("common.network_error")
                }
            } finally {
                // A superseded request must not reset these, because activeJob now belongs to its
                // successor.
                if (currentRequestId == requestId) {
                    isRefreshing = false
                    activeJob = null
                }
            }
        }
    }

    fun loadMore() {
        // Returns early while any request is running or when no page is left.
        if (activeJob != null || !hasMore) return

        // Example: with currentPage 2, this asks for page 3 with the same filters.
        val nextQuery = currentQuery.copy(pageNo = currentPage + 1)
        val currentRequestId = ++requestId
        activeJob = scope.launch {
            try {
                isLoadingMore = true
                loadMoreErrorMessage = null

                val response = repository.getWrongQuestions(nextQuery)
                coroutineContext.ensureActive()
                if (currentRequestId != requestId) return@launch

                // distinctBy keeps the first copy, so a row that moved onto the next page appears
                // once.
                items = (items + response.list).distinctBy { it.id }
                currentPage = response.pageNo
                total = response.total
                hasMore = response.list.isNotEmpty() && items.size < total
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                if (currentRequestId == requestId) {
                    loadMoreErrorMessage = exception.message ?: Localization.translate("common.network_error")
                }
            } finally {
                if (currentRequestId == requestId) {
                    isLoadingMore = false
                    activeJob = null
                }
            }
        }
    }

    // 导师视图的筛选条件：错题页写入，再次进入时沿用
    var isAdmin by mutableStateOf(false)
    var selectedUserId by mutableStateOf(0)
    var adminUserId by mutableStateOf("")
    var adminUserName by mutableStateOf("")

    /**
     * True when the last load asked for the filters already loaded without error, so the list on
     * screen was kept instead of fetched again.
     */
    var isUsingCachedData by mutableStateOf(false)
        private set

    fun loadForStudent(userId: Int, subjectId: Int) {
        load(WrongQuestionQuery(userId = userId, subject = subjectId))
    }

    /**
     * userId comes from adminUserId (the typed or picked id); without one the list is filtered by
     * adminUserName.
     */
    fun loadForAdmin(userId: Int, subjectId: Int, adminUserId: String, adminUserName: String) {
        load(
            WrongQuestionQuery(
                userId = userId.takeIf { it > 0 },
                subject = subjectId,
                username = adminUserName.takeIf { userId <= 0 },
            )
        )
    }

    private fun load(query: WrongQuestionQuery) {
        // The cached list is kept only after a finished, error-free load whose stored query equals
        // the new one.
        isUsingCachedData = hasLoaded && errorMessage == null && query == currentQuery
        if (!isUsingCachedData) refresh(query)
    }

    fun retry() {
        // With nothing on screen, the first page is fetched again. Otherwise the next page is
        // retried, which does nothing when hasMore is false.
        if (items.isEmpty()) refresh(currentQuery) else loadMore()
    }

    fun cancel() {
        // Bumping requestId makes any in-flight coroutine skip its remaining state writes.
        requestId++
        activeJob?.cancel()
        activeJob = null
        isRefreshing = false
        isLoadingMore = false
        errorMessage = null
        loadMoreErrorMessage = null
        // Once the scope is cancelled, coroutines launched on it later never run their body.
        scope.cancel()
    }
}
