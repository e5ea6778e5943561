/*
 * Runs timed camera-frame analysis for one study session: it uploads the most recent frame, sends
 * prompts with it to a remote model, and reports the parsed results through onEvent. start
 * launches a loop that ticks once per second and runs at most one analysis per tick: it classifies
 * the scene until the scene is known, then runs behavior and focus checks on their own timers.
 * onSpeechResult starts a separate job when the speech contains a search keyword. Both paths go
 * through ensureUploaded, which uses a mutex and reuses one upload per frame timestamp. A job
 * stops when reset cancels it or when sessionId no longer matches the id it captured.
 */
package cn.fendemex.app.ui.study

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CancellationException

/**
 * Callers supply frames by assigning uploadedImage. requestFunction receives the image URL, the
 * prompt and the session id, and returns raw model text or null.
 */
internal class StudyRoomVisionIntelligence(
    private val scope: CoroutineScope,
    private val uploadFunction: suspend (ByteArray) -> String?,
    private val requestFunction: suspend (String, String, String) -> String?,
    private val onEvent: (Any) -> Unit,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
) {
    // Guards ensureUploaded, so the loop and the speech job cannot upload the same frame at the
    // same time.
    private val mutex = Mutex()

    internal var sessionId: String = ""
    private var loopJob: Job? = null
    private var speechJob: Job? = null
    var uploadedImage: StudyRoomVisionFrame? = null
    internal var uploadCache: CachedUpload? = null

    private var scene: StudyRoomScene = StudyRoomScene.UNKNOWN
    private var focusScore: Int = 100
    private var nextSceneAt: Long = 0
    private var nextFocusAt: Long = 0
    private var nextBehaviorAt: Long = 0
    // Long.MIN_VALUE means no speech has been handled yet, so the first keyword utterance is never
    // throttled.
    private var lastSpeechTime: Long = Long.MIN_VALUE

    // reset runs first, so any loop or speech job from an earlier session is cancelled before the
    // new one starts. Starting at t=0 sets the first scene check at 10000, the first behavior
    // check at 25000 and the first focus check at 30000.
    fun start(sessionId: String) {
        val now = clock()
        reset()
        this.sessionId = sessionId
        scene = StudyRoomScene.UNKNOWN
        focusScore = 100
        nextSceneAt = now + 10_000
        nextFocusAt = now + 30_000
        nextBehaviorAt = now + 25_000
        lastSpeechTime = Long.MIN_VALUE

        loopJob = scope.launch {
            // The sessionId here is the captured parameter. When reset or a later start changes
            // the field, this loop exits on its next pass.
            while (isActive && this@StudyRoomVisionIntelligence.sessionId == sessionId) {
                val currentTime = clock()
                try {
                    // The branches are checked in order, so a behavior check takes priority when
                    // both it and a focus check are due.
                    when {
                        scene == StudyRoomScene.UNKNOWN && currentTime >= nextSceneAt -> {
                            analyzeScene()
                            // A timer advances only after its call returns normally. If the call
                            // throws, the timer is not updated and the same analysis runs again on
                            // the next tick.
                            nextSceneAt = currentTime + 10_000
                        }
                        scene != StudyRoomScene.UNKNOWN && currentTime >= nextBehaviorAt -> {
                            analyzeBehavior()
                            nextBehaviorAt = currentTime + 15_000
                        }
                        scene != StudyRoomScene.UNKNOWN && currentTime >= nextFocusAt -> {
                            analyzeFocus()
                            // A score of 65 schedules the next focus check 10 s later; a score of
                            // 80 schedules it 20 s later.
                            nextFocusAt = currentTime + if (focusScore < 70) 10_000 else 20_000
                        }
                    }
                } catch (error: Throwable) {
                    // The error is reported with phase "loop" and the loop keeps running.
                    onEvent(StudyRoomVisionAnalysisError(phase = "loop", message = error.message ?: "vision_analysis_failed"))
                }
                delay(1_000)
            }
        }
    }

    fun onSpeechResult(text: String) {
        val now = clock()
        if (sessionId.isEmpty() || text.isBlank()) return
        
        val hasSearchKeyword = StudyRoomJsonUtil.searchKeywords.any { text.contains(it) }
        if (!hasSearchKeyword) return
        
        // If the previous question was handled at t=0, speech at 3000 is ignored and speech at
        // 12000 is accepted.
        if (lastSpeechTime != Long.MIN_VALUE && now - lastSpeechTime < 10_000) return
        
        lastSpeechTime = now
        // Only the latest qualifying utterance is answered; an earlier question still in flight is
        // cancelled.
        speechJob?.cancel()
        val activeSessionId = sessionId
        speechJob = scope.launch {
            runCatching {
                val imageUrl = ensureUploaded() ?: return@runCatching
                val prompt = """
                    学生刚才说：$text
                    请结合图片识别学生正在询问的题目，并给出适合 K12 学生理解的简洁解题提示。
                """.trimIndent()
                val answer = requestFunction(imageUrl, prompt, activeSessionId).orEmpty()
                // The answer is dropped if the session ended or changed while the request was in
                // progress.
                if (sessionId != activeSessionId) return@runCatching
                onEvent(VoiceQuestionAnswered(voiceText = text, answer = answer, imageUrl = imageUrl))
            }.onFailure { error ->
                if (error !is CancellationException) {
                    onEvent(StudyRoomVisionAnalysisError(phase = "speech_question", message = error.message ?: "speech_question_failed"))
                }
            }
        }
    }

    private suspend fun analyzeScene() {
        val raw = request(
            """
            你是课堂摄像头场景分类器。只判断学生当前镜头主要是正脸还是桌面俯拍。
            只返回 JSON：{"scene":"face|desk|unknown"}
            """.trimIndent(),
        ) ?: return
        // A missing or unparseable reply, or an unrecognized value, leaves the scene UNKNOWN, so
        // the loop classifies again 10 s later.
        val newScene = StudyRoomJsonUtil.parseJsonObject(raw)?.let { obj ->
            when (obj["scene"]?.jsonPrimitive?.contentOrNull?.lowercase()) {
                "face" -> StudyRoomScene.FACE
                "desk" -> StudyRoomScene.DESK
                else -> StudyRoomScene.UNKNOWN
            }
        } ?: StudyRoomScene.UNKNOWN
        scene = newScene
        onEvent(StudyRoomSceneDetected(scene = newScene))
    }

    private suspend fun analyzeFocus() {
        val currentScene = scene
        if (currentScene == StudyRoomScene.UNKNOWN) return
        val prompt = """
            你是 K12 课堂专注度评估器。当前场景是 ${currentScene.name.lowercase()}。
            根据图片判断学生是否专注，返回 JSON：
            {"score":0,"level":"HIGH|MEDIUM|LOW|VERY_LOW","reason":"简短原因"}
            score 必须为 0 到 100 的整数。
        """.trimIndent()
        val raw = request(prompt) ?: return
        val obj = StudyRoomJsonUtil.parseJsonObject(raw)
        // The score is clamped: 130 becomes 100, and a missing or non-integer score becomes 50.
        val score = obj?.get("score")?.jsonPrimitive?.intOrNull?.coerceIn(0, 100) ?: 50
        val levelStr = obj?.get("level")?.jsonPrimitive?.contentOrNull?.uppercase()
        val level = when (levelStr) {
            "HIGH" -> StudyRoomFocusLevel.HIGH
            "MEDIUM" -> StudyRoomFocusLevel.MEDIUM
            "LOW" -> StudyRoomFocusLevel.LOW
            "VERY_LOW" -> StudyRoomFocusLevel.VERY_LOW
            else -> StudyRoomFocusLevel.MEDIUM
        }
        val reason = obj?.get("reason")?.jsonPrimitive?.contentOrNull.orEmpty()
        focusScore = score
        onEvent(FocusUpdated(score = score, level = level, reason = reason))
    }

    private suspend fun analyzeBehavior() {
        val imageUrl = ensureUploaded() ?: return
        val raw = requestFunction(
            imageUrl,
            """
            判断图片中的学生是否举手或正在指向题目。只返回 JSON：
            {"isRaisingHand":true,"isPointingQuestion":false,"reason":"简短原因"}
            """.trimIndent(),
            sessionId,
        ) ?: return
        // Only a JSON boolean true counts; a missing field or a non-boolean value counts as false.
        val raised = StudyRoomJsonUtil.parseJsonObject(raw)?.get("isRaisingHand")?.jsonPrimitive?.booleanOrNull == true
        val pointing = StudyRoomJsonUtil.parseJsonObject(raw)?.get("isPointingQuestion")?.jsonPrimitive?.booleanOrNull == true

        if (raised) {
            onEvent(RaisedHandDetected)
        }
        // Pointing triggers a second request that uses the same uploaded image URL.
        if (pointing) {
            val answer = requestFunction(
                imageUrl,
                "请识别图片中的题目并给出适合学生理解的解题提示。只返回简洁中文答案。",
                sessionId,
            ).orEmpty()
            onEvent(StudentNeedAnswering(answer = answer, imageUrl = imageUrl))
        }
    }

    // reset does not restore focusScore or the next-check timers; start sets those values.
    fun reset() {
        loopJob?.cancel()
        speechJob?.cancel()
        loopJob = null
        speechJob = null
        sessionId = ""
        uploadedImage = null
        uploadCache = null
        scene = StudyRoomScene.UNKNOWN
        lastSpeechTime = Long.MIN_VALUE
    }

    // Frames older than 10 s are skipped; an upload is reused while the frame is unchanged.
    private suspend fun ensureUploaded(): String? {
        // If the upload returns null, nothing is cached, so the next call tries the upload again.
        // A frame stamped 1000 is rejected at clock 12000 because 11000 exceeds 10000.
        return mutex.withLock {
            val frame = uploadedImage ?: return null
            if (clock() - frame.timestampMillis > 10_000) return null
            val cached = uploadCache
            // The cache is matched by frame timestamp only.
            if (cached?.timestampMillis == frame.timestampMillis) {
                return cached.url
            }
            val url = uploadFunction(frame.jpeg)
            if (url != null) {
                uploadCache = CachedUpload(timestampMillis = frame.timestampMillis, url = url)
            }
            url
        }
    }

    // sessionId is read when the request is made, not when the loop iteration began.
    private suspend fun request(prompt: String): String? {
        val imageUrl = ensureUploaded() ?: return null
        return requestFunction(imageUrl, prompt, sessionId)
    }
}
