package cn.fendemex.app.network

import cn.fendemex.app.model.AgentChatRequest
import cn.fendemex.app.model.AgentStreamEvent
import cn.fendemex.app.viewmodel.AgentChatRole
import cn.fendemex.app.viewmodel.AgentChatState
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The study agent chat: AgentChatState over AgentChatRepository's SSE stream. */
@RunWith(RobolectricTestRunner::class)
class AgentChatNetworkTest : BackendTestBase() {

    /** What reached the state holder, in arrival order. */
    private val events = Collections.synchronizedList(mutableListOf<AgentStreamEvent>())

    private val recordingRepository = object : AgentChatDataSource {
        override suspend fun stream(request: AgentChatRequest, onEvent: (AgentStreamEvent) -> Unit) =
            AgentChatRepository.stream(request) { event ->
                events += event
                onEvent(event)
            }
    }

    private fun chat() = AgentChatState(recordingRepository, CoroutineScope(Dispatchers.Main + SupervisorJob()))

    @Test
    fun answerStreamsInPiecesInOrder() {
        val studentId = loginStudent()
        val chat = chat()

        chat.send("How many points do I have?", studentId)
        waitFor("the answer") { !chat.isGenerating }

        assertNull(chat.errorMessage)
        assertEquals(listOf(AgentChatRole.USER, AgentChatRole.ASSISTANT), chat.messages.map { it.role })
        val answer = chat.messages[1].content
        assertTrue(answer, answer.startsWith("This is the backend stand-in's study agent"))
        assertTrue(answer, answer.endsWith("turn 1. You have 25 points."))
        // Many small pieces, joined in the order they were sent, then the end of the stream.
        val pieces = events.filterIsInstance<AgentStreamEvent.TextDelta>()
        assertTrue(pieces.size > 5)
        assertEquals(answer, pieces.joinToString("") { it.text })
        assertEquals(AgentStreamEvent.Done, events.last())

        // The next question continues the same thread.
        chat.send("And my homework?", studentId)
        waitFor("the second answer") { !chat.isGenerating }
        assertTrue(chat.messages[3].content, chat.messages[3].content.contains("turn 2."))
    }

    @Test
    fun signedOutChatShowsTheLoginError() {
        val chat = chat()
        chat.send("Hello", 1)
        waitFor("the failure") { !chat.isGenerating }
        assertEquals("Authentication required", chat.errorMessage)
        // The empty answer placeholder is removed; the question stays.
        assertEquals(listOf(AgentChatRole.USER), chat.messages.map { it.role })
    }
}
