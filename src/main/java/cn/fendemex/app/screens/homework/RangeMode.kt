/*
 * Two range modes, Chapter and Knowledge, each holding a fixed labelKey string.
 */
package cn.fendemex.app.screens.homework

enum class RangeMode(
    val labelKey: String
) {
    Chapter("chapter_mode"),
    Knowledge("knowledge_mode")
}
