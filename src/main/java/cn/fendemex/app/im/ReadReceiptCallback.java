/*
 * Receives the outcome of sending a read receipt. Success is ignored and failure only logs a
 * warning, so receipt errors never reach message handling.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * 已读回执发送回调
 */
public final class ReadReceiptCallback implements V2TIMCallback {
    public final AndroidIMManager manager;

    public ReadReceiptCallback(AndroidIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        // 已读回执发送成功，无需额外操作
    }

    @Override
    public void onError(int code, String desc) {
        Log.w(manager.tag, "Failed to send read receipt");
    }
}
