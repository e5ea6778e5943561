/*
 * Returns null without uploading when no bitmap is selected; otherwise it hands the bitmap and
 * upload state to compressAndUploadImage and returns its response.
 */
package cn.fendemex.app.screens.homework

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import cn.fendemex.app.components.compressAndUploadImage
import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.viewmodel.UploadState

internal suspend fun uploadSelectedImage(selectedImage: MutableState<Bitmap?>, uploadState: UploadState): UploadFileResponse? {
    val bitmap = selectedImage.value ?: return null
    return compressAndUploadImage(bitmap, uploadState)
}
