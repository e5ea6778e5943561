/*
 * Shows a screen of homework records, loading the first 50 through homeworkState.getWorks when it
 * enters composition and clearing a shared isLoading flag from the success or failure callback. A
 * role 7 user gets a table with a header row over a LazyColumn, or a spinner or empty text in its
 * place. Any other user gets a subject tab row whose choice reloads the list through loadWorks,
 * above a three-column grid grouped by day. Both layouts read homeworkState.workList as it stands
 * when they compose, and they swap to a spinner while isLoading is true.
 */
@file:JvmName("HomeworkRecordContent")

package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.components.SubjectTabSelector
import cn.fendemex.app.model.WorkVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.HomeworkState

import kotlinx.coroutines.launch

/**
 * 作业记录内容组件
 */
@Composable
fun HomeworkRecordContent(
    appState: AppState,
    homeworkState: HomeworkState,
    onBack: () -> Unit,
    onItemClick: (String) -> Unit
) {
    // Remembered so the flag survives recomposition; the launched effect, loadWorks and both
    // layouts share this one instance, and its value alone decides whether the spinner replaces
    // the list.
    val isLoading = remember { mutableStateOf(false) }

    // 初始化加载数据
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition. The flag is cleared by the
        // success or failure callback, or the catch.
        isLoading.value = true
        println("作业记录开始加载")
        // The catch only covers what getWorks throws while being called; failures it reports
        // through onFailure clear the flag in that callback instead.
        try {
            // Requests the first page of at most 50 records of all subjects, the selection the
            // subject tabs start with. Role 7 sees every user's records, any other role its own.
            homeworkState.getWorks(
                userId = appState.currentUser?.takeIf { it.role != 7 }?.id,
                subject = 0,
                pageNo = 1,
                pageSize = 50,
                onFailure = { isLoading.value = false },
                onSuccess = {
                    println("作业记录加载成功: ${homeworkState.workList.size} 条数据")
                    isLoading.value = false
                }
            )
        } catch (e: Exception) {
            println("加载作业记录失败: ${e.message}")
            isLoading.value = false
        }
    }

    // Read on every recomposition and used only to pick the layout; the initial request above
    // applied the same role test to choose its userId.
    val isParentRole = appState.currentUser?.role == 7

    // 角色 7 使用表格布局
    if (isParentRole) {
        val workList = homeworkState.workList
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部栏
            AppTopBar(
                title = Localization.translate("home_work.homework_record"),
                showBack = true,
                onBackClick = onBack
            )

            // 表头
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(horizontal = 14.dp, vertical = 16.dp)
                    .background(AppColors.pageBackground),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The four weights sum to 4.36, so the name column gets 1.1 / 4.36, about a
                // quarter of the row width inside the padding, and submit time gets about 37
                // percent.
                Text(
                    text = Localization.translate("personal_info.name"),
                    fontSize = 14.sp,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1.1f),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                Text(
                    text = Localization.translate("home_work.subject"),
                    fontSize = 14.sp,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(0.8f),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                Text(
                    text = Localization.translate("home_work.accuracy_rate"),
                    fontSize = 14.sp,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(0.86f),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                Text(
                    text = Localization.translate("home_work.submit_time"),
                    fontSize = 14.sp,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1.6f),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }

            // 列表内容
            if (isLoading.value) {
                // Loading is checked before emptiness, so while a request runs the spinner hides
                // whatever list is already held.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingBox()
                }
            } else if (workList.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "暂无作业记录", color = AppColors.emptyTextColor, fontSize = 16.sp)
                }
            } else {
                // The builder lambda is rebuilt only when workList or onItemClick compares unequal
                // to the remembered keys; otherwise LazyColumn receives the same lambda instance.
                val listContent: LazyListScope.() -> Unit = remember(workList, onItemClick) {
                    {
                        // Each work is a table row: user, subject, right/all and submit time.
                        items(workList.size) { index ->
                            HomeworkRecordItemLambda(workList, 1, onItemClick)(this, index)
                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = listContent
                )
            }
        }
    } else {
        // 其他角色使用按天分组网格布局
        val workList = homeworkState.workList

        // 选课改变时重新加载
        fun loadWorks(subjectId: Int) {
            println("作业记录开始加载")
            // The flag is raised before the request so the grid gives way to the spinner until one
            // of the callbacks or the catch lowers it.
            isLoading.value = true
            try {
                // Unlike the initial load, this always sends the current user's id; only the
                // subject and the fixed first page of 50 come from the call.
                homeworkState.getWorks(
                    userId = appState.currentUser?.id,
                    subject = subjectId,
                    pageNo = 1,
                    pageSize = 50,
                    onFailure = { isLoading.value = false },
                    onSuccess = {
                        println("作业记录加载成功: ${homeworkState.workList.size} 条数据")
                        isLoading.value = false
                    }
                )
            } catch (e: Exception) {
                println("加载作业记录失败: ${e.message}")
                isLoading.value = false
            }
        }

        // Keyed only on homeworkState. This is safe to reuse because loadWorks captures only
        // isLoading, which is remembered, homeworkState, which is the key, and the app-wide
        // appState.
        val onSubjectSelected: (Int) -> Unit = remember(homeworkState) { ::loadWorks }

        // Top bar and tabs stay fixed at the top; the spinner or grid below fills the remaining
        // height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部栏
            AppTopBar(
                title = Localization.translate("home_work.homework_record"),
                showBack = true,
                onBackClick = onBack
            )

            // 选课 Tab
            val coroutineScope = rememberCoroutineScope()
            // Each tab tap launches a coroutine in the composition's scope, which is cancelled
            // when the screen leaves composition; for example, a tab whose id is 3 leads to
            // loadWorks(3) and getWorks with subject 3.
            val actionCallback: (Int) -> Unit = remember(coroutineScope, onSubjectSelected) {
                { subjectId -> coroutineScope.launch { onSubjectSelected(subjectId) } }
            }
            // The Int passed to actionCallback becomes the subject in loadWorks; the "all" tab
            // reports null, which is subject 0.
            SubjectTabSelector(onSubjectSelected = { subject -> actionCallback(subject?.id ?: 0) })

            // 加载状态
            if (isLoading.value) {
                // There is no empty-state text in this layout; an empty list yields no dates and
                // so a grid with no items.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingBox()
                }
            } else {
                // 按创建时间排序
                val sortedList = workList.sortedWith(compareBy { it.createTime })
                // The day key is the text before the first "T"; a value "xTy" groups under "x",
                // and a value without "T" becomes its own whole key. groupBy keeps keys in
                // first-seen order, so days follow the sorted order.
                val groupedByDate = sortedList.groupBy { it.createTime.substringBefore("T") }
                // The key list keeps the map's insertion order, giving earliest day first.
                val dates = groupedByDate.keys.toList()

                // 网格布局：按天分组显示
                val gridCallback: LazyGridScope.() -> Unit = remember(dates, groupedByDate, onItemClick) {
                    {
                        // Each day first emits a header spanning maxLineSpan, which is all three
                        // columns here, so every day's cards start on a fresh row.
                        dates.forEach { date ->
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                // The header shows the raw day key as cut from createTime, with no
                                // formatting or translation.
                                Text(text = date)
                            }
                            // Keys come from the same map, so the lookup always finds a list.
                            // orEmpty only satisfies the nullable type.
                            // Each work of the day is a grid card: photo, mark badge and count.
                            val dayWorks = groupedByDate[date].orEmpty()
                            // Cards are emitted by index without keys, so the grid identifies them
                            // by position within the day.
                            items(dayWorks.size) { index ->
                                HomeworkRecordItemLambda(dayWorks, 0, onItemClick)(this, index)
                            }
                        }
                    }
                }
                // With three fixed columns a day holding four works fills one full row and one
                // card on the next, and the following day's header then begins a new row.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = gridCallback
                )
            }
        }
    }
}
