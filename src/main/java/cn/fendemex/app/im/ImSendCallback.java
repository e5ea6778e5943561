package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import cn.fendemex.app.im.model.CustomData;

import kotlinx.coroutines.CompletableDeferred;

/**
 * V2TIMSendCallback for AndroidIMManager.sendMessage2: completes deferred with true once the
 * message is sent (after putting it in the message flow) and with false on an error, which is logged with the message's action and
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

    /**
     * The cloud does not hand a sender's own message back to it, so the sent message goes into the
     * message flow here, where the chat picks it up as it does the others' messages.
     */
    @Override
    public void onSuccess(V2TIMMessage message) {
        try {
            manager.messageFlow.tryEmit(manager.toChatMessage(message, conversationId));
        } catch (Exception e) {
            Log.e(manager.tag, "Failed to convert the sent message", e);
        }
        deferred.complete(true);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(manager.tag, "Failed to send " + msg.getAction() + " to " + chatType + "/" + conversationId + ": " + code + "|" + desc);
        deferred.complete(false);
    }
}
