/*
 * Page orientation, where UNKNOWN marks degenerate or absent corners.
 */
package cn.fendemex.image

/**
 * 判断纸面方向。
 */
enum class DocumentRotation {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN,
}
