package cn.fendemex.app

import android.content.Context
import android.net.Uri

import java.io.File

import kotlin.io.copyTo
import kotlin.io.use

/** Android 端：从 content URI 复制图片到本地文件，返回本地路径 */
internal fun bgImportCustomImage(context: Context, sourceUri: String, destFile: File): String? {
    // If the stream is null, nothing is copied and an existing destFile is still reported below; if the
    // copy fails, destFile is kept and null is returned.
    val tmpFile = File(destFile.parentFile, destFile.name + ".tmp")
    try {
        context.contentResolver.openInputStream(Uri.parse(sourceUri))?.use { input ->
            tmpFile.outputStream().use { output -> input.copyTo(output) }
            tmpFile.renameTo(destFile)
        }
    } catch (e: Exception) {
        tmpFile.delete()
        return null
    }
    tmpFile.delete()
    return if (destFile.exists()) destFile.absolutePath else null
}
