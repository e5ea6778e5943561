/*
 * Serializable snapshot record pairing an id and URL with integer width and height.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

@Serializable
data class PaperSnapshot(
    val id: String,
    val url: String,
    val width: Int,
    val height: Int
)
