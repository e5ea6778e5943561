/*
 * Turns a plan-list JSON tree into a PlanListResponse or ServicePlanListResponse, decoding from
 * the object itself when it has a "list" key, else from its "data" field, else from the whole
 * object. Both parsers share one lenient Json configuration.
 */
@file:JvmName("PackageModelKt")

package cn.fendemex.app.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Lenient settings: unknown keys are skipped, invalid values for fields with defaults take the
 * default, and missing nullable fields decode as null.
 */
private val planListJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
}

// The list may sit at the top level or be wrapped in a "data" field.
fun parsePlanListResponse(response: JsonElement): PlanListResponse {
    // Non-object input, such as a JSON array, throws IllegalArgumentException before any decoding.
    val responseObject = response as? JsonObject
        ?: throw IllegalArgumentException("Expected a plan list object")
    // Example: {"data":{"list":[]}} decodes the inner object, while {"list":[]} is decoded as is.
    val root = if (responseObject.containsKey("list")) response else responseObject["data"] ?: response
    return planListJson.decodeFromJsonElement(PlanListResponse.serializer(), root)
}

fun parseServicePlanListResponse(response: JsonElement): ServicePlanListResponse {
    val responseObject = response as? JsonObject
        ?: throw IllegalArgumentException("Expected a service plan list object")
    val root = if (responseObject.containsKey("list")) response else responseObject["data"] ?: response
    return planListJson.decodeFromJsonElement(ServicePlanListResponse.serializer(), root)
}
