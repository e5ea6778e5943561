package cn.fendemex.app.screens.user;

import cn.fendemex.app.model.AlipayAppResponse;
import cn.fendemex.app.model.WechatPayAppResponse;

/**
 * Common type of the app-payment launchers: starts the Alipay or WeChat app payment with the pay
 * parameters fetched for the pending order (VipPayLaunchAlipay, VipPayLaunchWechat).
 */
public interface PaymentLauncher {
    void launchAlipay(AlipayAppResponse params);

    void launchWechatPay(WechatPayAppResponse params);
}
