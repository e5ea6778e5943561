/*
 * Carries one work record: its ids, content, service type, mark, counts, score, state and
 * timestamps, plus optional names for the linked class, lesson, group, team and user.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the encoder and decoder; because the five name fields default to
 * null, input without them still decodes.
 */
@Serializable
data class WorkVerbose(
    val id: Int,
    val classId: Int?,
    val lessonId: Int?,
    val groupId: Int?,
    val teamId: Int?,
    val userId: Int,
    val subject: Int?,
    val content: String,
    val serviceType: Int,
    val mark: String?,
    val all: Int,
    val right: Int,
    val unanswered: Int,
    val score: Int,
    val state: Int,
    val createTime: String,
    val updateTime: String,
    val className: String? = null,
    val lessonName: String? = null,
    val groupName: String? = null,
    val teamName: String? = null,
    val username: String? = null
)
