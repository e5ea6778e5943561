/*
 * Looks up the member count of each class's IM group and returns it keyed by class id, skipping
 * any group entry it cannot parse.
 */
package cn.fendemex.app.screens.home

import cn.fendemex.app.im.IMClient

private suspend fun groupMemberCounts(classIds: List<Int>): Map<Int, Int> {
    // Class ids become group ids with a "c_" prefix, e.g. 42 becomes "c_42".
    val result = IMClient.getInstance().getGroupsInfo(classIds.map { "c_$it" })
    // A missing or non-list "groups" value yields an empty map.
    val groups = result["groups"] as? List<*> ?: emptyList<Any?>()
    return groups.mapNotNull { item ->
        val group = item as? Map<*, *> ?: return@mapNotNull null
        // Strips the prefix back, so "c_42" maps to 42; a non-numeric remainder drops the entry.
        val groupId = (group["groupId"] as? String)?.removePrefix("c_")?.toIntOrNull() ?: return@mapNotNull null
        // If two entries share an id, toMap keeps the last one.
        val memberCount = (group["memberCount"] as? Number)?.toInt() ?: return@mapNotNull null
        groupId to memberCount
    }.toMap()
}
