// Stand-in for com.tencent.imsdk.v2.V2TIMSDKListener (Tencent Cloud IM SDK, not served here): the
// connection events of one SDK session. The in-process stand-in connects at the first login
// (onConnecting, then onConnectSuccess) and reports onKickedOffline when the same user logs in on
// another session; it has no network to lose, so onConnectFailed and onUserSigExpired never come.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
