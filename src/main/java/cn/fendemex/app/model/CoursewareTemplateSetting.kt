/*
 * Serializable typed, named set of courseware templates; when keys are missing, defaultUseModel
 * decodes as null and useModelType as 2.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CoursewareTemplateSetting(
    val type: Int,
    val name: String,
    val templates: List<CoursewareTemplate>,
    val defaultUseModel: CoursewareTemplate? = null,
    val useModelType: Int? = 2,
)
