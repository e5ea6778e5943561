package cn.fendemex.app.ui

import cn.fendemex.app.AndroidAppHooks

/**
 * Loads the IM member count of one class (its group), as the home's class list asks for it; null
 * when IM has no count for it.
 */
internal class ImMemberCountsRefresher(private val hooks: ToastDisplay) : suspend (Int) -> Int? {
    /**
     * hooks must be an AndroidAppHooks; any other ToastDisplay makes the cast throw
     * ClassCastException.
     */
    override suspend operator fun invoke(classId: Int): Int? =
        (hooks as AndroidAppHooks).loadImMemberCounts(listOf(classId))[classId]
}
