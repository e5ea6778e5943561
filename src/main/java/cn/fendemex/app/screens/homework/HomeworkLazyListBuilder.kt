/*
 * Builds the homework screen's lazy list content as a function object: calling it with a
 * LazyListScope adds two items in order, the photo input item first and then the compose item. The
 * constructor values are only forwarded. The MutableState holders are passed by reference to
 * HomeworkComposeContent, so whatever it writes into them is seen by whoever created them.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import cn.fendemex.app.viewmodel.OneToManyState

/**
 * Holds everything both items need, so one instance can be handed straight to a lazy list as its
 * content lambda.
 */
internal class HomeworkLazyListBuilder(
    private val bitmap: ImageBitmap,
    private val onRetake: () -> Unit,
    private val onSubmit: () -> Unit,
    private val state: OneToManyState,
    private val scope: kotlinx.coroutines.h0_2,
    private val onStudentIdsChange: (Set<String>) -> Unit,
    private val title: String,
    private val showDatePicker: MutableState<Boolean>,
    private val dueDate: MutableState<String>,
    private val hideTime: MutableState<Boolean>,
    private val selectedStudentIds: MutableState<Set<String>>,
    private val isCreatingFromFeedback: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The input item always gets uploading = false and null messages. It receives onRetake as
        // both the retake and the back callback, so both actions run the same lambda.
        listScope.item {
            HomeworkInputContent(
                bitmap = bitmap,
                uploading = false,
                message = null,
                successMessage = null,
                onSubmit = onSubmit,
                onRetake = onRetake,
                onBack = onRetake
            )
        }
        // Gets the same bitmap as the first item, plus the coroutine scope and the shared state
        // holders.
        listScope.item {
            HomeworkComposeContent(
                state = state,
                bitmap = bitmap,
                scope = scope,
                onStudentIdsChange = onStudentIdsChange,
                title = title,
                showDatePicker = showDatePicker,
                dueDate = dueDate,
                hideTime = hideTime,
                selectedStudentIds = selectedStudentIds,
                isCreatingFromFeedback = isCreatingFromFeedback
            )
        }
    }
}
