/*
 * Holds one plan's details decoded via kotlinx.serialization; absent features or intro decode as
 * empty strings, absent timestamps as null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PlanDetailResponse(
    val id: Int,
    val name: String,
    val initialPrice: Float,
    val price: Float,
    val term: Int,
    val features: String = "",
    val status: Int,
    val intro: String = "",
    val createTime: String? = null,
    val updateTime: String? = null,
)
