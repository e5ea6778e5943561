/*
 * Holds one captured Bitmap as a PageObserver, and its toString labels it Success.
 */
package cn.fendemex.studyobserver.page

import android.graphics.Bitmap

data class CaptureSuccess(
    val bitmap: Bitmap
) : PageObserver {
    override fun toString(): String = "Success(bitmap=$bitmap)"
}
