/*
 * A suspend block that prints a load message and then loads homework records for subject id 0,
 * sharing the given loading state.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.HomeworkState
import kotlinx.coroutines.CoroutineScope

private class HomeworkRecordLoadBlock(
    private val homeworkState: HomeworkState,
    private val isLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        println("作业记录模块界面加载")
        // Subject id 0 is fixed here; the per-subject block passes its own id instead.
        loadHomeworkRecords(homeworkState, isLoading, 0)
    }
}
