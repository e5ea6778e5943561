package cn.fendemex.app.ui

import cn.fendemex.app.AndroidAppHooks

/**
 * Loads the IM member counts for the given group ids.
 */
internal class ImMemberCountsRefresher(private val hooks: ToastDisplay) : suspend (List<Int>) -> Map<Int, Int> {
    /**
     * hooks must be an AndroidAppHooks; any other ToastDisplay makes the cast throw
     * ClassCastException.
     */
    override suspend operator fun invoke(groupIds: List<Int>): Map<Int, Int> =
        (hooks as AndroidAppHooks).loadImMemberCounts(groupIds)
}
