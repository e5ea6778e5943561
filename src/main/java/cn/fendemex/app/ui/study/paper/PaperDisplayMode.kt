/*
 * Serializable choice among three paper display modes: enhanced, original, or black and white.
 */
package cn.fendemex.app.ui.study.paper

import kotlinx.serialization.Serializable

@Serializable
enum class PaperDisplayMode {
    ENHANCED,
    ORIGINAL,
    BLACK_WHITE
}
