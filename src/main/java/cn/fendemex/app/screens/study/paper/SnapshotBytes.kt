/*
 * Carries a byte array under a string id, plus width and height.
 */
package cn.fendemex.app.screens.study.paper

data class SnapshotBytes(
    val id: String,
    val bytes: ByteArray,
    val width: Int,
    val height: Int,
)
