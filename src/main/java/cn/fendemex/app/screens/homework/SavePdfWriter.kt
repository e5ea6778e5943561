/*
 * Loads the result's images, opens a stream on the target URI, draws the result into a new
 * PdfDocument and writes it there; a null stream throws instead.
 */
package cn.fendemex.app.screens.homework

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.net.Uri
import cn.fendemex.app.Localization
import cn.fendemex.app.model.SmartPaperResult

/** Writes the paper PDF to the given URI. */
internal suspend fun savePdfWriter(
    context: Context,
    result: SmartPaperResult,
    uri: Uri
) {
    val images = loadSmartPaperImages(result, context)
    val out = context.contentResolver.openOutputStream(uri)
        ?: throw IllegalStateException(Localization.translate("smart_paper.cannot_create_pdf"))
    out.use { stream ->
        val document = PdfDocument()
        try {
            SmartPaperPdfWriter(document, images).drawResult(result)
            document.writeTo(stream)
        } finally {
            // The finally block closes the document even when drawing or writing throws. The use
            // block closes the stream afterwards.
            document.close()
        }
    }
}
