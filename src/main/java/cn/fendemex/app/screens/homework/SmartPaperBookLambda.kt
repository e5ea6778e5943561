/*
 * Provides callbacks for the smart paper book picker, chosen by kind, with four captured slots
 * cast per branch. Kind 0 handles a chosen book by resetting selection and chapter state and then
 * starting a chapter load. Kind 1 sends a tapped tree node either to opening the matching book or
 * to expanding it. Any other kind lays out options three per row in a LazyListScope.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.lazy.LazyListScope

/**
 * 智能出卷页面的教材选择、目录节点与选项列表 lambda
 */
class SmartPaperBookLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val state = first as cn.fendemex.app.viewmodel.SmartPaperState
                val selectedBook = second as androidx.compose.runtime.MutableState<cn.fendemex.app.model.SmartPaperBook?>
                val selectedIds = third as androidx.compose.runtime.MutableState<Set<Int>>
                val chapters = fourth as androidx.compose.runtime.MutableState<List<Any>>
                val book = p1 as cn.fendemex.app.model.SmartPaperBook
                selectedBook.value = book
                // The old selection and chapters are emptied and cancelRequest runs before
                // loadChapters, so the screen starts empty for the new book.
                selectedIds.value = emptySet()
                chapters.value = emptyList()
                cn.fendemex.app.screens.homework.HomeworkHelpers.cancelRequest(state)
                state.loadChapters(book.id)
                Unit
            }
            1 -> {
                val selectedBook = first as cn.fendemex.app.model.SmartPaperBook?
                val books = second as List<cn.fendemex.app.model.SmartPaperBook>
                val openBook = third as (cn.fendemex.app.model.SmartPaperBook) -> Unit
                val expandNode = fourth as (cn.fendemex.app.model.SmartPaperTreeNode) -> Unit
                val node = p1 as cn.fendemex.app.model.SmartPaperTreeNode
                // While no book is chosen and books exist, a node is treated as a book: its id is
                // looked up among the books and opened if found, and an unmatched id does nothing.
                // Otherwise the node is expanded.
                if (selectedBook == null && books.isNotEmpty()) {
                    val sameBook = books.find { it.id == node.id }
                    if (sameBook != null) openBook(sameBook)
                } else {
                    expandNode(node)
                }
                Unit
            }
            else -> {
                val options = first as List<Any>
                val getLabel = second as (Any) -> String
                val selectedId = third as Int?
                val onSelectId = fourth as (Int) -> Unit
                val scope = p1 as LazyListScope
                // chunked(3) puts the remainder in the last row, so 7 options give rows of 3, 3
                // and 1. Rows are unkeyed and are identified by position.
                val optionRows = options.chunked(3)
                scope.items(
                    count = optionRows.size,
                    key = null,
                    itemContent = cn.fendemex.app.screens.homework.OptionRowContent(optionRows, getLabel, selectedId, onSelectId)
                )
            }
        }
    }
}
