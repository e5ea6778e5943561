/*
 * Collector whose mode a decides what each emitted value does: refresh a data store, copy a pair
 * of booleans into UI state or into two flows, set mirroring on a gesture capture controller from
 * the camera position, or publish an observer state. The target object b is cast per mode, so the
 * mode and the target must be created together.
 */
package androidx.datastore.core;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.screens.study.StudyFeatureCoordinator;
import cn.fendemex.app.screens.study.StudyRoomGestureCaptureController;
import cn.fendemex.app.ui.study.StudyRoomInteractionController;
import cn.fendemex.app.ui.study.StudyRoomInteractionState;
import cn.fendemex.studyobserver.api.StudyObserverState;

import io.livekit.android.room.track.CameraPosition;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.k3;

public final class l_2 implements FlowCollector {
    public final int a;
    public final Object b;

    public l_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.a) {
            case 0:
                m_2 store = (m_2) this.b;
                // While store.h.v() is an r_2 nothing happens; any other value triggers
                // m_2.e(store, true, ...), and its suspension is passed back to the caller.
                if (!(store.h.v() instanceof r_2)) {
                    Object e = m_2.e(store, true, continuation);
                    return e == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? e : Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 1:
                Pair pair = (Pair) obj;
                boolean booleanValue = ((Boolean) pair.component1()).booleanValue();
                boolean booleanValue2 = ((Boolean) pair.component2()).booleanValue();
                // The pair's first flag goes to toggleStates.b and the second to toggleStates.c,
                // e.g. (true, false) sets b to true and c to false.
                androidx.work.impl.model.l_2 states = ((StudyRoomInteractionController) this.b).model.toggleStates;
                ((MutableState) states.b).setValue(Boolean.valueOf(booleanValue));
                ((MutableState) states.c).setValue(Boolean.valueOf(booleanValue2));
                return Unit.INSTANCE;
            case 2:
                StudyRoomGestureCaptureController studyRoomGestureCaptureController = (StudyRoomGestureCaptureController) this.b;
                // A null controller is allowed and the emission is dropped; otherwise mirroring is
                // on only for CameraPosition.BACK, so any other position turns it off.
                if (studyRoomGestureCaptureController != null) {
                    studyRoomGestureCaptureController.mirrorEnabled = ((CameraPosition) obj) == CameraPosition.BACK;
                }
                return Unit.INSTANCE;
            case 3:
                Pair pair2 = (Pair) obj;
                boolean booleanValue3 = ((Boolean) pair2.component1()).booleanValue();
                boolean booleanValue4 = ((Boolean) pair2.component2()).booleanValue();
                StudyRoomInteractionState studyRoomInteractionState = (StudyRoomInteractionState) this.b;
                // Both flows are updated in pair order through g(null, value), primary first, and
                // getClass() fails fast on a missing flow.
                k3 primaryFlow = studyRoomInteractionState.toggleFlows.primary;
                primaryFlow.getClass();
                primaryFlow.g(null, Boolean.valueOf(booleanValue3));
                k3 secondaryFlow = studyRoomInteractionState.toggleFlows.secondary;
                secondaryFlow.getClass();
                secondaryFlow.g(null, Boolean.valueOf(booleanValue4));
                return Unit.INSTANCE;
            default:
                ((StudyFeatureCoordinator) this.b).observerState.setValue((StudyObserverState) obj);
                return Unit.INSTANCE;
        }
    }
}
