/*
 * Completes a suspended logout call from the IM SDK's result. Both outcomes emit DISCONNECTED on
 * the manager's eventFlow before resuming, so the published status is DISCONNECTED even when
 * logout fails. The continuation gets true on success and false on error, and the error is also
 * logged.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * V2TIMCallback for logout operation
 */
public final class LogoutCallback implements V2TIMCallback {
    public final AndroidIMManager manager;
    public final Continuation<Boolean> continuation;

    public LogoutCallback(AndroidIMManager manager, Continuation<Boolean> continuation) {
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess() {
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(true);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(manager.tag, "Logout failed");
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(false);
    }
}
