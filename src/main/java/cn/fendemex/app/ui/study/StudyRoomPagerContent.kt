/*
 * A composable lambda that draws a HorizontalPager driven by pagerState, but only while
 * classListState holds at least one class. Each page is drawn by a StudyRoomSlotContent built from
 * 1, classListState and pageContent. The padding is 0.dp for the "class_group_user" role and 2.dp
 * for any other role, including null.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.model.UserClassVerbose

internal class StudyRoomPagerContent(
    private val pagerState: PagerState,
    private val roleType: String?,
    private val classListState: MutableState<List<UserClassVerbose>>,
    private val pageContent: @Composable PagerScope.(Int) -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Reading classListState.value here makes the pager appear or vanish on recomposition when
        // the list switches between empty and non-empty.
        if (classListState.value.isNotEmpty()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(if (roleType == "class_group_user") 0.dp else 2.dp),
                pageContent = StudyRoomSlotContent(1, classListState, pageContent)
            )
        }
    }
}
