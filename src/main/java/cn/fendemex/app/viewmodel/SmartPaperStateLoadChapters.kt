/*
 * Delegates chapter-tree lookup for a book id to the state's repository.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperTreeNode

internal suspend fun SmartPaperState.loadChapters(bookId: Int): List<SmartPaperTreeNode> {
    return repository.getChapters(bookId)
}
