/*
 * Carries one service plan's identifiers, prices, term and descriptive fields as serializable
 * data.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires every field without a default, while fields with defaults may be absent.
 */
@Serializable
data class ServicePlanVerbose(
    val id: Int,
    val name: String,
    val type: Int,
    val serviceId: Int,
    val planId: Int,
    val status: Int,
    val initialPrice: Float,
    val price: Float,
    val term: Int,
    val features: String = "",
    val intro: String = "",
    val bookCount: Int = 0,
    val createTime: String? = null,
    val updateTime: String? = null,
)
