/*
 * Delegates book lookup for a version id to the state's repository.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperBook

internal suspend fun SmartPaperState.loadBooks(versionId: Int): List<SmartPaperBook> {
    return repository.getBooks(versionId)
}
