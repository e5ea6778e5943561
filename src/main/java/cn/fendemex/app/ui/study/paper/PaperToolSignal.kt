/*
 * Serializable message for one paper tool operation on an owner's track, ordered by sequence.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take their declared defaults.
 */
@Serializable
data class PaperToolSignal(
    val version: Int = 1,
    val op: String,
    val ownerId: String,
    val trackName: String,
    val sequence: Long,
    val mode: PaperDisplayMode = PaperDisplayMode.ENHANCED,
    val snapshot: PaperSnapshot? = null,
    val imageId: String = "live",
    val x: Float = 0f,
    val y: Float = 0f,
)
