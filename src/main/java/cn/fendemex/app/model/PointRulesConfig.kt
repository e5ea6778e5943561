/*
 * Serializable point settings: a version, a daily total cap and per-type rules.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointRulesConfig(
    val version: Int = 0,
    val dailyTotalCap: Int = 200,
    val rules: List<PointRule> = emptyList()
)
