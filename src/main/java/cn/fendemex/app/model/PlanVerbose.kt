/*
 * Carries one plan's prices, term, status and descriptive text as a kotlinx-serializable value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input and are left out of encoded output unless
 * encodeDefaults is on.
 */
@Serializable
data class PlanVerbose(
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
