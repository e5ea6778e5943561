/*
 * Plain id and name pair for a selectable choice.
 */
package cn.fendemex.app.model

data class SmartPaperOption(
    val id: Int,
    val name: String
)
