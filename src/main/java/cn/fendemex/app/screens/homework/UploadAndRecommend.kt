/*
 * Uploads the chosen image, then sends the returned URL with the selected subject value, grade
 * value and question text to the one-to-many recommendation. A null response or nonzero code stops
 * before recommend and leaves a message in localError.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.viewmodel.OneToManyState

internal suspend fun uploadAndRecommend(
    oneToManyState: OneToManyState,
    uploadSelectedImage: suspend () -> UploadFileResponse?,
    isUploading: MutableState<Boolean>,
    localError: MutableState<String?>,
    selectedSubject: MutableState<DropdownItem>,
    selectedGrade: MutableState<DropdownItem>,
    questionText: MutableState<String>
) {
    isUploading.value = true
    localError.value = null
    oneToManyState.clearError()
    val response = uploadSelectedImage()
    // The flag is reset before the response check, so it ends false on both the failure and
    // success paths.
    isUploading.value = false

    if (response == null || response.code != 0) {
        // A null or blank server message falls back to the image_upload_failed string.
        localError.value = response?.msg?.takeIf { it.isNotBlank() } ?: getString("image_upload_failed")
        return
    }

    oneToManyState.recommend(
        response.url,
        selectedSubject.value.value,
        selectedGrade.value.value,
        questionText.value
    )
}
