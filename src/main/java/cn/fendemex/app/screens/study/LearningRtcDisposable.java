/*
 * Cleanup that runs when the learning screen's disposable effect is disposed. It reads the current
 * paper board session and call view model from two Compose states. It then asks the call view
 * model to start RTC cleanup with reason "leave" and a PaperSessionCloser for that session, and
 * finally stops the ForegroundService. The DisposableEffectScope passed to the constructor is not
 * kept.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;

import cn.fendemex.app.rtccommon.CallViewModel;
import cn.fendemex.app.rtccommon.service.ForegroundService;
import cn.fendemex.app.screens.study.paper.PaperBoardSession;

import logging.AppLogger;

public final class LearningRtcDisposable implements DisposableEffectResult {
    public final Context context;
    public final State paperState;
    public final State rtcState;

    public LearningRtcDisposable(State state, State state2, DisposableEffectScope disposableEffectScope, Context context) {
        this.paperState = state;
        this.rtcState = state2;
        this.context = context;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Context context = this.context;
        AppLogger.logger.info("LearningScreen 退出页面，正在清理RTC资源");
        // Both states are read at dispose time rather than at construction, so the values current
        // at leave time are the ones cleaned up.
        PaperBoardSession paperBoardSession = (PaperBoardSession) this.paperState.getValue();
        CallViewModel callViewModel = (CallViewModel) this.rtcState.getValue();
        // Without a call view model, no RTC cleanup is started and no PaperSessionCloser is
        // created here, but the service is still stopped below.
        if (callViewModel != null) {
            callViewModel.startRtcCleanup("leave", new PaperSessionCloser(paperBoardSession));
        }
        Throwable exceptionOrNull = null;
        // Any Throwable from stopService is caught and logged as an error, so this step never
        // makes dispose throw.
        try {
            context.stopService(new Intent(context, ForegroundService.class));
        } catch (Throwable th) {
            exceptionOrNull = th;
        }
        if (exceptionOrNull != null) {
            AppLogger.logger.error("LearningScreen 停止RTC前台服务失败", new Object[0], exceptionOrNull);
        }
    }
}
