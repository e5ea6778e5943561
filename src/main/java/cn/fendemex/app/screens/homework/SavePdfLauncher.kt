package cn.fendemex.app.screens.homework

import android.content.Context
import android.net.Uri
import android.widget.Toast
import cn.fendemex.app.Localization
import cn.fendemex.app.model.SmartPaperResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renders the paper PDF in the background and reports success or failure with a toast. */
internal suspend fun savePdfLauncher(
    context: Context,
    result: SmartPaperResult,
    uri: Uri
) {
    // Only the success flag leaves the IO block; the failure cause is dropped.
    val saved = withContext(Dispatchers.IO) {
        runSmartPaperPdfOperation { savePdfWriter(context, result, uri) }.isSuccess
    }
    // Shown after returning from IO, on the caller's dispatcher.
    Toast.makeText(
        context,
        if (saved) Localization.translate("smart_paper.pdf_saved") else Localization.translate("smart_paper.pdf_save_failed"),
        Toast.LENGTH_SHORT
    ).show()
}
