/*
 * Binds the homework state and loading flag once, so callers load records by passing only a
 * subject id.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.HomeworkState

private class HomeworkRecordLoadReference(
    private val homeworkState: HomeworkState,
    private val isLoading: MutableState<Boolean>,
) : suspend (Int) -> Unit {
    override suspend fun invoke(subjectId: Int) {
        return loadHomeworkRecords(homeworkState, isLoading, subjectId)
    }
}
