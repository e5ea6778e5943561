/*
 * Completes a suspended login call from the IM SDK's result. Success emits CONNECTED on the
 * manager's eventFlow and resumes the continuation with true. An error logs, emits DISCONNECTED
 * and resumes with false, so a failed login reaches the caller as a false result rather than an
 * exception. The status is emitted before the continuation resumes.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * V2TIMCallback for login operation
 */
public final class LoginCallback implements V2TIMCallback {
    public final AndroidIMManager manager;
    public final Continuation<Boolean> continuation;

    public LoginCallback(AndroidIMManager manager, Continuation<Boolean> continuation) {
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess() {
        manager.eventFlow.tryEmit(ConnectionStatus.CONNECTED);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(true);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(manager.tag, "Login failed");
        manager.eventFlow.tryEmit(ConnectionStatus.DISCONNECTED);
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(false);
    }
}
