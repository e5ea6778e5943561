/*
 * Sends a bitmap to a cloud vision model with one of four fixed prompts and turns the reply into
 * typed scene, focus, behavior or question results. Each public method picks a prompt and
 * ModelParams, calls request, and hands any non-blank reply to a parser. Only a failed or blank
 * reply makes a method return null. The parsers share parseObject, confidence and the string
 * extension, which cut a JSON object out of the reply text and fill in defaults for missing
 * fields. close releases the analyzer.
 */
package cn.fendemex.ai

import android.graphics.Bitmap

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 火山引擎 AI 客户端 (云端模型版)
 * 
 * 负责解析图片场景、分析专注度及识别特殊行为
 */
class AiClient(
    proxyEndpoint: String,
    accessTokenProvider: () -> String
) : AutoCloseable {

    private val analyzer: AIImageAnalyzerImpl = AIImageAnalyzerImpl(
        CloudModelProxyConfig(
            endpoint = proxyEndpoint,
            accessTokenProvider = accessTokenProvider
        )
    )
    
    /**
     * isLenient lets parseToJsonElement accept loosely formatted model output, such as unquoted
     * keys or string values.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * 图片场景解析
     * 判断是正脸还是桌面
     */
    suspend fun detectScene(bitmap: Bitmap, sessionId: String = ""): SceneDetectionResult? {
        val params = ModelParams(
            maxTokens = 200,
            temperature = 0.1f
        )
        val prompt = SCENE_PROMPT

        val result = request(bitmap, prompt, params, sessionId) ?: return null
        return parseScene(result)
    }

    /**
     * 专注度分析（正脸或桌面视角）
     */
    suspend fun detectFocus(
        bitmap: Bitmap,
        sessionId: String = "",
        sceneType: SceneType
    ): FocusDetectionResult? {
        // 根据类型选择 Prompt
        val prompt = if (sceneType == SceneType.FACE) {
            // Any scene type other than FACE, including UNKNOWN, is judged with the desk prompt.
            FACE_FOCUS_PROMPT
        } else {
            DESK_FOCUS_PROMPT
        }

        val params = ModelParams(
            maxTokens = 500,
            temperature = 0.3f
        )

        val result = request(bitmap, prompt, params, sessionId) ?: return null
        return parseFocus(result)
    }

    /**
     * 特殊行为检测 (举手/指读)
     */
    suspend fun detectBehavior(bitmap: Bitmap, sessionId: String = ""): SpecialBehaviorResult? {
        val params = ModelParams(
            maxTokens = 300,
            temperature = 0.1f
        )
        val prompt = BEHAVIOR_PROMPT

        val result = request(bitmap, prompt, params, sessionId) ?: return null
        return parseBehavior(result)
    }

    /**
     * 答疑请求
     * 识别题目并返回单个完整的 QuestionAnsweringResult，且支持可选的题目文本上下文
     */
    suspend fun answerQuestion(
        bitmap: Bitmap,
        sessionId: String = "",
        questionContext: String? = null
    ): QuestionAnsweringResult? {
        // The context is appended directly after the prompt with no separator; null or blank
        // context leaves the prompt unchanged.
        val prompt = buildString {
            append(QUESTION_PROMPT)
            // 若提供了题目文字上下文，将其附加到提示词末尾
            if (!questionContext.isNullOrBlank()) {
                append(questionContext)
            }
        }

        val params = ModelParams(
            maxTokens = 500,
            temperature = 0.2f
        )
        
        val result = request(bitmap, prompt, params, sessionId) ?: return null
        return parseQuestion(result)
    }

    override fun close() {
        analyzer.release()
    }

    /**
     * 组合调用代理请求
     */
    private suspend fun request(
        bitmap: Bitmap,
        prompt: String,
        params: ModelParams,
        sessionId: String
    ): String? {
        // Caching is always requested, and a blank session id is sent as null, so the default
        // empty string means no session.
        val requestResult = analyzer.analyzeImage(
            bitmap = bitmap,
            provider = AIProvider.DOUBAO,
            model = DEFAULT_MODEL,
            prompt = prompt,
            params = params,
            enableCache = true,
            sessionId = sessionId.takeIf { it.isNotBlank() }
        )
        // Returns null both when the analyzer reports failure and when it succeeds with blank
        // text, which the callers' elvis returns depend on.
        return requestResult.text.takeIf { requestResult.success && it.isNotBlank() }
    }

    private fun parseScene(raw: String): SceneDetectionResult {
        // A reply with no parsable object yields UNKNOWN with confidence 0; "Face" is lowercased
        // and still maps to FACE, while any other type maps to UNKNOWN.
        val obj = parseObject(raw) ?: return SceneDetectionResult(SceneType.UNKNOWN, 0f, "JSON 解析失败")
        return SceneDetectionResult(
            sceneType = when (obj["type"]?.let { it.jsonPrimitive.content }?.lowercase()) {
                "face" -> SceneType.FACE
                "desk" -> SceneType.DESK
                else -> SceneType.UNKNOWN
            },
            confidence = confidence(obj),
            reason = obj["reason"]?.let { it.jsonPrimitive.contentOrNull }
        )
    }

    private fun parseFocus(raw: String): FocusDetectionResult {
        // Scores are clamped, so 130 becomes 100; a missing score or one like "85.5", which is not
        // an int, gives 50. Unrecognised levels become MEDIUM.
        val obj = parseObject(raw) ?: return FocusDetectionResult(50, FocusLevel.MEDIUM, 0f, "JSON 解析失败")
        return FocusDetectionResult(
            score = obj["score"]?.let { it.jsonPrimitive.intOrNull }?.coerceIn(0, 100) ?: 50,
            level = when (obj["level"]?.let { it.jsonPrimitive.content }?.uppercase()) {
                "HIGH" -> FocusLevel.HIGH
                "LOW" -> FocusLevel.LOW
                "VERY_LOW" -> FocusLevel.VERY_LOW
                else -> FocusLevel.MEDIUM
            },
            confidence = confidence(obj),
            reason = obj["reason"]?.let { it.jsonPrimitive.contentOrNull } ?: ""
        )
    }

    private fun parseBehavior(raw: String): SpecialBehaviorResult {
        // The prompt asks for false below 0.8 confidence, but the code does not enforce that
        // threshold; a flag is true only when the field reads as a boolean true.
        val obj = parseObject(raw) ?: return SpecialBehaviorResult(false, false, 0f, "JSON 解析失败")
        return SpecialBehaviorResult(
            raisingHand = obj["raising_hand"]?.let { it.jsonPrimitive.booleanOrNull } ?: false,
            pointingQuestion = obj["pointing_question"]?.let { it.jsonPrimitive.booleanOrNull } ?: false,
            confidence = confidence(obj),
            description = obj["description"]?.let { it.jsonPrimitive.contentOrNull } ?: ""
        )
    }

    private fun parseQuestion(raw: String): QuestionAnsweringResult {
        // JSON null entries in knowledge_points are dropped, a missing array gives an empty list,
        // and question_type falls back to 未知.
        val obj = parseObject(raw) ?: return QuestionAnsweringResult.unclear("JSON 解析失败")
        return QuestionAnsweringResult(
            questionType = obj.string("question_type", "未知"),
            questionContent = obj.string("question_content"),
            confusionPoint = obj.string("confusion_point"),
            hint = obj.string("hint"),
            knowledgePoints = obj["knowledge_points"]?.let { it.jsonArray }?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList(),
            difficulty = when (obj["difficulty"]?.let { it.jsonPrimitive.content }?.uppercase()) {
                "EASY" -> QuestionDifficulty.EASY
                "MEDIUM" -> QuestionDifficulty.MEDIUM
                "HARD" -> QuestionDifficulty.HARD
                else -> QuestionDifficulty.UNCLEAR
            },
            needTeacher = obj["need_teacher"]?.let { it.jsonPrimitive.booleanOrNull } ?: false,
            confidence = confidence(obj)
        )
    }

    /**
     * Text around the JSON, such as prose or code fences, is skipped by parsing only from the
     * first '{' to the last '}'; for ok {"a":1} end that is {"a":1}.
     */
    private fun parseObject(raw: String): Map<String, JsonElement>? {
        return runCatching {
            val start = raw.indexOf('{')
            val end = raw.lastIndexOf('}')
            // Because runCatching is inline, this returns null from parseObject itself when there
            // is no '{' or the last '}' comes before it.
            if (start < 0 || end <= start) return null
            // Malformed JSON throws here; runCatching turns that into null, and each parser then
            // returns its fallback result.
            json.parseToJsonElement(raw.substring(start, end + 1)).jsonObject
        }.getOrNull()
    }

    /**
     * The value is read as text, so 0.9 and "0.9" both work; it is clamped to 0..1, so 1.4 gives
     * 1.0, and a missing, non-numeric or null value gives 0.5.
     */
    private fun confidence(value: Map<String, JsonElement>): Float =
        value["confidence"]?.let { it.jsonPrimitive.content.toFloatOrNull() }?.coerceIn(0f, 1f) ?: 0.5f

    private fun Map<String, JsonElement>.string(key: String, default: String = ""): String =
        this[key]?.let { it.jsonPrimitive.contentOrNull } ?: default

    private companion object {
        const val DEFAULT_MODEL = "ep-YOUR-MODEL-ENDPOINT-ID"
        
        /**
         * Each prompt names the exact keys its parser reads; renaming a key in only one place
         * makes that field fall back to its default.
         */
        const val SCENE_PROMPT = """
            判断图片是学生正脸(face)、桌面俯拍(desk)还是无法判断(unknown)。
            只返回 JSON：{"type":"face|desk|unknown","confidence":0.0,"reason":"原因"}
        """
        const val FACE_FOCUS_PROMPT = """
            评估学生面部视角学习专注度，范围 0-100。观察眼神、表情、头部和姿态。
            只返回 JSON：{"score":80,"level":"HIGH","confidence":0.9,"reason":"原因"}
        """
        const val DESK_FOCUS_PROMPT = """
            评估桌面视角学习专注度，范围 0-100。观察手部、书写、阅读和做题状态。
            只返回 JSON：{"score":80,"level":"HIGH","confidence":0.9,"reason":"原因"}
        """
        const val BEHAVIOR_PROMPT = """
            检测学生是否明确举手或手指题目。普通手部动作不要误判，置信度低于0.8时保持 false。
            只返回 JSON：{"raising_hand":false,"pointing_question":false,"confidence":0.9,"description":"说明"}
        """
        const val QUESTION_PROMPT = """
            识别图片中的题目并给出解题提示，不直接给答案。只返回 JSON：
            {"question_type":"数学","question_content":"","confusion_point":"","hint":"","knowledge_points":[],"difficulty":"EASY|MEDIUM|HARD|UNCLEAR","need_teacher":false,"confidence":0.8}
        """
    }
}
