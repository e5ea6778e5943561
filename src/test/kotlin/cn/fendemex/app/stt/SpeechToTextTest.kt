package cn.fendemex.app.stt

import cn.fendemex.app.ai.AIEngine
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.network.BackendTestBase
import cn.fendemex.app.rtccommon.CallViewModel
import com.k2fsa.sherpa.ncnn.SherpaNcnn
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The study room's AI engine hears the microphone of the call and hands what was said on as STT_RESULT. */
@RunWith(RobolectricTestRunner::class)
class SpeechToTextTest : BackendTestBase() {

    /** 100 ms of 16 kHz mono PCM16: a 440 Hz tone when [speech], else silence. */
    private fun frame(speech: Boolean): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(3200).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 1600) buffer.putShort(if (speech) (8000 * sin(2 * Math.PI * 440 * i / 16000)).toInt().toShort() else 0)
        return buffer
    }

    /** Starts the engine on a call, says each of [phrases] into its microphone, and gives back the STT_RESULTs once [expected] have come. */
    private fun sttResults(phrases: List<String>, expected: Int): List<Any?> {
        val call = CallViewModel(null, "wss://127.0.0.1:7880", "token", false, RuntimeEnvironment.getApplication(), false, true)
        val messages = CopyOnWriteArrayList<ActionMessage>()
        val engine = AIEngine()
        phrases.forEach { SherpaNcnn.feedText(it) }
        engine.start(call) { messages += it }
        waitFor("the engine on the microphone") { call.audioBufferCallback != null }
        Thread.sleep(300)

        repeat(phrases.size) {
            (List(5) { true } + List(12) { false }).forEach { speech ->
                call.audioBufferCallback!!.onBuffer(frame(speech), 2, 1, 16000, 3200, 0L)
                Thread.sleep(40)
            }
        }
        waitFor("$expected STT_RESULT") { messages.count { it.name == "STT_RESULT" } >= expected }
        engine.stop()
        return messages.filter { it.name == "STT_RESULT" }.map { it.data }
    }

    @Test
    fun speechOnTheMicrophoneEndsAsAnSttResult() {
        assertEquals("打开我的作业", sttResults(listOf("打开我的作业"), 1).first())
    }

    @Test
    fun thePhraseSaidTwiceInARowEndsAsTwoSttResults() {
        assertEquals(listOf("下一题", "下一题"), sttResults(listOf("下一题", "下一题"), 2))
    }
}
