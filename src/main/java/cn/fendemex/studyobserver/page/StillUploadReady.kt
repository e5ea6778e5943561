/*
 * Carries the same id, page and version fields as StillCaptureRequest, together with a
 * BitmapPrivacyImage.
 */
package cn.fendemex.studyobserver.page

import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage

data class StillUploadReady(
    val captureId: String,
    val pageId: Long,
    val version: Int,
    val image: BitmapPrivacyImage
)
