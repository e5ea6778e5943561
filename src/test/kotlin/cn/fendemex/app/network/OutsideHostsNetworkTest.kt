package cn.fendemex.app.network

import cn.fendemex.app.model.LogRequest
import cn.fendemex.app.model.OneToManyRequest
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/**
 * The calls to hosts other than base_url, each found through AppSettings (settings.properties):
 * sensitive words (content_host), image moderation (moderation_host), question matching
 * (tal_host, signed by the backend first) and log upload (log_upload_url).
 */
@RunWith(RobolectricTestRunner::class)
class OutsideHostsNetworkTest : BackendTestBase() {

    @Test
    fun sensitiveWordsAreLoadedAndReloaded() = runBlocking<Unit> {
        SensitiveWordsRepository.loadSensitiveWords().getOrThrow()
        assertEquals("idiot", SensitiveWordsList.containsSensitiveWord("you idiot"))
        assertNull(SensitiveWordsList.containsSensitiveWord("well done"))

        Backend.setSensitiveWords(listOf("cheat"))
        assertEquals("2", SensitiveWordsRepository.loadSensitiveWords().getOrThrow().version)
        assertEquals("cheat", SensitiveWordsList.containsSensitiveWord("don't cheat"))
        assertNull(SensitiveWordsList.containsSensitiveWord("you idiot"))
    }

    @Test
    fun imageModerationPassesCleanImagesAndReportsFlaggedOnes() = runBlocking<Unit> {
        val clean = "http://127.0.0.1:18080/files/f00001/seed-page-1.png"
        val flagged = "http://127.0.0.1:18080/files/f00002/seed-page-2.png"
        Backend.flagImage(flagged, "high", "Violent content")

        assertEquals(0, UploadRepository.checkImage(clean).code)
        val result = UploadRepository.checkImage(flagged)
        assertEquals(1, result.code)
        assertEquals("high", result.riskLevel)
        assertEquals("Violent content", result.msg)
    }

    @Test
    fun similarQuestionsAreMatchedBySubjectAndText() = runBlocking<Unit> {
        loginStudent()
        val result = TalRepository.recommendSimilarQuestions(
            OneToManyRequest(
                questionImageUrl = "http://127.0.0.1:18080/files/f00001/seed-page-1.png",
                subject = "数学",
                questionText = "If 2x - 4 = 10, then x = ?",
            ),
        )
        val best = result.questions.first()
        assertTrue(best.question, best.question.startsWith("If 2x - 4 = 10"))
        assertEquals("7", best.answer)
        assertEquals("Math", best.subject)
        assertTrue(result.questions.all { it.subject == "Math" })
        assertTrue(!result.requestId.isNullOrBlank())
    }

    @Test
    fun logUploadIsReceived() = runBlocking<Unit> {
        val sent = LogRepository.uploadLog(
            LogRequest(classId = "acme_client", userId = "Student_1", nodeId = "node-7", data = "crash: NullPointerException", timestamp = "1700000000000"),
        )
        assertTrue(sent.data!!.success)
        val received = Backend.uploadedLogs().single { it["nodeId"]?.jsonPrimitive?.content == "node-7" }
        assertEquals("crash: NullPointerException", received["data"]?.jsonPrimitive?.content)
        assertEquals("node-7", received["nodeId"]?.jsonPrimitive?.content)
    }
}
