/*
 * Serializable wrapper carrying one integer score, converted through kotlinx.serialization.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoreData(
    val score: Int,
)
