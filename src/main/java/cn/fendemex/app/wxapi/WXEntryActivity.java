/*
 * Receives WeChat SDK callbacks and turns an authorization response into one call on the login
 * handler kept in WeChatSdkHelper.uiHost. Both onCreate and onNewIntent pass the current intent to
 * the static WeChatSdkHelper.wxApi, which calls back onReq or onResp. If wxApi is null the intent
 * is ignored and neither callback runs. onResp reports either the authorization code or an error
 * text, then clears uiHost so a later response cannot reach the same handler, and finishes the
 * activity.
 */
package cn.fendemex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fendemex.app.screens.login.WeChatSdkHelper;
import cn.fendemex.app.ui.LoginResultHandler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import logging.AppLogger;
import logging.Logger;

/**
 * 微信授权回调入口。
 * - 成功 (errCode == 0): 将 SendAuth.Resp.code 交给回调
 * - 用户取消 (errCode == -2)
 * - 其他失败: 附带 errStr
 */
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WeChatSdkHelper.wxApi;
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, since the activity may be
        // reused for a second callback.
        setIntent(intent);
        IWXAPI api = WeChatSdkHelper.wxApi;
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.INSTANCE.info("微信请求回调");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not SendAuth.Resp skip the switch and only reach finish().
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            switch (authResp.errCode) {
                case 0:
                    String code = authResp.code;
                    Logger logger = AppLogger.INSTANCE;
                    logger.info("微信授权成功，已获取授权码");
                    IWXAPI api = WeChatSdkHelper.wxApi;
                    if (code != null) {
                        logger.info("微信--获取微信授权码成功");
                        LoginResultHandler handler = WeChatSdkHelper.uiHost;
                        if (handler != null) {
                            // The handler takes a code and an error text, and in every branch here
                            // exactly one of them is non-null.
                            handler.invoke(code, null);
                        }
                    } else {
                        logger.error("微信授权失败，未获取到授权码");
                        LoginResultHandler handler = WeChatSdkHelper.uiHost;
                        if (handler != null) {
                            handler.invoke(null, "微信授权失败，未获取到授权码");
                        }
                    }
                    // Cleared on both the code and the no-code path, so each login handler
                    // receives at most one result.
                    WeChatSdkHelper.uiHost = null;
                    logger.info("准备处理微信登录授权码");
                    break;
                case -2:
                    Logger logger2 = AppLogger.INSTANCE;
                    logger2.info("用户取消微信授权");
                    IWXAPI api2 = WeChatSdkHelper.wxApi;
                    logger2.info("微信--用户取消微信授权");
                    LoginResultHandler handler2 = WeChatSdkHelper.uiHost;
                    if (handler2 != null) {
                        handler2.invoke(null, "用户取消授权");
                    }
                    WeChatSdkHelper.uiHost = null;
                    break;
                default:
                    Logger logger3 = AppLogger.INSTANCE;
                    logger3.error("微信授权失败，错误码: " + authResp.errCode);
                    IWXAPI api3 = WeChatSdkHelper.wxApi;
                    int errCode = authResp.errCode;
                    // Example: errCode -3 with errStr "x" gives "微信授权失败，错误码: -3, 错误信息: x". A null
                    // errStr is appended as the text null.
                    String msg = "微信授权失败，错误码: " + errCode + ", 错误信息: " + authResp.errStr;
                    logger3.error("微信--微信授权失败，错误码: " + errCode);
                    LoginResultHandler handler3 = WeChatSdkHelper.uiHost;
                    if (handler3 != null) {
                        handler3.invoke(null, msg);
                    }
                    WeChatSdkHelper.uiHost = null;
                    break;
            }
        }
        finish();
    }
}
