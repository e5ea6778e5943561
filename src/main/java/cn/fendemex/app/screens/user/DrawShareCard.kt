/*
 * Builds a share card bitmap from the QR code, the current avatar and the username, then stores it
 * in drawnBitmap. Any exception is logged and leaves the state untouched.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import logging.AppLogger

suspend fun drawShareCard(
    context: Context,
    drawnBitmap: MutableState<Bitmap?>,
    qrCodeBitmap: Bitmap,
    avatarBitmap: MutableState<Bitmap?>
) {
    try {
        val density = context.resources.displayMetrics.density
        // The card is 280 by 400 dp converted to pixels, so at density 2.0 it is 560 by 800.
        val cardWidth = (280 * density).toInt()
        val cardHeight = (400 * density).toInt()
        // This is null when no user info is loaded, and it is passed on as null.
        val username = x6_2.g?.userInfo?.username
        val card = createShareCard(context, cardWidth, cardHeight, qrCodeBitmap, avatarBitmap.value, username)
        drawnBitmap.value = card
        AppLogger.info("分享卡片绘制成功")
    } catch (e: Exception) {
        AppLogger.error("绘制分享卡片失败", emptyArray<Any>(), e)
    }
}
