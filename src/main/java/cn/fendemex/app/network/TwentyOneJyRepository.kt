/*
 * Implements SmartPaperDataSource as a singleton with no fields, so its methods may be called in
 * any order. Option lists (subjects, versions, books, chapters, knowledge trees) are fetched with
 * GET, and question counts and generated papers with POST, all through NetworkClient on paths
 * passed through twentyOneJyProxyPath. Every response goes through parseSuccessfulResponse, which
 * throws unless "code" is "0". The JSON is then read with lenient helpers that turn missing or
 * mistyped fields into null, empty strings or empty arrays. Entries without a usable integer id
 * are dropped silently instead of failing the whole call.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperDifficultyCount
import cn.fendemex.app.model.SmartPaperElement
import cn.fendemex.app.model.SmartPaperGeneratedQuestion
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.model.SmartPaperQuestionCount
import cn.fendemex.app.model.SmartPaperQuestionGroup
import cn.fendemex.app.model.SmartPaperQuestionOption
import cn.fendemex.app.model.SmartPaperResult
import cn.fendemex.app.model.SmartPaperTreeNode
import cn.fendemex.app.model.buildSmartPaperCategoryBody
import cn.fendemex.app.model.buildSmartPaperKnowledgeBody
import cn.fendemex.app.network.core.NetworkClient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object TwentyOneJyRepository : SmartPaperDataSource {
    override suspend fun getSubjects(stage: Int): List<SmartPaperOption> {
        return getJson(
            path = "/api/v3/common/subjects",
            params = mapOf("stage" to stage, "type" to 2)
        ).dataArray().mapNotNull { element ->
            val item = element.jsonObject
            // Entries whose subjectId is absent or not an integer are dropped, while a missing
            // name becomes an empty string; the version and book lists follow the same rule.
            val id = item.intValue("subjectId") ?: return@mapNotNull null
            SmartPaperOption(id, item.stringValue("subjectName").orEmpty())
        }
    }

    override suspend fun getVersions(stage: Int, subjectId: Int): List<SmartPaperOption> {
        return getJson(
            path = "/api/v3/common/versions",
            params = mapOf("stage" to stage, "subjectId" to subjectId, "type" to 2)
        ).dataArray().mapNotNull { element ->
            val item = element.jsonObject
            val id = item.intValue("versionId") ?: return@mapNotNull null
            SmartPaperOption(id, item.stringValue("versionName").orEmpty())
        }
    }

    override suspend fun getBooks(versionId: Int): List<SmartPaperBook> {
        return getJson(
            path = "/api/v3/common/books",
            params = mapOf("versionId" to versionId, "type" to 2)
        ).dataArray().mapNotNull { element ->
            val item = element.jsonObject
            val id = item.intValue("bookId") ?: return@mapNotNull null
            // grade is optional and stays null when it is absent or not an integer.
            SmartPaperBook(id, item.stringValue("bookName").orEmpty(), item.intValue("grade"))
        }
    }

    /**
     * Top-level chapters start at depth 0, and parseKnowledgeNode raises the depth by one for each
     * nested level.
     */
    override suspend fun getChapters(bookId: Int): List<SmartPaperTreeNode> {
        return getJson(
            path = "/api/v3/common/chapters",
            params = mapOf("bookId" to bookId, "type" to 2)
        ).dataArray().mapNotNull { element ->
            parseKnowledgeNode(element, 0)
        }
    }

    override suspend fun getKnowledge(stage: Int, subjectId: Int): List<SmartPaperTreeNode> {
        return getJson(
            path = "/api/v3/common/knowledge",
            params = mapOf("stage" to stage, "subjectId" to subjectId, "type" to 2)
        ).dataArray().mapNotNull { element ->
            parseKnowledgeNode(element, 0)
        }
    }

    override suspend fun getQuestionCountsByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        typeIds: List<Int>,
        grade: Int?,
        years: List<Int>,
    ): List<SmartPaperQuestionCount> {
        // The category and knowledge variants share one body builder and one endpoint, and differ
        // only in the range key, "categories" versus "knowledge".
        val body = buildQuestionCountBody(
            stage = stage,
            subjectId = subjectId,
            rangeKey = "categories",
            rangeIds = categoryIds,
            typeIds = typeIds,
            grade = grade,
            years = years,
        )
        val response = postJson("/api/v3/papers/question-count2", body)
        return parseQuestionCounts(response)
    }

    override suspend fun getQuestionCountsByKnowledge(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        typeIds: List<Int>,
        grade: Int?,
        years: List<Int>,
    ): List<SmartPaperQuestionCount> {
        val body = buildQuestionCountBody(
            stage = stage,
            subjectId = subjectId,
            rangeKey = "knowledge",
            rangeIds = knowledgeIds,
            typeIds = typeIds,
            grade = grade,
            years = years,
        )
        val response = postJson("/api/v3/papers/question-count2", body)
        return parseQuestionCounts(response)
    }

    /**
     * Counts without an integer typeId are skipped, and a missing total becomes 0. Difficulty rows
     * without an integer "difficult" are dropped, so a type may end up with an empty difficultData
     * list.
     */
    private fun parseQuestionCounts(response: JsonObject): List<SmartPaperQuestionCount> {
        return response.dataArray().mapNotNull { element ->
            val item = element.jsonObject
            val typeId = item.intValue("typeId") ?: return@mapNotNull null
            SmartPaperQuestionCount(
                typeId = typeId,
                typeName = item.stringValue("typeName").orEmpty(),
                total = item.intValue("total") ?: 0,
                difficultData = item.arrayValue("difficultData").mapNotNull { diffElement ->
                    val diff = diffElement.jsonObject
                    val difficult = diff.intValue("difficult") ?: return@mapNotNull null
                    SmartPaperDifficultyCount(
                        difficult = difficult,
                        label = diff.stringValue("difficultLabel").orEmpty(),
                        total = diff.intValue("total") ?: 0,
                    )
                },
            )
        }
    }

    /**
     * The range array is always sent, even when empty, but types, grade and years are added only
     * when supplied. For example, stage 2, subjectId 3, rangeKey "knowledge", rangeIds [10, 11],
     * typeIds [4], grade null and empty years yield
     * {"stage":2,"subjectId":3,"knowledge":[10,11],"mode":1,"types":[4]}.
     */
    private fun buildQuestionCountBody(
        stage: Int,
        subjectId: Int,
        rangeKey: String,
        rangeIds: List<Int>,
        typeIds: List<Int>,
        grade: Int?,
        years: List<Int>,
    ): JsonObject = buildJsonObject {
        put("stage", JsonPrimitive(stage))
        put("subjectId", JsonPrimitive(subjectId))
        put(rangeKey, JsonArray(rangeIds.map { JsonPrimitive(it) }))
        put("mode", JsonPrimitive(1))
        if (typeIds.isNotEmpty()) {
            put("types", JsonArray(typeIds.map { JsonPrimitive(it) }))
        }
        if (grade != null) {
            put("grade", JsonPrimitive(grade))
        }
        if (years.isNotEmpty()) {
            put("years", JsonArray(years.map { JsonPrimitive(it) }))
        }
    }

    override suspend fun createSmartPaperByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int?,
        years: List<Int>,
        scene: String?,
    ): SmartPaperResult {
        // The body comes from the shared model builder, and the response is read by the same
        // parser as the knowledge-based variant.
        val body = buildSmartPaperCategoryBody(stage, subjectId, categoryIds, elements, grade, years, scene)
        val response = postJson("/api/v3/papers/smart-category", body)
        return parseSmartPaperResult(response)
    }

    override suspend fun createSmartPaperByKnowledge(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int?,
        years: List<Int>,
        scene: String?,
    ): SmartPaperResult {
        val body = buildSmartPaperKnowledgeBody(stage, subjectId, knowledgeIds, elements, grade, years, scene)
        val response = postJson("/api/v3/papers/smart-knowledge", body)
        return parseSmartPaperResult(response)
    }

    /**
     * Every parameter value is sent as its toString form, and a null value becomes an empty string
     * rather than being omitted.
     */
    private suspend fun getJson(path: String, params: Map<String, Any?>): JsonObject {
        val response = NetworkClient.get(
            twentyOneJyProxyPath(path),
            params.mapValues { (_, value) -> value?.toString() ?: "" },
        )
        return parseSuccessfulResponse(response)
    }

    private suspend fun postJson(path: String, body: Any): JsonObject {
        val response = NetworkClient.post(twentyOneJyProxyPath(path), body = body)
        return parseSuccessfulResponse(response)
    }

    // Any response whose "code" is not "0" is treated as a failure.
    private fun parseSuccessfulResponse(element: JsonElement): JsonObject {
        val obj = element.jsonObject
        // The code is compared as text content, so both a numeric 0 and the string "0" pass. A
        // missing code, a JSON null or any other value fails. When no "msg" is present, a fixed
        // fallback message is thrown instead.
        if (obj["code"]?.jsonPrimitive?.contentOrNull != "0") {
            error(obj["msg"]?.jsonPrimitive?.contentOrNull ?: "21cnjy request failed")
        }
        return obj
    }

    /**
     * Returns an empty array when the key is missing or holds something other than an array, so
     * callers can map over the result without null checks.
     */
    private fun JsonObject.arrayValue(key: String): JsonArray {
        return this[key] as? JsonArray ?: JsonArray(emptyList())
    }

    private fun JsonObject.dataArray(): JsonArray {
        return arrayValue("data")
    }

    /**
     * Accepts both numbers and numeric strings, so 12 and "12" give 12. Values such as "12.5",
     * JSON null, objects or a missing key give null.
     */
    private fun JsonObject.intValue(key: String): Int? {
        return (this[key] as? JsonPrimitive)?.contentOrNull?.toIntOrNull()
    }

    private fun JsonObject.stringValue(key: String): String? {
        return (this[key] as? JsonPrimitive)?.contentOrNull
    }

    /**
     * Recurses through "childs" and adds one to the depth at each level. A child without an
     * integer id is dropped together with its whole subtree. parentId comes from "upid" and is
     * null when that field is absent.
     */
    private fun parseKnowledgeNode(element: JsonElement, level: Int): SmartPaperTreeNode? {
        val item = element.jsonObject
        val id = item.intValue("id") ?: return null
        return SmartPaperTreeNode(
            id = id,
            name = item.stringValue("name").orEmpty(),
            parentId = item.intValue("upid"),
            depth = level,
            children = item.arrayValue("childs").mapNotNull { child ->
                parseKnowledgeNode(child, level + 1)
            },
        )
    }

    /**
     * Only the first element of the data array is used. An empty or missing data array throws, and
     * a first element that is not an object also throws through jsonObject.
     */
    fun parseSmartPaperResult(response: JsonObject): SmartPaperResult {
        val data = response.dataArray().firstOrNull()?.jsonObject
        if (data == null) {
            error("21cnjy smart paper returned empty data")
        }
        // Fall back to the default title when the upstream one is blank.
        val upstreamTitle = data.stringValue("title").orEmpty()
        return SmartPaperResult(
            title = upstreamTitle.ifBlank { Localization.translate("smart_paper.default_title") },
            groups = data.arrayValue("paperStructure").map { groupElement ->
                val group = groupElement.jsonObject
                SmartPaperQuestionGroup(
                    title = group.stringValue("groupTitle").orEmpty(),
                    groupScore = group.stringValue("groupScore"),
                    questions = group.arrayValue("questions").mapNotNull { parseQuestion(it) },
                )
            },
        )
    }

    /**
     * Questions without an integer questionId are skipped. Sub-questions are parsed by calling
     * back into this method, so they can nest to any depth.
     */
    private fun parseQuestion(element: JsonElement): SmartPaperGeneratedQuestion? {
        val item = element.jsonObject
        val questionId = item.intValue("questionId") ?: return null
        return SmartPaperGeneratedQuestion(
            questionId = questionId,
            stem = item.stringValue("stem").orEmpty(),
            typeName = item.stringValue("typeName").orEmpty(),
            difficultName = item.stringValue("difficultName"),
            score = item.intValue("score"),
            options = parseQuestionOptions(item["options"]),
            subQuestions = parseSubQuestions(item),
        )
    }

    /**
     * Options may arrive as one object or as an array of objects; arrays are flattened and
     * non-object entries ignored. For example, [{"A":"x"},{"B":"y"}] gives the same result as
     * {"A":"x","B":"y"}.
     */
    private fun parseQuestionOptions(element: JsonElement?): List<SmartPaperQuestionOption> {
        return when (element) {
            is JsonArray -> element.flatMap { parseQuestionOptionsElement(it) }
            is JsonObject -> parseQuestionOptionsObject(element)
            else -> emptyList()
        }
    }

    private fun parseQuestionOptionsElement(element: JsonElement): List<SmartPaperQuestionOption> {
        return if (element is JsonObject) {
            parseQuestionOptionsObject(element)
        } else {
            emptyList()
        }
    }

    /**
     * Keys become labels and primitive values become text, both trimmed. A pair with a blank
     * label, blank text or a non-primitive value is dropped.
     */
    private fun parseQuestionOptionsObject(obj: JsonObject): List<SmartPaperQuestionOption> {
        return obj.mapNotNull { (key, value) ->
            val label = key.trim()
            val text = (value as? JsonPrimitive)?.contentOrNull?.trim().orEmpty()
            if (label.isNotBlank() && text.isNotBlank()) {
                SmartPaperQuestionOption(label, text)
            } else {
                null
            }
        }.sortedWith(
            compareBy<SmartPaperQuestionOption> { optionSortIndex(it.label) }
                .thenBy { it.label },
        )
    }

    /**
     * Maps the first letter, ignoring case, to its alphabet index: "b" gives 1 and " c)" gives 2.
     * Labels that do not start with a Latin letter, such as "1", get Int.MAX_VALUE. They sort
     * after all letters and among themselves as plain strings, so "10" comes before "2".
     */
    private fun optionSortIndex(label: String): Int {
        val normalized = label.trim().uppercase()
        return normalized.firstOrNull()?.takeIf { it in 'A'..'Z' }?.let { it - 'A' } ?: Int.MAX_VALUE
    }

    // Sub-questions come from the first non-empty array among these keys.
    private fun parseSubQuestions(item: JsonObject): List<SmartPaperGeneratedQuestion> {
        // The keys are checked in this order, and the sequence stops at the first non-empty one.
        // For example, if "subsets" is empty and "children" holds two items, those two are parsed
        // and "subQuestions" and "subs" are never read. When no key has items, the result is an
        // empty list.
        return listOf("subsets", "children", "subQuestions", "subs")
            .asSequence()
            .map { key -> item.arrayValue(key) }
            .firstOrNull { it.isNotEmpty() }
            ?.mapNotNull { parseQuestion(it) }
            .orEmpty()
    }
}
