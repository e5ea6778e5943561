/*
 * Click handler for two actions on the bitmap held in imageState, chosen by mode: mode 0 shares it
 * to a WeChat chat, and any other mode saves it to the gallery. The share mode reports through
 * analytics events and shows a toast only when no image is ready. The save mode reports every
 * outcome, including exceptions, with a short toast. Both call onDone once the attempt ends
 * without throwing.
 */
package cn.fendemex.app.screens.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.Localization;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;

public final class ShareImageAction implements Function0 {
    public final MutableState imageState;
    public final Context context;
    public final Function0<Unit> onDone;
    public final int mode;

    public ShareImageAction(MutableState imageState, Context context, Function0<Unit> onDone, int mode) {
        this.mode = mode;
        this.imageState = imageState;
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Function0<Unit> onDone = this.onDone;
        Context context = this.context;
        MutableState imageState = this.imageState;
        switch (mode) {
            case 0: {
                try {
                    AppLogger.INSTANCE.debug("点击分享到微信好友");
                    // A null bitmap gives the not-ready toast, and onDone still runs afterwards.
                    Bitmap bitmap = (Bitmap) imageState.getValue();
                    if (bitmap != null) {
                        // share_start is recorded only when a bitmap exists and before the
                        // attempt, so a start with no matching failure event means
                        // shareImageToWeChat returned true.
                        AnalyticsTracker.track("share_start", MapsKt.mapOf(TuplesKt.to("channel", "wechat_session")));
                        if (!ShareActions.shareImageToWeChat(context, bitmap)) {
                            ShareActions.trackShareFailure("wechat_session", "share_failed");
                        }
                    } else {
                        Toast.makeText(context, Localization.INSTANCE.translate("share.image_not_ready"), 0).show();
                    }
                    // onDone sits inside the try, so it is skipped whenever an earlier step
                    // throws; neither catch calls it.
                    onDone.invoke();
                } catch (Exception e) {
                    AppLogger.INSTANCE.error("分享到微信好友失败", new Object[0], e);
                    ShareActions.trackShareFailure("wechat_session", "exception");
                }
                return Unit.INSTANCE;
            } default: {
                try {
                    AppLogger.INSTANCE.debug("点击保存图片");
                    Bitmap bitmap2 = (Bitmap) imageState.getValue();
                    if (bitmap2 != null) {
                        if (ShareActions.saveImageToGallery(context, bitmap2)) {
                            Toast.makeText(context, Localization.INSTANCE.translate("share.share_save_image_success"), 0).show();
                        } else {
                            Toast.makeText(context, Localization.INSTANCE.translate("share.share_save_image_failed"), 0).show();
                        }
                    } else {
                        Toast.makeText(context, Localization.INSTANCE.translate("share.image_not_ready"), 0).show();
                    }
                    onDone.invoke();
                } catch (Exception e) {
                    AppLogger.INSTANCE.error("保存图片失败", new Object[0], e);
                    // Duration 0 is Toast.LENGTH_SHORT; the exception message follows the
                    // localized failure text, and unlike mode 0 no analytics event is sent.
                    Toast.makeText(context, Localization.INSTANCE.translate("share.share_failed") + ": " + e.getMessage(), 0).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
