package cn.fendemex.app.screens.homework

import android.content.Context
import android.widget.Toast
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.SmartPaperState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builds a share intent for the paper PDF in the background and starts it, or shows a toast on failure. */
internal suspend fun shareResultLauncher(
    state: SmartPaperState,
    context: Context
) {
    // Without a paper result this returns silently, with neither a share sheet nor a toast.
    val result = state.paperResult ?: return
    val intent = withContext(Dispatchers.IO) {
        runSmartPaperPdfOperation { SmartPaperPdfSharer.createShareIntent(context, result) }
    }
    // Runs after withContext returns, so the activity starts on the caller's dispatcher, not IO.
    intent.onSuccess { context.startActivity(it) }
    if (intent.isFailure) Toast.makeText(context, Localization.translate("smart_paper.pdf_share_failed"), Toast.LENGTH_SHORT).show()
}
