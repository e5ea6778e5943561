package cn.fendemex.app.ui

import cn.fendemex.app.AndroidAppHooks

internal class ImMemberCountsLoader(private val hooks: ToastDisplay) {
    /**
     * hooks must be an AndroidAppHooks; any other ToastDisplay makes the cast throw
     * ClassCastException.
     */
    suspend operator fun invoke(groupIds: List<Int>): Map<Int, Int> =
        (hooks as AndroidAppHooks).loadImMemberCounts(groupIds)
}
