/*
 * Click handler that shares a webpage link with title, description and a thumbnail to the WeChat
 * timeline through WeChatShare. It checks for the WeChat client, records share_start, renders the
 * thumbnail from a drawable resource and sends the request. A missing client, a false return from
 * the send or an exception each gets a toast and a failure event with its own reason.
 */
package cn.fendemex.app.screens.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.Localization;
import cn.fendemex.app.util.AppHelper;
import cn.fendemex.app.util.WeChatShare;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;

public final class ShareToTimelineAction implements Function0 {
    public final Context context;
    public final int imageId;
    public final String title;
    public final String description;
    public final String url;

    public ShareToTimelineAction(Context context, String title, String description, String url, int imageId) {
        this.context = context;
        this.imageId = imageId;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        int imageRes = this.imageId;
        String title = this.title;
        String shareText = this.description;
        String shareUrl = this.url;
        try {
            AppLogger.INSTANCE.debug("点击分享到朋友圈");
            boolean wechatInstalled = false;
            // Reads WeChatShare.wxApi rather than AppHelper.wxApi; a null API counts as not
            // installed, so no share is attempted.
            IWXAPI wxApi = WeChatShare.wxApi;
            if (wxApi != null) {
                wechatInstalled = wxApi.isWXAppInstalled();
            }
            if (!wechatInstalled) {
                Toast.makeText(context, Localization.INSTANCE.translate("share.wechat_not_installed"), 0).show();
                ShareActions.trackShareFailure("wechat_timeline", "wechat_not_installed");
            } else {
                AnalyticsTracker.track("share_start", MapsKt.mapOf(TuplesKt.to("channel", "wechat_timeline")));
                // A thumbnail failure is only logged: thumbBitmap stays null and the share still
                // goes ahead with that null.
                Bitmap thumbBitmap = null;
                try {
                    thumbBitmap = AppHelper.drawableToBitmap(context, imageRes, 128, null);
                } catch (Exception e) {
                    AppLogger.INSTANCE.error("加载缩略图失败", new Object[0], e);
                }
                // Only a false return reaches this branch; an exception thrown by shareWebpage
                // goes to the outer catch and is reported with the exception reason.
                if (!WeChatShare.shareWebpage(context, title, shareText, shareUrl, thumbBitmap, 1)) {
                    Toast.makeText(context, Localization.INSTANCE.translate("share.share_request_failed"), 0).show();
                    ShareActions.trackShareFailure("wechat_timeline", "send_failed");
                }
            }
        } catch (Exception e2) {
            // Covers the whole handler, including the install check and toast calls, so any throw
            // ends in the failure toast and the exception event.
            AppLogger.INSTANCE.error("分享到朋友圈失败", new Object[0], e2);
            Toast.makeText(context, Localization.INSTANCE.translate("share.share_failed") + ": " + e2.getMessage(), 0).show();
            ShareActions.trackShareFailure("wechat_timeline", "exception");
        }
        return Unit.INSTANCE;
    }
}
