/*
 * Sends images and web pages to WeChat through the Tencent open SDK, sharing one static IWXAPI
 * handle. Each share method creates the handle on first use through initWeChatApi and returns
 * false when the WeChat client is missing. It then wraps an image or webpage object in a
 * WXMediaMessage, adds a thumbnail sized by compressBitmap, and passes a SendMessageToWX request
 * to sendReq. compressBitmap tries PNG, then lower and lower JPEG quality, then one downscale, and
 * createDefaultThumbnail draws the last-resort webpage thumbnail.
 */
package cn.fendemex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import cn.fendemex.app.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import logging.AppLogger;

/**
 * 微信分享工具类
 * 支持分享图片和网页
 */
public final class WeChatShare {

    /**
     * Null until initWeChatApi succeeds; the share methods create it on demand and report false,
     * not an error, if it is still null at send time.
     */
    public static IWXAPI wxApi;

    /**
     * 初始化微信分享API
     */
    public static void initWeChatApi(Context context) {
        try {
            // The application context keeps this static handle from referencing a shorter-lived
            // Activity.
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            if (wxApi != null) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
            AppLogger.logger.info("微信分享SDK初始化成功");
        } catch (Exception e) {
            // wxApi can stay null here; callers then run on and return false at the send step.
            AppLogger.logger.error("微信分享SDK初始化失败", new Object[0], e);
        }
    }

    /**
     * 分享单张图片到微信朋友圈
     * @param context 上下文
     * @param bitmap 要分享的图片
     * @return 是否调起分享成功
     */
    public static boolean shareImage(Context context, Bitmap bitmap) {
        try {
            if (wxApi == null) {
                initWeChatApi(context);
            }

            IWXAPI api = wxApi;
            // A null api skips the install check; the method continues and returns false at
            // sendReq.
            if (api != null && !api.isWXAppInstalled()) {
                AppLogger.logger.warn("未安装微信客户端");
                return false;
            }

            // 压缩图片，控制在1MB以内
            byte[] compressedImage = compressBitmap(bitmap, 1024 * 1024);

            WXImageObject imgObj = new WXImageObject(compressedImage);
            
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            
            msg.title = "";
            msg.description = "";
            // The thumbnail is forced to 150x150 whatever the source proportions and capped at
            // 32KB, apart from the 1MB limit on the full image.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = compressBitmap(scaledBitmap, 1024 * 32); // 缩略图控制在32KB以内

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
            req.transaction = "img_" + System.currentTimeMillis();

            IWXAPI packagedApi = wxApi;
            boolean result = packagedApi != null ? packagedApi.sendReq(req) : false;
            AppLogger.logger.info("调起微信分享图片: " + (result ? "成功" : "失败"));
            return result;
        } catch (Exception e) {
            // Any exception, such as one from a null bitmap reaching compress, is logged and
            // reported as false.
            AppLogger.logger.error("调起微信分享图片异常", new Object[0], e);
            return false;
        }
    }

    /**
     * 分享网页到微信
     * @param context 上下文
     * @param title 标题
     * @param description 描述
     * @param webpageUrl 网页URL
     * @param thumbBitmap 缩略图（可选）
     * @param scene 分享场景：WXSceneSession(会话), WXSceneTimeline(朋友圈), WXSceneFavorite(收藏)
     * @return 是否调起分享成功
     */
    public static boolean shareWebpage(Context context, String title, String description, 
                                     String webpageUrl, Bitmap thumbBitmap, int scene) {
        try {
            if (wxApi == null) {
                initWeChatApi(context);
            }

            IWXAPI api = wxApi;
            if (api != null && !api.isWXAppInstalled()) {
                AppLogger.logger.warn("未安装微信客户端");
                return false;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = title;
            msg.description = description;

            // 设置缩略图 - 确保有缩略图
            if (thumbBitmap != null) {
                AppLogger.logger.info("使用传入的缩略图");
            } else {
                AppLogger.logger.info("尝试加载默认缩略图");
                // Fallback order: the caller's bitmap, then the app logo through
                // AppHelper.drawableToBitmap, then createDefaultThumbnail when that returns null.
                thumbBitmap = AppHelper.drawableToBitmap(context, R.drawable.logo_fendemex_in_app, 128, null);
                if (thumbBitmap == null) {
                    Bitmap bitmap = createDefaultThumbnail();
                    thumbBitmap = bitmap;
                }
            }
            // 压缩缩略图到32KB以内
            msg.thumbData = compressBitmap(thumbBitmap, 1024 * 32);
            AppLogger.logger.info("缩略图大小: " + (msg.thumbData != null ? msg.thumbData.length : 0) + " bytes");

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = scene;
            req.transaction = "webpage_" + System.currentTimeMillis();

            IWXAPI packagedApi = wxApi;
            boolean result = packagedApi != null ? packagedApi.sendReq(req) : false;
            AppLogger.logger.info("调起微信分享网页: " + (result ? "成功" : "失败"));
            return result;
        } catch (Exception e) {
            AppLogger.logger.error("调起微信分享网页异常", new Object[0], e);
            return false;
        }
    }

    /**
     * 创建默认缩略图（圆形背景 + "C" 字母）
     * 用于微信分享时确保有缩略图显示
     */
    public static Bitmap createDefaultThumbnail() {
        // 创建 100x100 的位图
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Clearing to transparent leaves the corners outside the circle see-through.
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        
        Paint paint = new Paint();
        paint.setColor(0xFF1BAE9F);
        paint.setAntiAlias(true);

        // 绘制圆形背景
        float radius = 100 / 2f;
        // A center of (50,50) with radius 45 leaves a 5-pixel margin to each edge.
        canvas.drawCircle(radius, radius, radius - 5, paint);

        // 绘制 "C" 字母
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(40f);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText puts the baseline at y, so 50 + 15 = 65 drops the 40-pixel text to sit near the
        // circle's middle.
        canvas.drawText("C", radius, radius + 15, paint);

        return bitmap;
    }

    /**
     * 压缩位图到指定大小
     * @param bitmap 原始位图
     * @param maxSize 最大字节数
     * @return 压缩后的字节数组
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        // 首先尝试PNG格式（无损）
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        
        // 如果PNG格式仍然太大，使用JPEG格式并逐步降低质量
        while (baos.size() > maxSize && quality > 10) {
            // Resetting lets size() measure only the newest encoding.
            baos.reset();
            // JPEG qualities run 90, 80, ... 10, at most nine tries; the starting 100 only marks
            // that no JPEG has been tried yet. For example, with a 1MB limit, a 3MB PNG that gives
            // 1.5MB at 90 and 0.9MB at 80 returns the quality-80 bytes.
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        
        // 如果还是太大，缩小尺寸
        if (baos.size() > maxSize) {
            // One shrink pass only; for example 1000x800 becomes 800x640, saved at the last JPEG
            // quality tried. Whatever that yields is returned, even if still above maxSize.
            float scale = 0.8f;
            // The loop exits with oversized data only after quality reaches 10, so this re-encode
            // always uses quality 10.
            int newWidth = (int) (bitmap.getWidth() * scale);
            int newHeight = (int) (bitmap.getHeight() * scale);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            baos.reset();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        
        // A PNG that already fits is returned as lossless PNG bytes.
        return baos.toByteArray();
    }
}
