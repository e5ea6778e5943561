/*
 * Describes a change to one class, identified by id; every other field is nullable and defaults to
 * null, so a request may leave it out.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires only id when decoding, because each other property has a
 * default.
 */
@Serializable
data class UpdateClassRequest(
    val id: Int,
    val teacherId: Int? = null,
    val secondTeacherId: Int? = null,
    val name: String? = null,
    val size: Int? = null,
    val type: Int? = null,
    val rule: String? = null,
    val intro: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null
)
