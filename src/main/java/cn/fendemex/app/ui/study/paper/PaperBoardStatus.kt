/*
 * Serializable set of states that a PaperBoardSignal can report.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

@Serializable
enum class PaperBoardStatus {
    IDLE,
    STARTING,
    ALIGNING,
    LIVE,
    HELD,
    NO_PAPER,
    PAPER_MOVED,
    CAMERA_OFF,
    UNSUPPORTED,
    ERROR,
    /**
     * PaperBoardSignal uses this as its default status.
     */
    WAITING
}
