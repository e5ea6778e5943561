/*
 * Builds one pager page ranking a class's members by points. It picks the class at the page index,
 * drops entries for both of its teachers, and swaps each remaining amount for the user's total
 * where one exists. It then shows the sorted result in a ranking list, and for students it adds a
 * personal card that gets the same sorted list.
 */
package cn.fendemex.app.screens.rank

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.PointClassVerbose
import cn.fendemex.app.model.PointTotalVerbose
import cn.fendemex.app.viewmodel.AppState

class ClassRankPage(
    private val classes: List<ClassVerbose>,
    private val pointsByClass: Map<Int, List<PointClassVerbose>>,
    private val totalPoints: List<PointTotalVerbose>,
    private val appState: AppState
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        index: Int
    ) {
        // The index must lie inside classes, or this throws IndexOutOfBoundsException.
        val classData = classes[index]
        // A class with no entry in pointsByClass gives an empty list. For example, with teacherId
        // 5, entries for users 5, 7 and 9 leave users 7 and 9.
        val pointsList = pointsByClass[classData.id]?.let { list ->
            list.filter { pointCls -> pointCls.userId != classData.teacherId && pointCls.userId != classData.secondTeacherId }
        } ?: emptyList()

        // Replace each entry's points with the user's total points where one is known
        val totalPointsMap = totalPoints.associate { it.userId to it.amount }
        // If totalPoints repeats a userId, the last amount wins. Highest points come first, and
        // ties sort by username, ignoring case.
        val mergedList = pointsList.map { pointCls ->
            val total = totalPointsMap[pointCls.userId]
            // copy keeps every other field and replaces only amount.
            if (total != null) pointCls.copy(amount = total) else pointCls
        }.sortedWith(compareByDescending<PointClassVerbose> { it.amount }
            .thenBy { (it.username ?: "").lowercase() })

        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 26.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // weight(1f) makes the list fill the height left over, so the card below stays visible
            // at the bottom.
            RankingList(
                items = mergedList,
                modifier = Modifier.weight(1f)
            )

            // Personal ranking card — only for students
            if (appState.isStudent) {
                PersonalRankingCard(
                    user = appState.currentUser,
                    classPoints = mergedList,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                )
            }
        }
    }
}
