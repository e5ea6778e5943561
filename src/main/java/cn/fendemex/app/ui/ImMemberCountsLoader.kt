/*
 * Adapts the hooks' IM member count lookup into a suspend function mapping group ids to counts.
 */
package cn.fendemex.app.ui

import cn.fendemex.app.AndroidAppHooks

internal class ImMemberCountsLoader(private val hooks: ToastDisplay) : suspend (List<Int>) -> Map<Int, Int> {
    override suspend operator fun invoke(groupIds: List<Int>): Map<Int, Int> =
        (hooks as AndroidAppHooks).loadImMemberCounts(groupIds)
}
