/*
 * Pairs a frame's timestamp with the image that passed the privacy check.
 */
package cn.fendemex.studyobserver

import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage

data class PassedAnalysisFrame(
    val timestampMillis: Long,
    val image: BitmapPrivacyImage,
)
