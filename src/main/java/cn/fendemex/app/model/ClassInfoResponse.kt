package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any field without a default is missing; intro and times may be omitted.
 */
@Serializable
data class ClassInfoResponse(
    val id: Int, // 班级 ID
    val teacherId: Int, // 班级创建人 ID
    val name: String, // 班级名称
    val size: Int, // 班级人数
    val type: Int, // 班级类型
    val status: Int, // 班级状态
    val rule: String,
    val intro: String? = null, // 班级简介
    val beginTime: String? = null, // 班级开始时间
    val endTime: String? = null // 班级结束时间
)
