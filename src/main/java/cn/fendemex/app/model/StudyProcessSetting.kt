/*
 * Uses kotlinx @Serializable for a process type and name with two entry condition integers.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class StudyProcessSetting(
    val type: Int,
    val name: String,
    val enterPkCondition: Int,
    val enterChatCondition: Int,
)
