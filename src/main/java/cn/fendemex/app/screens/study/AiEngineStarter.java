/*
 * Starts the classroom AI engine when a Compose disposable effect is entered. It reads the current
 * call view model from rtcClientState and goes ahead only if the engine, that view model and the
 * classroom are present and the feature is enabled. It then derives a session id and an end time
 * and stores them on the engine, clears and resets the call view model, and starts the engine with
 * a StudyAiMessageHandler in mode 1. The object built at the end is returned on every path,
 * whether or not anything was started.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.ai.AIEngine;
import cn.fendemex.app.model.ClassroomInfo;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.User;
import cn.fendemex.app.rtccommon.CallViewModel;
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence;
import cn.fendemex.app.viewmodel.AppState;

import kotlin.jvm.functions.Function1;

import logging.AppLogger;
import logging.Logger;

public final class AiEngineStarter implements Function1 {
    public final AIEngine aiEngine;
    public final ClassroomItem classroom;
    public final boolean enabled;
    public final AppState appState;
    public final ClassroomInfo classroomInfo;
    /**
     * Read inside invoke, not in the constructor, so the call view model used is whichever one is
     * current when the effect runs.
     */
    public final MutableState rtcClientState;
    public final StudyRoomVisionIntelligence visionIntelligence;
    public final Context appContext;
    public final State intelligenceState;

    public AiEngineStarter(AIEngine aIEngine, ClassroomItem classroomItem, boolean z, AppState appState, ClassroomInfo classroomInfo, MutableState mutableState, StudyRoomVisionIntelligence studyRoomVisionIntelligence, Context context, State state) {
        this.aiEngine = aIEngine;
        this.classroom = classroomItem;
        this.enabled = z;
        this.appState = appState;
        this.classroomInfo = classroomInfo;
        this.rtcClientState = mutableState;
        this.visionIntelligence = studyRoomVisionIntelligence;
        this.appContext = context;
        this.intelligenceState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        AIEngine aiEngine = this.aiEngine;
        ClassroomItem classroom = this.classroom;
        boolean enabled = this.enabled;
        AppState appState = this.appState;
        ClassroomInfo classroomInfo = this.classroomInfo;
        State rtcClientState = this.rtcClientState;
        StudyRoomVisionIntelligence visionIntelligence = this.visionIntelligence;
        Context appContext = this.appContext;
        State intelligenceState = this.intelligenceState;
        ((DisposableEffectScope) obj).getClass();
        CallViewModel callViewModel = (CallViewModel) rtcClientState.getValue();
        // If any of these checks fails, nothing is started and control goes straight to the
        // return. classroomInfo is not null-checked, so it must be non-null whenever all four
        // conditions hold.
        if (aiEngine != null && callViewModel != null && classroom != null && enabled) {
            Logger logger = AppLogger.log;
            logger.debug("LearningScreen [\u5b66\u751f\u7aef] \u521d\u59cb\u5316\u5e76\u542f\u52a8AI\u5f15\u64ce");
            String classId = String.valueOf(classroom.getClassId());
            User currentUser = appState.getCurrentUser();
            String userId;
            // The user id falls back to the literal "unknown" when no user is signed in. For
            // example, class 42 with user 7 gives the session id "42_7", while class 42 with no
            // user gives "42_unknown".
            if (currentUser == null || (userId = String.valueOf(currentUser.getId())) == null) {
                userId = "unknown";
            }
            Long endTimestamp = classroomInfo.getEndTimestamp();
            long classEndTime;
            if (endTimestamp != null) {
                classEndTime = endTimestamp;
            } else {
                // Without a known end time, assume one hour from now
                classEndTime = System.currentTimeMillis() + 3600000L;
            }
            classId.getClass();
            // If the engine is already running, its earlier session id and end time are kept
            // unchanged and only a warning is logged.
            if (aiEngine.running) {
                logger.warn("AIEngine: \u5df2\u7ecf\u5728\u8fd0\u884c\u4e2d,\u8bf7\u5148stop()");
            } else {
                aiEngine.sessionId = classId + "_" + userId;
                aiEngine.classEndTime = classEndTime;
                logger.debug("AIEngine init: Session ID = " + aiEngine.sessionId + ", \u8bfe\u5802\u7ed3\u675f\u65f6\u95f4=" + classEndTime);
                aiEngine.running = true;
            }
            // The old listener is cleared and the view model is reset before start, so start
            // receives a view model that carries no earlier listener.
            callViewModel.messageListener = null;
            callViewModel.reset();
            aiEngine.start(callViewModel, new StudyAiMessageHandler(visionIntelligence, appContext, intelligenceState));
        }
        return new androidx.navigation.compose.i_2(8, aiEngine, rtcClientState);
    }
}
