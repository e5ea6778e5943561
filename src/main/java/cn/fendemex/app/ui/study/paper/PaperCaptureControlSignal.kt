/*
 * Serializable control message naming an operation for an owner and request; omitted fields
 * default to version 1, an empty track name, WAITING status and inactive.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

@Serializable
data class PaperCaptureControlSignal(
    val version: Int = 1,
    val op: String,
    val ownerId: String,
    val requestId: String,
    val trackName: String = "",
    val status: PaperBoardStatus = PaperBoardStatus.WAITING,
    val active: Boolean = false
)
