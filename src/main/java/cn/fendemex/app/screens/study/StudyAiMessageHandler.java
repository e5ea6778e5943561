/*
 * Implements three callbacks in one class, selected by mode. Mode 0 takes a picked image Uri and
 * hands it, with the callback waiting in state, to a whiteboard-image task. Mode 1 routes AI
 * ActionMessages: it logs most of them by name, and for STT_RESULT it forwards the recognised text
 * and may show a toast. Any other mode builds an RtcClientDisposable from the held state and the
 * effect scope.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.model.ActionMessage;
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence;
import cn.fendemex.app.util.AppHelper;
import cn.fendemex.app.util.ToastManager$ToastType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import logging.AppLogger;

public final class StudyAiMessageHandler implements Function1 {
    public final int mode;
    public final Object subject;
    public final Context context;
    public final State stateHolder;

    /**
     * The caller chooses the mode, and subject and state must be of the types that mode casts them
     * to.
     */
    public StudyAiMessageHandler(Object obj, State state, Context context, int i2) {
        this.mode = i2;
        this.subject = obj;
        this.stateHolder = state;
        this.context = context;
    }

    /**
     * Always selects mode 1, the AI message router used by AiEngineStarter.
     */
    public StudyAiMessageHandler(StudyRoomVisionIntelligence studyRoomVisionIntelligence, Context context, State state) {
        this.mode = 1;
        this.subject = studyRoomVisionIntelligence;
        this.context = context;
        this.stateHolder = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.mode;
        Context context = this.context;
        State state = this.stateHolder;
        Object obj2 = this.subject;
        switch (i2) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) obj2;
                MutableState pendingCallback = (MutableState) state;
                Uri uri = (Uri) obj;
                Function1 callback = (Function1) pendingCallback.getValue();
                // The pending callback is cleared before the null checks, so it is consumed
                // exactly once even when the Uri is null and nothing runs.
                pendingCallback.setValue(null);
                Unit unit;
                if (uri != null && callback != null) {
                    ya.e_2 defaultDispatcher = kotlinx.coroutines.v0.a;
                    kotlinx.coroutines.k0_2.t(scope, ya.d_2.a, null,
                            new LearningScreenKt$LearningScreen$whiteboardImageLauncher$1$1$1(context, uri, callback, null),
                            2);
                    unit = Unit.INSTANCE;
                } else {
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 1: {
                StudyRoomVisionIntelligence intelligence = (StudyRoomVisionIntelligence) obj2;
                ActionMessage message = (ActionMessage) obj;
                message.getClass();
                String name = message.getName();
                // A string switch on a null name throws NullPointerException, so getName must
                // return a non-null value here.
                switch (name) {
                    case "STUDENT_NEED_ANSWERING":
                        AppLogger.log.info("LearningScreen \u68c0\u6d4b\u5230\u5b66\u751f\u9700\u8981\u7b54\u7591");
                        break;
                    case "STT_RESULT": {
                        String text = null;
                        Object data = message.getData();
                        if (data != null) {
                            text = data.toString();
                        }
                        // A null payload becomes the empty string, so the log line, the handler
                        // and the toast all receive a non-null text.
                        if (text == null) {
                            text = "";
                        }
                        AppLogger.log.debug("LearningScreen STT\u8bc6\u522b\u7ed3\u679c: ".concat(text));
                        StudyRoomVisionIntelligence.handleSttResult(intelligence, text);
                        ((Function1) state.getValue()).invoke(message);
                        ToastManager$ToastType type = ToastManager$ToastType.STT_RESULT_FINAL;
                        String toastText = "\u8bc6\u522b: ".concat(text);
                        type.getClass();
                        // The toast appears only when the STT_RESULT_FINAL toast type reports
                        // itself as enabled.
                        if ((Boolean) type.isEnabled().invoke()) {
                            AppHelper.showToast(context, toastText);
                        }
                        break;
                    }
                    case "STUDENT_RAISE_HAND":
                        AppLogger.log.info("LearningScreen \u68c0\u6d4b\u5230\u5b66\u751f\u4e3e\u624b");
                        break;
                    case "LOW_FOCUS_ALERT":
                        AppLogger.log.warn("LearningScreen \u4e13\u6ce8\u5ea6\u4f4e\u63d0\u9192");
                        break;
                    default:
                        AppLogger.log.debug("LearningScreen AI\u6d88\u606f: " + message.getName());
                        break;
                }
                return Unit.INSTANCE;
            }
            default: {
                // In the default mode, subject holds the RTC client state. The disposable is
                // returned to the effect that invoked this handler.
                State rtcState = (State) obj2;
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                scope.getClass();
                return new RtcClientDisposable(rtcState, state, scope, context);
            }
        }
    }
}
