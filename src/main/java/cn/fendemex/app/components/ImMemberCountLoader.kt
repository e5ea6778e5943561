/*
 * Prepares joinable classes by loading their members through loadMissingClassUsers. It then
 * fetches remote counts only for classes without a positive stored memberCount, and merges the
 * result into imMemberCountMap.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.viewmodel.ClassState
import kotlinx.coroutines.CoroutineScope

internal class ImMemberCountLoader(
    private val joinableClassList: List<ClassVerbose>,
    private val loadImMemberCounts: suspend (List<Int>) -> Map<Int, Int>,
    private val imMemberCountMap: MutableState<Map<Int, Int>>,
    private val loadedClassIds: MutableState<Set<Int>>,
    private val classState: ClassState,
    private val classMembersMap: MutableState<MutableMap<Int, List<UserGroupVerbose>>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val classIds = joinableClassList.map { it.id }
        loadMissingClassUsers(loadedClassIds, classState, classMembersMap, ArrayList(classIds))

        // A null count counts as 0, so counts null, 0 and 4 select the first two classes.
        val classIdsMissingDatabaseCount = joinableClassList.filter { (it.memberCount ?: 0) <= 0 }
        if (classIdsMissingDatabaseCount.isEmpty()) return

        val remoteCounts = loadImMemberCounts(classIdsMissingDatabaseCount.map { it.id })
        if (remoteCounts.isNotEmpty()) {
            // Map addition keeps old entries, and remote counts replace values under equal keys.
            imMemberCountMap.value = imMemberCountMap.value + remoteCounts
        }
    }
}
