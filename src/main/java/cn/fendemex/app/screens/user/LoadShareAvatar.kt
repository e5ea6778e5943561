/*
 * Fetches the current user's avatar URL with Coil. When the result is a BitmapDrawable, its bitmap
 * is stored in avatarBitmap. A null or empty URL, any other drawable, or an exception leaves the
 * state unchanged.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import logging.AppLogger

suspend fun loadShareAvatar(
    context: Context,
    avatarBitmap: MutableState<Bitmap?>
) {
    try {
        val avatarUrl = x6_2.g?.userInfo?.avatar
        if (!avatarUrl.isNullOrEmpty()) {
            // Hardware bitmaps are turned off so the result can be drawn onto a software Canvas.
            val request = ImageRequest.Builder(context)
                .data(avatarUrl)
                .allowHardware(false)
                .build()
            val result = Coil.imageLoader(context).execute(request)
            val drawable = result.drawable
            if (drawable is BitmapDrawable) {
                avatarBitmap.value = drawable.bitmap
                AppLogger.info("用户头像加载成功")
            }
        }
    } catch (e: Exception) {
        AppLogger.error("加载用户头像失败", emptyArray<Any>(), e)
    }
}
