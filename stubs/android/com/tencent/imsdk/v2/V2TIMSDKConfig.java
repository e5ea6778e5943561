// Stand-in for com.tencent.imsdk.v2.V2TIMSDKConfig (Tencent Cloud IM SDK, not served here): the
// options of initSDK. The in-process stand-in writes no log of its own, so the level is only kept.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_ERROR = 6;

    private int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
