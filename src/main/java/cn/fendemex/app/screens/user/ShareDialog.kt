package cn.fendemex.app.screens.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.analytics.AnalyticsTracker
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.util.WeChatShare
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import logging.AppLogger

/** A black-on-white QR code of [text], [size] pixels square with a one-module margin. */
internal fun inviteQrCode(text: String, size: Int): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    val pixels = IntArray(size * size) { i ->
        if (matrix.get(i % size, i / size)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
    }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

/**
 * The share-card dialog: the invite card (avatar, name, QR code of the user's invite link) with
 * WeChat friend, Moments, save and copy-link actions. Each action runs its callback when done (the
 * Moments one has none; copying the link closes the dialog); [onDismiss] closes the dialog.
 */
@Composable
fun ShareDialog(
    onDismiss: () -> Unit,
    onWeChatShared: () -> Unit,
    onMomentsShared: () -> Unit,
    onSaved: () -> Unit,
) {
    val context = LocalContext.current
    val avatarBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val cardBitmap = remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(Unit) {
        loadShareAvatar(context, avatarBitmap)
        val qrSize = (200 * context.resources.displayMetrics.density).toInt()
        drawShareCard(context, cardBitmap, inviteQrCode(buildInviteUrl(x6_2.a?.currentUser?.id), qrSize), avatarBitmap)
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface, RoundedCornerShape(20.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.size(280.dp, 400.dp), contentAlignment = Alignment.Center) {
                val card = cardBitmap.value
                if (card != null) {
                    Image(card.asImageBitmap(), Localization.translate("share.invite_friends_title"), Modifier.fillMaxSize())
                } else {
                    LoadingBox()
                }
            }
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = remember(context, onWeChatShared) { ShareImageAction(cardBitmap, context, onWeChatShared, 0) } as () -> Unit) {
                    Text(Localization.translate("share.share_wechat_friend"))
                }
                TextButton(onClick = remember(context) { ActionRunner(cardBitmap, context) } as () -> Unit) {
                    Text(Localization.translate("share.share_moments"))
                }
                TextButton(onClick = remember(context, onSaved) { ShareImageAction(cardBitmap, context, onSaved, 1) } as () -> Unit) {
                    Text(Localization.translate("common.save"))
                }
                TextButton(onClick = { copyLink(context, buildInviteUrl(x6_2.a?.currentUser?.id), onDismiss) }) {
                    Text(Localization.translate("share.copy_link"))
                }
            }
            TextButton(onClick = remember(onDismiss) { ClickLogAction(onDismiss, 4) } as () -> Unit) {
                Text(Localization.translate("common.cancel"), color = AppColors.textSecondary)
            }
        }
    }
}

/**
 * The invite-friends sheet (ShareFriendContent) with its actions: WeChat friend and Moments share
 * the invite page ([title], [description], [url]; null takes the invite title, slogan and the
 * user's invite link; [thumbResId] is the thumbnail drawable, 0 for the default), More opens the
 * system share. [onWeChatShared] and [onMomentsShared] run after their share.
 */
@Composable
fun ShareFriendDialog(
    onDismiss: () -> Unit,
    onWeChatShared: () -> Unit,
    onMomentsShared: () -> Unit,
    title: String?,
    description: String?,
    url: String?,
    thumbResId: Int,
) {
    val context = LocalContext.current
    val shareTitle = title ?: Localization.translate("share.invite_friends_title")
    val shareText = description ?: Localization.translate("share.invite_friends_slogan2")
    val shareUrl = url ?: buildInviteUrl(x6_2.a?.currentUser?.id)
    ShareFriendContent(
        onDismiss = onDismiss,
        onWeChatClick = {
            shareWebpageToChat(context, shareTitle, shareText, shareUrl)
            onWeChatShared()
        },
        onMomentsClick = {
            // ShareToTimelineAction reads the WeChat API as it is, so it is set up first.
            if (WeChatShare.wxApi == null) WeChatShare.initWeChatApi(context)
            (ShareToTimelineAction(context, shareTitle, shareText, shareUrl, thumbResId) as () -> Unit)()
            onMomentsShared()
        },
        onMoreClick = {
            shareWithSystem(context, shareTitle, "$shareText $shareUrl")
            onDismiss()
        },
    )
}

/** Sends the invite page to a WeChat chat; a missing WeChat or a failed send shows a toast. */
private fun shareWebpageToChat(context: Context, title: String, text: String, url: String) {
    try {
        if (WeChatShare.wxApi == null) WeChatShare.initWeChatApi(context)
        val api = WeChatShare.wxApi
        if (api == null || !api.isWXAppInstalled) {
            android.widget.Toast.makeText(context, Localization.translate("share.wechat_not_installed"), android.widget.Toast.LENGTH_SHORT).show()
            trackShareFailure("wechat_session", "wechat_not_installed")
            return
        }
        AnalyticsTracker.track("share_start", mapOf("channel" to "wechat_session"))
        if (!WeChatShare.shareWebpage(context, title, text, url, null, SendMessageToWX.Req.WXSceneSession)) {
            android.widget.Toast.makeText(context, Localization.translate("share.share_request_failed"), android.widget.Toast.LENGTH_SHORT).show()
            trackShareFailure("wechat_session", "send_failed")
        }
    } catch (e: Exception) {
        AppLogger.logger.error("分享到微信好友失败", arrayOf(), e)
        trackShareFailure("wechat_session", "exception")
    }
}

/**
 * Copies [url] to the clipboard and runs [onDone]; a failure shows a toast and is tracked, and
 * [onDone] is then not run (the copy-link action of material3/internal/o_2, case 5).
 */
private fun copyLink(context: Context, url: String, onDone: () -> Unit) {
    try {
        AppLogger.logger.info("点击复制链接")
        AnalyticsTracker.track("share_start", mapOf("channel" to "copy_link"))
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("share_url", url))
        android.widget.Toast.makeText(context, Localization.translate("common.copy_success"), android.widget.Toast.LENGTH_SHORT).show()
        onDone()
    } catch (e: Exception) {
        AppLogger.logger.error("复制链接失败", arrayOf(), e)
        android.widget.Toast.makeText(context, Localization.translate("common.copy_failed"), android.widget.Toast.LENGTH_SHORT).show()
        trackShareFailure("copy_link", "exception")
    }
}

/** Opens the system share chooser with [title] and [text]. */
private fun shareWithSystem(context: Context, title: String, text: String) {
    try {
        AnalyticsTracker.track("share_start", mapOf("channel" to "system_share"))
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, Localization.translate("share.share_to_title")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        AppLogger.logger.error("更多分享失败", arrayOf(), e)
    }
}
