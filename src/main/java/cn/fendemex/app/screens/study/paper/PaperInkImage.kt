/*
 * Carries an image's byte array together with its width and height.
 */
package cn.fendemex.app.screens.study.paper

data class PaperInkImage(
    val png: ByteArray,
    val width: Int,
    val height: Int,
)
