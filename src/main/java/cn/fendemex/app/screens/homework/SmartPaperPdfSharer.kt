/*
 * Builds a share-sheet Intent for a smart paper result. It loads the images, draws the result into
 * a PdfDocument written to a cache file, and only then creates a FileProvider content URI to
 * attach.
 */
package cn.fendemex.app.screens.homework

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import cn.fendemex.app.Localization
import cn.fendemex.app.model.SmartPaperResult
import java.io.File

internal object SmartPaperPdfSharer {
    suspend fun createShareIntent(context: Context, result: SmartPaperResult): Intent {
        val images = loadSmartPaperImages(result, context)
        // Results that map to the same file name overwrite each other, because outputStream
        // truncates an existing file.
        val shareDir = File(context.cacheDir, "shared_papers").apply { mkdirs() }
        val pdfFile = File(shareDir, toPdfFileName(result.title))
        pdfFile.outputStream().use { stream ->
            val document = PdfDocument()
            try {
                SmartPaperPdfWriter(document, images).drawResult(result)
                document.writeTo(stream)
            } finally {
                document.close()
            }
        }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", pdfFile)
        return Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, result.title)
            putExtra(
                Intent.EXTRA_TEXT,
                Localization.format("smart_paper.share_text", result.title, result.totalQuestionCount),
            )
            // ClipData plus the read flag let the app picked in the chooser open the content URI.
            clipData = ClipData.newUri(context.contentResolver, pdfFile.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.let { Intent.createChooser(it, Localization.translate("smart_paper.share_chooser")) }
    }
}
