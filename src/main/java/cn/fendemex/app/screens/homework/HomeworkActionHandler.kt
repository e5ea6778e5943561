package cn.fendemex.app.screens.homework

import kotlinx.coroutines.launch

/**
 * Result callback of the homework screens; [kind] fixes what target, first and second hold.
 *
 * Kind 0 is the create-work failure callback of the photo submission: target is the
 * HomeworkPhotoSubmission, first the flow id and second the entry. The failure message is reported
 * as homework_create_failed and shown as the submission error.
 *
 * Kind 1 is the smart-paper PDF save result (target SmartPaperState, first the scope, second the
 * Context): the Uri the system file picker created, or null when the user cancelled. The PDF is
 * written to it in the background.
 */
class HomeworkActionHandler(
    private val target: Any,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val submission = target as HomeworkPhotoSubmission
                val message = p1 as String
                submission.reportCreateFailure(first as String, second as String, message)
                submission.showError(message)
            }
            1 -> {
                val state = target as cn.fendemex.app.viewmodel.SmartPaperState
                val uri = p1 as? android.net.Uri ?: return
                val result = state.paperResult ?: return
                (first as kotlinx.coroutines.CoroutineScope).launch {
                    savePdfLauncher(second as android.content.Context, result, uri)
                }
            }
        }
    }
}
