/*
 * One tree node with its nullable parent id, depth and nested child nodes.
 */
package cn.fendemex.app.model

data class SmartPaperTreeNode(
    val id: Int,
    val name: String,
    val parentId: Int?,
    val depth: Int,
    val children: List<SmartPaperTreeNode> = emptyList(),
)
