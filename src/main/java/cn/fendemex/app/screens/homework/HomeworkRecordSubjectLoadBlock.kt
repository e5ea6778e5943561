/*
 * A suspend block that runs a supplied record loader for one fixed subject id and ignores its
 * scope.
 */
package cn.fendemex.app.screens.homework

import kotlinx.coroutines.CoroutineScope

private class HomeworkRecordSubjectLoadBlock(
    private val loadHomeworkRecords: suspend (Int) -> Unit,
    private val subjectId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadHomeworkRecords(subjectId)
    }
}
