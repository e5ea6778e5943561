/*
 * Turns IM SDK connection callbacks into ConnectionStatus values on the manager's shared
 * eventFlow. Connecting maps to CONNECTING and success to CONNECTED; failure, being kicked offline
 * and an expired user sig each log a line and map to DISCONNECTED. A successful connection also
 * makes the manager set up its advanced message listener.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * SDK连接状态监听
 */
public final class ConnectionListener extends V2TIMSDKListener {
    public final AndroidIMManager manager;

    public ConnectionListener(AndroidIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnecting() {
        manager.eventFlow.tryEmit(ConnectionStatus.CONNECTING);
    }

    @Override
    public void onConnectSuccess() {
        manager.eventFlow.tryEmit(ConnectionStatus.CONNECTED);
        manager.setupAdvancedMessageListener();
    }

    @Override
    public void onConnectFailed(int code, String desc) {
        Log.e(manager.tag, "IM connection failed");
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public void onKickedOffline() {
        Log.w(manager.tag, "User kicked offline");
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public void onUserSigExpired() {
        Log.w(manager.tag, "User sig expired");
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
    }
}
