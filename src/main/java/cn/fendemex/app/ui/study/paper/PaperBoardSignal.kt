/*
 * Serializable message carrying a board status, display mode, track name and sequence number.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields missing from input decode as version 1, op "status",
 * WAITING and ENHANCED.
 */
@Serializable
data class PaperBoardSignal(
    val version: Int = 1,
    val op: String = "status",
    val trackName: String = "",
    val sequence: Long = 0,
    val status: PaperBoardStatus = PaperBoardStatus.WAITING,
    val mode: PaperDisplayMode = PaperDisplayMode.ENHANCED
)
