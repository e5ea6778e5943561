/*
 * Plain data holder, not marked serializable, grouping an integer difficult value, a label and a
 * total.
 */
package cn.fendemex.app.model

data class SmartPaperDifficultyCount(
    val difficult: Int,
    val label: String,
    val total: Int,
)
