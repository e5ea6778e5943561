/*
 * Arms student observation when a Compose disposable effect is entered. It checks three things: a
 * call view model is present, the current user is a student, and the observation setting is on.
 * When all hold, it stores a StudyObservationAction in mode 0, built with the scope and vision
 * intelligence, as the coordinator's observation starter. The returned object is built from the
 * coordinator and vision intelligence on every path.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.SettingsState;
import cn.fendemex.app.rtccommon.CallViewModel;
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence;
import cn.fendemex.app.viewmodel.AppState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class StudentObservationStarter implements Function1 {
    public final AppState appState;
    public final StudyFeatureCoordinator coordinator;
    public final MutableState rtcClientState;
    public final CoroutineScope scope;
    public final StudyRoomVisionIntelligence visionIntelligence;

    public StudentObservationStarter(AppState appState, StudyFeatureCoordinator studyFeatureCoordinator, MutableState mutableState, CoroutineScope coroutineScope, StudyRoomVisionIntelligence studyRoomVisionIntelligence) {
        this.appState = appState;
        this.coordinator = studyFeatureCoordinator;
        this.rtcClientState = mutableState;
        this.scope = coroutineScope;
        this.visionIntelligence = studyRoomVisionIntelligence;
    }

    @Override
    public final Object invoke(Object obj) {
        AppState appState = this.appState;
        StudyFeatureCoordinator coordinator = this.coordinator;
        // The call view model is read when the effect runs, so only its presence at that moment
        // counts.
        State rtcClientState = this.rtcClientState;
        CoroutineScope scope = this.scope;
        StudyRoomVisionIntelligence visionIntelligence = this.visionIntelligence;
        ((DisposableEffectScope) obj).getClass();
        // If any check fails, observationStarter keeps whatever value it already had rather than
        // being cleared.
        if ((CallViewModel) rtcClientState.getValue() != null && appState.isStudent()
                && (Boolean) SettingsState.observationEnabled.getValue()) {
            coordinator.observationStarter = new StudyObservationAction(0, scope, visionIntelligence);
        }
        return new androidx.navigation.compose.i_2(9, coordinator, visionIntelligence);
    }
}
