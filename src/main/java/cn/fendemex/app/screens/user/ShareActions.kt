@file:JvmName("ShareActions")

package cn.fendemex.app.screens.user

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import cn.fendemex.app.Localization
import cn.fendemex.app.util.WeChatShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import logging.AppLogger

/**
 * Sends [bitmap] to a WeChat chat (session scene). False when the WeChat API is not available,
 * WeChat is not installed or the request is not sent.
 */
fun shareImageToWeChat(context: Context, bitmap: Bitmap): Boolean {
    if (WeChatShare.wxApi == null) WeChatShare.initWeChatApi(context)
    val api = WeChatShare.wxApi ?: return false
    if (!api.isWXAppInstalled) {
        AppLogger.logger.warn("未安装微信客户端")
        return false
    }
    // The image is kept under 1 MB and its thumbnail under 32 KB, as for the Moments share.
    val message = WXMediaMessage(WXImageObject(WeChatShare.compressBitmap(bitmap, 1024 * 1024)))
    message.thumbData = WeChatShare.compressBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 1024 * 32)
    val request = SendMessageToWX.Req()
    request.message = message
    request.scene = SendMessageToWX.Req.WXSceneSession
    request.transaction = "img_" + System.currentTimeMillis()
    return api.sendReq(request)
}

/** Saves [bitmap] as a JPEG in the gallery (Pictures/Fendemex); false when it can't be written. */
fun saveImageToGallery(context: Context, bitmap: Bitmap): Boolean {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "fendemex_share_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Fendemex")
        }
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    return try {
        val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } ?: false
        if (!written) resolver.delete(uri, null, null)
        written
    } catch (e: Exception) {
        AppLogger.logger.error("保存图片到相册失败", arrayOf(), e)
        resolver.delete(uri, null, null)
        false
    }
}

/** Records a failed share on [channel] (wechat_session, wechat_timeline, copy_link ...) and why. */
fun trackShareFailure(channel: String, reason: String) {
    AnalyticsTracker.track("share_failed", mapOf("channel" to channel, "reason" to reason))
}

/**
 * Draws the invite card of [width] x [height] pixels: the user's avatar and name, the invite
 * slogan, the [qrCode] (the invite link) and the app name.
 */
fun createShareCard(
    context: Context,
    width: Int,
    height: Int,
    qrCode: Bitmap,
    avatar: Bitmap?,
    username: String?,
): Bitmap {
    val density = context.resources.displayMetrics.density
    val card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(card)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // White card with 16dp corners.
    paint.color = android.graphics.Color.WHITE
    canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 16 * density, 16 * density, paint)

    // Avatar (a circle, or a grey disc when there is none) and the name under it.
    val avatarSize = 56 * density
    val avatarLeft = (width - avatarSize) / 2
    val avatarTop = 24 * density
    if (avatar != null) {
        val scaled = Bitmap.createScaledBitmap(avatar, avatarSize.toInt(), avatarSize.toInt(), true)
        val avatarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        avatarPaint.shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.save()
        canvas.translate(avatarLeft, avatarTop)
        canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, avatarPaint)
        canvas.restore()
    } else {
        paint.color = 0xFFE5E7EB.toInt()
        canvas.drawCircle(width / 2f, avatarTop + avatarSize / 2, avatarSize / 2, paint)
    }

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.color = 0xFF1F2329.toInt()
    textPaint.textSize = 16 * density
    textPaint.isFakeBoldText = true
    var y = avatarTop + avatarSize + 26 * density
    if (!username.isNullOrEmpty()) {
        val name = TextUtils.ellipsize(username, textPaint, width - 32 * density, TextUtils.TruncateAt.END).toString()
        canvas.drawText(name, width / 2f, y, textPaint)
        y += 22 * density
    }
    textPaint.isFakeBoldText = false
    textPaint.color = 0xFF6B7280.toInt()
    textPaint.textSize = 13 * density
    val slogan = TextUtils.ellipsize(Localization.translate("share.invite_friends_slogan2"), textPaint, width - 32 * density, TextUtils.TruncateAt.END).toString()
    canvas.drawText(slogan, width / 2f, y, textPaint)

    // The QR code fills the space left above a 40dp footer, centred.
    val qrTop = y + 16 * density
    val qrSize = minOf(width - 64 * density, height - qrTop - 40 * density).coerceAtLeast(1f)
    val qrLeft = (width - qrSize) / 2
    canvas.drawBitmap(qrCode, null, RectF(qrLeft, qrTop, qrLeft + qrSize, qrTop + qrSize), Paint(Paint.FILTER_BITMAP_FLAG))

    textPaint.color = 0xFF3A7AFE.toInt()
    textPaint.textSize = 14 * density
    textPaint.isFakeBoldText = true
    canvas.drawText("Fendemex", width / 2f, height - 16 * density, textPaint)
    return card
}
