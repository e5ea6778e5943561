/*
 * Dispatches on kind to build several effect bodies for the study screen. Each of kinds 0 to 3
 * runs a setup step, where one is needed, and returns an object built from the same captured
 * values as the effect's result. The default kind is a separate image-pick action that stores a
 * callback and then calls the launcher.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import cn.fendemex.app.screens.study.paper.PaperBoardSession;
import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StudyDisposableEffect implements Function1 {
    public final int kind;
    /**
     * first and second are cast to different types per kind, so a kind must be constructed with
     * the matching pair.
     */
    public final Object first;
    public final Object second;

    public StudyDisposableEffect(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                StudyFeatureCoordinator studyFeatureCoordinator = (StudyFeatureCoordinator) this.first;
                StudyRoomGestureCaptureController studyRoomGestureCaptureController = (StudyRoomGestureCaptureController) this.second;
                ((DisposableEffectScope) obj).getClass();
                // With a null controller the callback is cleared rather than left pointing at an
                // earlier controller.
                studyFeatureCoordinator.evidenceCallback = studyRoomGestureCaptureController != null ? new LearningScreenKt$LearningScreen$3$1$1$1(studyRoomGestureCaptureController) : null;
                return new androidx.activity.compose.c_2(studyFeatureCoordinator, 8);
            case 1:
                Map map = (Map) this.first;
                Map map2 = (Map) this.second;
                ((DisposableEffectScope) obj).getClass();
                return new androidx.navigation.compose.i_2(10, map, map2);
            case 2:
                StudyFeatureCoordinator studyFeatureCoordinator2 = (StudyFeatureCoordinator) this.first;
                StudyRoomHomeworkObservationRuntime studyRoomHomeworkObservationRuntime = (StudyRoomHomeworkObservationRuntime) this.second;
                ((DisposableEffectScope) obj).getClass();
                return new androidx.navigation.compose.i_2(6, studyFeatureCoordinator2, studyRoomHomeworkObservationRuntime);
            case 3:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
                PaperBoardSession paperBoardSession = (PaperBoardSession) this.second;
                ((DisposableEffectScope) obj).getClass();
                androidx.navigation.l_2 observer = new androidx.navigation.l_2(paperBoardSession, 1);
                // The observer passed to the lifecycle here is the same instance placed in the
                // returned object, together with the owner.
                lifecycleOwner.getLifecycle().a(observer);
                return new androidx.navigation.compose.i_2(7, lifecycleOwner, observer);
            default:
                androidx.activity.compose.j jVar = (androidx.activity.compose.j) this.first;
                MutableState mutableState = (MutableState) this.second;
                Function1 function1 = (Function1) obj;
                function1.getClass();
                mutableState.setValue(function1);
                jVar.a("image/*", null);
                return Unit.INSTANCE;
        }
    }
}
