/*
 * Builds JSON request bodies from element lists and id ranges, and flattens node trees into lists.
 * The category and knowledge builders differ only in the key holding the ids, "categories" or
 * "knowledge", and both delegate to one private builder. That builder always writes stage,
 * subjectId, the ids, elements and formulaType, and writes the other fields only when they carry a
 * value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/**
 * Shared by both public builders; rangeKey names the id array, so rangeKey "knowledge" with ids
 * [3, 5] yields "knowledge": [3, 5].
 */
private fun buildSmartPaperBody(
    stage: Int,
    subjectId: Int,
    rangeKey: String,
    rangeIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int?,
    years: List<Int>,
    scene: String?,
    formulaType: Int
): JsonObject = buildJsonObject {
    put("stage", JsonPrimitive(stage))
    put("subjectId", JsonPrimitive(subjectId))
    put(rangeKey, buildJsonArray {
        rangeIds.forEach { id -> add(JsonPrimitive(id)) }
    })
    put("elements", buildJsonArray {
        elements.forEach { element ->
            add(buildJsonObject {
                put("type", JsonPrimitive(element.type))
                put("amount", JsonPrimitive(element.amount))
                put("difficult", JsonPrimitive(element.difficult))
                // A null baseType leaves the key out rather than writing JSON null.
                element.baseType?.let { put("baseType", JsonPrimitive(it)) }
            })
        }
    })
    put("formulaType", JsonPrimitive(formulaType))
    grade?.let { put("grade", JsonPrimitive(it)) }
    // An empty years list writes no "years" key at all.
    if (years.isNotEmpty()) {
        put("years", buildJsonArray { years.forEach { year -> add(JsonPrimitive(year)) } })
    }
    // Null, empty or whitespace-only scene values are dropped.
    scene?.takeIf { it.isNotBlank() }?.let { put("scene", JsonPrimitive(it)) }
}

fun buildSmartPaperCategoryBody(
    stage: Int,
    subjectId: Int,
    categoryIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int? = null,
    years: List<Int> = emptyList(),
    scene: String? = null,
    formulaType: Int = 2
): JsonObject = buildSmartPaperBody(
    stage = stage,
    subjectId = subjectId,
    rangeKey = "categories",
    rangeIds = categoryIds,
    elements = elements,
    grade = grade,
    years = years,
    scene = scene,
    formulaType = formulaType
)

fun buildSmartPaperKnowledgeBody(
    stage: Int,
    subjectId: Int,
    knowledgeIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int? = null,
    years: List<Int> = emptyList(),
    scene: String? = null,
    formulaType: Int = 2
): JsonObject = buildSmartPaperBody(
    stage = stage,
    subjectId = subjectId,
    rangeKey = "knowledge",
    rangeIds = knowledgeIds,
    elements = elements,
    grade = grade,
    years = years,
    scene = scene,
    formulaType = formulaType
)

/**
 * Depth-first pre-order: root A with children B (holding C) and D gives A, B, C, D; an empty list
 * gives an empty list.
 */
fun flattenKnowledgeNodes(nodes: List<SmartPaperTreeNode>): List<SmartPaperTreeNode> = nodes.flatMap { node ->
    listOf(node) + flattenKnowledgeNodes(node.children)
}

/**
 * Same traversal as flattenKnowledgeNodes, so both return equal lists for equal input.
 */
fun flattenSmartPaperNodes(nodes: List<SmartPaperTreeNode>): List<SmartPaperTreeNode> = nodes.flatMap { node ->
    listOf(node) + flattenSmartPaperNodes(node.children)
}
