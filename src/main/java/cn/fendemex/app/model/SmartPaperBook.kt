/*
 * Plain data holder, not marked serializable, with an id, a name and a grade that may be null.
 */
package cn.fendemex.app.model

data class SmartPaperBook(
    val id: Int,
    val name: String,
    val grade: Int?,
)
