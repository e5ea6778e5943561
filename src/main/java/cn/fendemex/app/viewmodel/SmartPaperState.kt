/*
 * Holds the observable state for building a paper step by step: subject, version, book and chapter
 * lists, or a knowledge tree, then question counts and finally a created paper. Each load or
 * create call first clears the lists that depend on the step it changes. It then runs its
 * repository call through launchLatest, which cancels the previous request so that only the newest
 * one can write results, loading or error state. Every value lives in a Compose mutableStateOf, so
 * readers of the public getters are notified when a setter writes. The usual order is subjects,
 * versions, books and chapters, or knowledge, then counts, then create; cancel() ends the scope
 * for good.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.mutableStateOf

import app.analytics.AnalyticsTracker

import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperElement
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.model.SmartPaperQuestionCount
import cn.fendemex.app.model.SmartPaperResult
import cn.fendemex.app.model.SmartPaperTreeNode
import cn.fendemex.app.network.SmartPaperDataSource
import cn.fendemex.app.network.TwentyOneJyRepository

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * The repository is the only source of data; the scope runs every request, and one active job plus
 * a request counter decide which request's outcome is kept.
 */
class SmartPaperState(
    internal val repository: SmartPaperDataSource,
    private val scope: CoroutineScope
) {
    /**
     * Only the private setters below write these states, so every change passes through one place.
     */
    private val isLoadingState = mutableStateOf(false)
    private val errorMessageState = mutableStateOf<String?>(null)
    private val subjectsState = mutableStateOf<List<SmartPaperOption>>(emptyList())
    private val versionsState = mutableStateOf<List<SmartPaperOption>>(emptyList())
    private val booksState = mutableStateOf<List<SmartPaperBook>>(emptyList())
    private val chapterTreeState = mutableStateOf<List<SmartPaperTreeNode>>(emptyList())
    private val knowledgeTreeState = mutableStateOf<List<SmartPaperTreeNode>>(emptyList())
    private val questionCountsState = mutableStateOf<List<SmartPaperQuestionCount>>(emptyList())
    private val paperResultState = mutableStateOf<SmartPaperResult?>(null)

    /**
     * Increased on every launch and every cancellation; a running job compares its captured value
     * with this one to learn whether it still owns the loading and error state.
     */
    private var requestId = 0L
    /**
     * The newest launched job, kept so that the next launch or a cancellation can stop it.
     */
    private var activeJob: Job? = null

    /**
     * Each getter reads .value, so a composable that reads it is updated when the matching setter
     * writes.
     */
    val isLoading: Boolean
        get() = isLoadingState.value

    val errorMessage: String?
        get() = errorMessageState.value

    val subjects: List<SmartPaperOption>
        get() = subjectsState.value

    val versions: List<SmartPaperOption>
        get() = versionsState.value

    val books: List<SmartPaperBook>
        get() = booksState.value

    val chapterTree: List<SmartPaperTreeNode>
        get() = chapterTreeState.value

    val knowledgeTree: List<SmartPaperTreeNode>
        get() = knowledgeTreeState.value

    val questionCounts: List<SmartPaperQuestionCount>
        get() = questionCountsState.value

    val paperResult: SmartPaperResult?
        get() = paperResultState.value

    /**
     * Uses the TwentyOneJyRepository object and a scope of its own with a fresh Job, so request
     * blocks run on Dispatchers.Default.
     */
    constructor() : this(TwentyOneJyRepository, CoroutineScope(Dispatchers.Default + Job()))

    /**
     * Once the scope is cancelled, a later launchLatest creates a job that is already cancelled,
     * so its block never starts.
     */
    fun cancel() {
        cancelPendingRequest()
        scope.cancel()
    }

    /**
     * cancelActiveRequest bumps the counter, so the cancelled job's finally skips the reset; that
     * is why loading and error are cleared here directly.
     */
    fun cancelPendingRequest() {
        cancelActiveRequest()
        setLoading(false)
        setErrorMessage(null)
    }

    fun clearError() {
        setErrorMessage(null)
    }

    fun clearPaperResult() {
        setPaperResult(null)
    }

    /**
     * Clears every downstream list before launching, so the UI never shows choices from an older
     * stage while the fetch runs. The block clears them again after the fetch, so they are empty
     * when onSuccess receives the list just stored.
     */
    fun loadSubjects(stage: Int, onSuccess: (List<SmartPaperOption>) -> Unit = {}) {
        setSubjects(emptyList())
        setVersions(emptyList())
        setBooks(emptyList())
        setChapterTree(emptyList())
        setKnowledgeTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        launchLatest {
            // If a newer request cancelled this one during the fetch, latest throws before
            // setSubjects runs, so a stale list is never stored.
            setSubjects(latest { repository.getSubjects(stage) })
            setVersions(emptyList())
            setBooks(emptyList())
            setChapterTree(emptyList())
            setKnowledgeTree(emptyList())
            setQuestionCounts(emptyList())
            setPaperResult(null)
            onSuccess(subjects)
        }
    }

    /**
     * Leaves subjects and the knowledge tree alone, since neither comes from a version list.
     */
    fun loadVersions(stage: Int, subjectId: Int, onSuccess: (List<SmartPaperOption>) -> Unit = {}) {
        setVersions(emptyList())
        setBooks(emptyList())
        setChapterTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        launchLatest {
            setVersions(latest { repository.getVersions(stage, subjectId) })
            setBooks(emptyList())
            setChapterTree(emptyList())
            setQuestionCounts(emptyList())
            setPaperResult(null)
            onSuccess(versions)
        }
    }

    /**
     * Clears only chapters, counts and the result; versions and subjects stay as chosen.
     */
    fun loadBooks(versionId: Int, onSuccess: (List<SmartPaperBook>) -> Unit = {}) {
        setBooks(emptyList())
        setChapterTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        launchLatest {
            setBooks(latest { repository.getBooks(versionId) })
            setChapterTree(emptyList())
            setQuestionCounts(emptyList())
            setPaperResult(null)
            onSuccess(books)
        }
    }

    /**
     * A new book makes earlier counts and papers stale, so both are cleared along with the chapter
     * tree.
     */
    fun loadChapters(bookId: Int, onSuccess: (List<SmartPaperTreeNode>) -> Unit = {}) {
        setChapterTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        launchLatest {
            setChapterTree(latest { repository.getChapters(bookId) })
            setQuestionCounts(emptyList())
            setPaperResult(null)
            onSuccess(chapterTree)
        }
    }

    /**
     * The knowledge path sits beside the book path: it uses only stage and subject, so it keeps
     * books and chapters intact.
     */
    fun loadKnowledge(stage: Int, subjectId: Int, onSuccess: (List<SmartPaperTreeNode>) -> Unit = {}) {
        setKnowledgeTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        launchLatest {
            setKnowledgeTree(latest { repository.getKnowledge(stage, subjectId) })
            setQuestionCounts(emptyList())
            setPaperResult(null)
            onSuccess(knowledgeTree)
        }
    }

    /**
     * An empty category list only sets an error and returns; nothing is launched, so a request
     * already running keeps going and the loading flag is not touched.
     */
    fun loadQuestionCountsByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        onSuccess: (List<SmartPaperQuestionCount>) -> Unit = {}
    ) {
        if (categoryIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_chapter"))
            return
        }
        launchLatest {
            setQuestionCounts(latest {
                repository.getQuestionCountsByCategories(
                    stage = stage,
                    subjectId = subjectId,
                    categoryIds = categoryIds,
                    grade = grade,
                    years = years
                )
            })
            // New counts make any earlier paper stale, so the result is cleared before onSuccess
            // runs.
            setPaperResult(null)
            onSuccess(questionCounts)
        }
    }

    fun loadQuestionCounts(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        onSuccess: (List<SmartPaperQuestionCount>) -> Unit = {}
    ) {
        // Same guard as the category variant, with the knowledge prompt.
        if (knowledgeIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_knowledge"))
            return
        }
        launchLatest {
            setQuestionCounts(latest {
                repository.getQuestionCountsByKnowledge(
                    stage = stage,
                    subjectId = subjectId,
                    knowledgeIds = knowledgeIds,
                    grade = grade,
                    years = years
                )
            })
            setPaperResult(null)
            onSuccess(questionCounts)
        }
    }

    /**
     * Fetches counts for the chosen categories and builds default elements from them instead of
     * taking elements from the caller. If no type has questions, error() throws an
     * IllegalStateException; launchLatest catches it and shows its message, and counts and result
     * stay unchanged.
     */
    fun createSmartPaperFromCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        difficulty: Int = 3,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null,
        onSuccess: (SmartPaperResult) -> Unit = {}
    ) {
        if (categoryIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_range"))
            return
        }
        // The start event is sent at call time, before the launch, and carries no question count
        // because the amounts are not known until the counts arrive.
        launchCreateTracked(trackSmartPaperCreateStart(null)) {
            val counts = latest {
                repository.getQuestionCountsByCategories(
                    stage = stage,
                    subjectId = subjectId,
                    categoryIds = categoryIds,
                    grade = grade,
                    years = years
                )
            }
            val elements = buildDefaultElements(counts, difficulty)
            if (elements.isEmpty()) {
                error(Localization.translate("smart_paper.no_question_types"))
            }
            // Counts are stored only after the element check passes, so a failed attempt leaves
            // the previous counts showing.
            setQuestionCounts(counts)
            setPaperResult(latest {
                repository.createSmartPaperByCategories(
                    stage = stage,
                    subjectId = subjectId,
                    categoryIds = categoryIds,
                    elements = elements,
                    grade = grade,
                    years = years,
                    scene = scene
                )
            })
            onSuccess(paperResult!!)
        }
    }

    /**
     * Mirrors createSmartPaperFromCategories but fetches counts and creates the paper by knowledge
     * points.
     */
    fun createSmartPaperFromKnowledge(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        difficulty: Int = 3,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null,
        onSuccess: (SmartPaperResult) -> Unit = {}
    ) {
        if (knowledgeIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_range"))
            return
        }
        // As in the category variant, the question count is unknown here, so null is passed to the
        // start event.
        launchCreateTracked(trackSmartPaperCreateStart(null)) {
            val counts = latest {
                repository.getQuestionCountsByKnowledge(
                    stage = stage,
                    subjectId = subjectId,
                    knowledgeIds = knowledgeIds,
                    grade = grade,
                    years = years
                )
            }
            val elements = buildDefaultElements(counts, difficulty)
            if (elements.isEmpty()) {
                error(Localization.translate("smart_paper.no_question_types"))
            }
            setQuestionCounts(counts)
            setPaperResult(latest {
                repository.createSmartPaperByKnowledge(
                    stage = stage,
                    subjectId = subjectId,
                    knowledgeIds = knowledgeIds,
                    elements = elements,
                    grade = grade,
                    years = years,
                    scene = scene
                )
            })
            onSuccess(paperResult!!)
        }
    }

    /**
     * Caller-chosen elements skip the count fetch. Categories are checked before elements, so with
     * both empty the user sees the chapter prompt.
     */
    fun createSmartPaperByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null,
        onSuccess: (SmartPaperResult) -> Unit = {}
    ) {
        if (categoryIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_chapter"))
            return
        }
        if (elements.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_question_type_and_count"))
            return
        }
        // The recorded question count is the sum of all amounts: elements with amounts 2 and 3
        // report 5.
        launchCreateTracked(trackSmartPaperCreateStart(elements.sumOf { it.amount })) {
            setPaperResult(latest {
                repository.createSmartPaperByCategories(
                    stage = stage,
                    subjectId = subjectId,
                    categoryIds = categoryIds,
                    grade = grade,
                    years = years,
                    scene = scene,
                    elements = elements
                )
            })
            onSuccess(paperResult!!)
        }
    }

    /**
     * Knowledge-based twin of createSmartPaperByCategories, with the knowledge prompt shown first
     * when both inputs are empty.
     */
    fun createSmartPaper(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null,
        onSuccess: (SmartPaperResult) -> Unit = {}
    ) {
        if (knowledgeIds.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_knowledge"))
            return
        }
        if (elements.isEmpty()) {
            setErrorMessage(Localization.translate("smart_paper.select_question_type_and_count"))
            return
        }
        launchCreateTracked(trackSmartPaperCreateStart(elements.sumOf { it.amount })) {
            setPaperResult(latest {
                repository.createSmartPaperByKnowledge(
                    stage = stage,
                    subjectId = subjectId,
                    knowledgeIds = knowledgeIds,
                    grade = grade,
                    years = years,
                    scene = scene,
                    elements = elements
                )
            })
            onSuccess(paperResult!!)
        }
    }

    /**
     * Resets every observable to its initial value without cancelling the scope, so later loads
     * still run.
     */
    fun clearAllCache() {
        cancelPendingRequest()
        setSubjects(emptyList())
        setVersions(emptyList())
        setBooks(emptyList())
        setChapterTree(emptyList())
        setKnowledgeTree(emptyList())
        setQuestionCounts(emptyList())
        setPaperResult(null)
        setLoading(false)
        setErrorMessage(null)
    }

    // Cancels the running request and starts a new one; only the newest request updates loading and error state.
    private fun launchLatest(block: suspend () -> Unit) {
        // The old job is cancelled before the counter moves; when it unwinds, its finally sees a
        // newer id and leaves activeJob, now the new job, alone.
        activeJob?.cancel()
        requestId += 1
        val currentRequestId = requestId
        activeJob = scope.launch {
            try {
                // Loading and error are reset inside the coroutine, not at call time, so they
                // change only once the job actually starts.
                setLoading(true)
                setErrorMessage(null)
                block()
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so that a superseded request ends quietly instead of
                // showing an error.
                throw exception
            } catch (exception: Exception) {
                // Only the newest request may report an error; a failure from an older request is
                // dropped.
                if (currentRequestId == requestId) {
                    setErrorMessage(exception.message ?: Localization.translate("smart_paper.request_failed"))
                }
            } finally {
                // Only the owning request resets loading and clears activeJob; otherwise a
                // finishing old job would hide a newer job that is still loading.
                if (currentRequestId == requestId) {
                    setLoading(false)
                    activeJob = null
                }
            }
        }
    }

    /**
     * Bumps the counter without launching, so a job still unwinding finds itself stale and leaves
     * loading and error to the caller.
     */
    private fun cancelActiveRequest() {
        activeJob?.cancel()
        activeJob = null
        requestId += 1
    }

    // Runs the block and fails if the calling coroutine was cancelled in the meantime.
    private suspend fun <T> latest(block: suspend () -> T): T =
        block().also { coroutineContext.ensureActive() }

    /**
     * All setters write straight to their state; they are the only writers of these fields.
     */
    private fun setLoading(loading: Boolean) {
        isLoadingState.value = loading
    }

    private fun setErrorMessage(message: String?) {
        errorMessageState.value = message
    }

    private fun setSubjects(items: List<SmartPaperOption>) {
        subjectsState.value = items
    }

    private fun setVersions(items: List<SmartPaperOption>) {
        versionsState.value = items
    }

    private fun setBooks(items: List<SmartPaperBook>) {
        booksState.value = items
    }

    private fun setChapterTree(items: List<SmartPaperTreeNode>) {
        chapterTreeState.value = items
    }

    private fun setKnowledgeTree(items: List<SmartPaperTreeNode>) {
        knowledgeTreeState.value = items
    }

    private fun setQuestionCounts(items: List<SmartPaperQuestionCount>) {
        questionCountsState.value = items
    }

    private fun setPaperResult(result: SmartPaperResult?) {
        paperResultState.value = result
    }

    // Takes up to three question types with questions and at most two questions each,
    // preferring the requested difficulty.
    private fun buildDefaultElements(
        counts: List<SmartPaperQuestionCount>,
        preferredDifficulty: Int
    ): List<SmartPaperElement> =
        counts
            .filter { it.total > 0 }
            .take(3)
            .mapNotNull { item ->
                val diff = item.difficultData.firstOrNull {
                    // A difficulty bucket must match the preferred level and have questions;
                    // otherwise the first bucket with any questions is used.
                    it.difficult == preferredDifficulty && it.total > 0
                } ?: item.difficultData.firstOrNull { it.total > 0 }
                // With item total 5 and a preferred bucket of 1 question, amount is min(2, 1, 5) =
                // 1. With no usable bucket, diff is null and amount is min(2, 5, 5) = 2.
                val amount = minOf(2, diff?.total ?: item.total, item.total)
                // The element takes the chosen bucket's difficulty, or the preferred one when no
                // bucket was found.
                if (amount <= 0) null else SmartPaperElement(
                    item.typeId,
                    amount,
                    diff?.difficult ?: preferredDifficulty
                )
            }

    /**
     * The start time is taken before launching, so the duration passed on includes any wait for
     * the coroutine to start. The flow id links it to the start event.
     */
    private fun launchCreateTracked(flowId: String, block: suspend () -> Unit) {
        val started = Clock.System.now().toEpochMilliseconds()
        launchLatest {
            runTrackedCreate(flowId, started, block)
        }
    }

    /**
     * Sends the start event and returns its fresh session id, so later tracking for the same
     * creation can carry the same flow_id.
     */
    private fun trackSmartPaperCreateStart(questionCount: Int?): String =
        AnalyticsTracker.generateSessionId().also { flowId ->
            AnalyticsTracker.track(
                "smart_paper_create_start",
                buildMap {
                    put("flow_id", flowId)
                    put("feature", AnalyticsFeature.SMART_PAPER.value)
                    // A null or zero count is left out of the event rather than sent as zero.
                    if (questionCount != null && questionCount > 0) {
                        put("question_count", questionCount)
                    }
                }
            )
        }
}
