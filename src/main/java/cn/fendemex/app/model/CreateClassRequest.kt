/*
 * Serializable data for creating a class; decoding needs name, size and rule, and any omitted
 * optional field decodes as null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateClassRequest(
    val teacherId: Int? = null,
    val secondTeacherId: Int? = null,
    val name: String,
    val size: Int,
    val type: Int? = null,
    val rule: String,
    val intro: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
)
