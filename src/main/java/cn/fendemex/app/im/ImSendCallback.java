package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import cn.fendemex.app.im.model.CustomData;

import kotlinx.coroutines.CompletableDeferred;

/**
 * V2TIMSendCallback for AndroidIMManager.sendMessage2: completes deferred with true once the
 * message is sent and with false on an error, which is logged with the message's action and
 * receiver.
 */
public final class ImSendCallback implements V2TIMSendCallback<V2TIMMessage> {
    public final CustomData msg;
    public final int chatType;
    public final String conversationId;
    public final AndroidIMManager manager;
    public final CompletableDeferred<Boolean> deferred;

    public ImSendCallback(CustomData msg, int chatType, String conversationId, AndroidIMManager manager,
                          CompletableDeferred<Boolean> deferred) {
        this.msg = msg;
        this.chatType = chatType;
        this.conversationId = conversationId;
        this.manager = manager;
        this.deferred = deferred;
    }

    @Override
    public void onProgress(int progress) {
        // Custom messages upload nothing, so there is no progress to report.
    }

    @Override
    public void onSuccess(V2TIMMessage message) {
        deferred.complete(true);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(manager.tag, "Failed to send " + msg.getAction() + " to " + chatType + "/" + conversationId + ": " + code + "|" + desc);
        deferred.complete(false);
    }
}
