/*
 * Holds a viewport rectangle as its top-left corner plus width and height.
 */
package cn.fendemex.app.ui.study.paper

data class PaperViewport(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float,
) {
    companion object
}
