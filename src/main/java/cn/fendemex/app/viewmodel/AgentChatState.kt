/*
 * Keeps an agent chat transcript as Compose state and streams assistant replies into it. send
 * appends the user message and an empty assistant placeholder, then launches a coroutine that
 * writes repository stream events into that placeholder by id. send, stop and each coroutine's
 * finally block share activeRequestId, so a job that has been superseded leaves the newer
 * request's state alone. Analytics events mark the session start, each sent message and each
 * response outcome.
 */
package cn.fendemex.app.viewmodel

import app.analytics.AnalyticsTracker as Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.AgentChatMemory
import cn.fendemex.app.model.AgentChatRequest
import cn.fendemex.app.model.AgentChatRequestMessage
import cn.fendemex.app.model.AgentStreamEvent
import cn.fendemex.app.network.AgentChatDataSource
import cn.fendemex.app.network.AgentChatRepository
import cn.fendemex.app.network.AgentStreamException
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AgentChatState(
    private val repository: AgentChatDataSource,
    private val scope: CoroutineScope
) {
    /**
     * The default setup uses AgentChatRepository and a Main-dispatcher scope whose SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    constructor() : this(
        repository = AgentChatRepository,
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    )

    private var activeJob: Job? = null
    /**
     * Each send raises this counter, and so does each stop that finds a running job; a coroutine
     * compares it with its captured value to learn whether it is still current.
     */
    private var activeRequestId = 0L
    private var currentUserId: Int? = null
    /**
     * Ids start at 1 and only grow, so a user message and its placeholder get consecutive ids.
     */
    private var nextMessageId = 0L
    /**
     * The first send after a user is bound sets this, so agent_session_start is tracked once per
     * bound user.
     */
    private var sessionTracked = false

    var messages by mutableStateOf<List<AgentChatMessage>>(emptyList())
        private set

    var isGenerating by mutableStateOf(false)
        private set

    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Passing the id already bound does nothing; any other id, null included, stops the running
     * request and clears the transcript, the error and the session flag.
     */
    fun bindUser(userId: Int?) {
        if (currentUserId == userId) return
        stop()
        currentUserId = userId
        messages = emptyList()
        errorMessage = null
        sessionTracked = false
    }

    fun send(text: String, userId: Int) {
        val content = text.trim()
        // Blank input is dropped, and so is any send while a reply is still streaming.
        if (content.isBlank() || isGenerating) return
        // Sending as a different user first wipes the previous user's transcript.
        bindUser(userId)
        if (!sessionTracked) {
            sessionTracked = true
            Analytics.track("agent_session_start", mapOf("feature" to AnalyticsFeature.AI_AGENT.value))
        }
        Analytics.track("agent_message_send", mapOf("message_length" to content.length, "attachment_type" to "none", "feature" to AnalyticsFeature.AI_AGENT.value))

        val userMessage = AgentChatMessage(
            id = nextId(),
            role = AgentChatRole.USER,
            content = content
        )
        val assistantMessage = AgentChatMessage(
            id = nextId(),
            role = AgentChatRole.ASSISTANT,
            content = ""
        )
        // The placeholder must exist before streaming starts, because appendDelta finds its target
        // by id.
        messages = messages + userMessage + assistantMessage
        val requestId = ++activeRequestId
        isGenerating = true
        errorMessage = null

        val requestStartMillis = Clock.System.now().toEpochMilliseconds()
        var firstTokenMillis: Long? = null
        var streamFailed = false
        activeJob = scope.launch {
            try {
                // Only the new message is sent, not the local history. The ids come from userId,
                // so user 42 gives fendemex-agent-42.
                repository.stream(
                    AgentChatRequest(
                        messages = listOf(AgentChatRequestMessage("user", content)),
                        memory = AgentChatMemory(
                            thread = "fendemex-agent-$userId",
                            resource = "fendemex-user-$userId"
                        )
                    )
                ) { event ->
                    when (event) {
                        is AgentStreamEvent.TextDelta -> {
                            if (firstTokenMillis == null) {
                                firstTokenMillis = Clock.System.now().toEpochMilliseconds()
                            }
                            appendDelta(assistantMessage.id, event.text)
                        }
                        is AgentStreamEvent.Error -> throw AgentStreamException(event.message)
                        AgentStreamEvent.Done,
                        AgentStreamEvent.Ignored -> Unit
                    }
                }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so it is not reported as an error; the finally block
                // still runs.
                throw exception
            } catch (exception: Exception) {
                streamFailed = true
                // A request that fails after being superseded leaves the newer request's error
                // alone.
                if (activeRequestId == requestId) {
                    errorMessage = exception.message ?: "Agent request failed"
                }
            } finally {
                // A newer request or stop() bumps activeRequestId, which marks this one as cancelled.
                trackResponseResult(
                    requestStartMillis = requestStartMillis,
                    firstTokenMillis = firstTokenMillis,
                    streamFailed = streamFailed,
                    cancelled = activeRequestId != requestId
                )
                // Drops the placeholder when no text ever arrived, as after an early failure or
                // cancellation.
                removeBlankMessage(assistantMessage.id)
                // Without this check a superseded job would clear the isGenerating and activeJob
                // values of the newer request.
                if (activeRequestId == requestId) {
                    isGenerating = false
                    activeJob = null
                }
            }
        }
    }

    /**
     * Does nothing when no job is running. The id is raised before cancelling, so the job reports
     * itself cancelled and skips its state reset, which is done here instead.
     */
    fun stop() {
        val job = activeJob ?: return
        activeRequestId += 1
        job.cancel()
        activeJob = null
        isGenerating = false
        messages = messages.filterNot { it.role == AgentChatRole.ASSISTANT && it.content.isBlank() }
    }

    fun clearError() {
        errorMessage = null
    }

    /**
     * Stops the current request, then cancels the whole scope along with every coroutine it still
     * runs.
     */
    fun cancel() {
        stop()
        scope.cancel()
    }

    private fun appendDelta(messageId: Long, delta: String) {
        if (delta.isEmpty()) return
        messages = messages.map { message ->
            if (message.id == messageId) {
                message.copy(content = message.content + delta)
            } else {
                message
            }
        }
    }

    private fun nextId(): Long {
        nextMessageId += 1
        return nextMessageId
    }

    private fun removeBlankMessage(messageId: Long) {
        // Removes the message only while it is still blank, so a partial reply survives.
        messages = messages.filterNot { it.id == messageId && it.content.isBlank() }
    }

    private fun trackResponseResult(
        requestStartMillis: Long,
        firstTokenMillis: Long?,
        streamFailed: Boolean,
        cancelled: Boolean
    ) {
        val finishMillis = Clock.System.now().toEpochMilliseconds()
        // Cancellation outranks failure, so a stopped request that also threw is reported as
        // cancelled.
        val result = when {
            cancelled -> "cancelled"
            streamFailed -> "failed"
            else -> "success"
        }
        // Example: start 1000, first token 1250 and finish 3000 give duration_ms 2000 and
        // first_token_ms 250. coerceAtLeast keeps both from going negative if the clock steps
        // back.
        Analytics.track(
            "agent_response_result",
            mutableMapOf<String, Any>(
                "result" to result,
                "duration_ms" to (finishMillis - requestStartMillis).coerceAtLeast(0),
                "feature" to AnalyticsFeature.AI_AGENT.value
            ).apply {
                firstTokenMillis?.let { put("first_token_ms", (it - requestStartMillis).coerceAtLeast(0)) }
                if (streamFailed) {
                    put("stage", "stream")
                    put("error_code", "stream_error")
                }
            }
        )
    }
}
