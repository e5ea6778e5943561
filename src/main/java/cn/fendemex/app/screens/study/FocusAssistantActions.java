/*
 * Runs four actions on the assistant store held by a FocusEvidenceBridge, picked by kind: 0 starts
 * it, 1 pauses it, 2 resets it to stopped, and any other value returns the result of
 * incrementAndGet on the bridge counter. The store state lives in the MutableStateFlow a_4. It
 * moves from STOPPED to STARTING to SILENT or ACTIVE, and from there to PAUSED or back to STOPPED.
 * Start and pause first check the current state and leave it unchanged when it does not match.
 * Reset applies from any state.
 */
package cn.fendemex.app.screens.study;

import androidx.appcompat.widget.e4_2;

import cn.fendemex.focusassistant.api.FocusAssistantMode;
import cn.fendemex.focusassistant.api.FocusAssistantState;
import cn.fendemex.focusassistant.perception.EvidenceWindow;

import focusrules.ThresholdEvidenceSource;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FocusAssistantActions implements Function0 {
    public final int kind;
    public final FocusEvidenceBridge bridge;

    public FocusAssistantActions(FocusEvidenceBridge focusEvidenceBridge, int i) {
        this.kind = i;
        this.bridge = focusEvidenceBridge;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Start in silent mode when stopped, then move from STARTING to the state of the chosen mode
                FocusEvidenceBridge focusEvidenceBridge = this.bridge;
                e4_2 store = focusEvidenceBridge.assistant;
                FocusAssistantMode mode = FocusAssistantMode.SILENT;
                store.getClass();
                mode.getClass();
                MutableStateFlow stateFlow = (MutableStateFlow) store.a_4;
                // Only a STOPPED store takes the new mode. If the store is already STARTING, the
                // second check below still completes the start, using the mode stored earlier in
                // b.
                if (stateFlow.getValue() == FocusAssistantState.STOPPED) {
                    store.b = mode;
                    stateFlow.setValue(FocusAssistantState.STARTING);
                }
                e4_2 startingStore = focusEvidenceBridge.assistant;
                MutableStateFlow startingFlow = (MutableStateFlow) startingStore.a_4;
                if (startingFlow.getValue() == FocusAssistantState.STARTING) {
                    FocusAssistantMode startMode = (FocusAssistantMode) startingStore.b;
                    FocusAssistantState state;
                    // The mode set above is always SILENT, so a start from STOPPED ends in SILENT.
                    // ACTIVE is reached only when b already held ACTIVE while the store was
                    // STARTING.
                    switch (startMode) {
                        case SILENT:
                            state = FocusAssistantState.SILENT;
                            break;
                        case ACTIVE:
                            state = FocusAssistantState.ACTIVE;
                            break;
                        default:
                            // An unknown mode leaves the state at STARTING and throws.
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    startingFlow.setValue(state);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Pause a running assistant and remember the state it was in
                e4_2 store = this.bridge.assistant;
                MutableStateFlow stateFlow = (MutableStateFlow) store.a_4;
                // Pausing from any other state, PAUSED included, does nothing, so a second pause
                // never overwrites the state saved in c.
                if (stateFlow.getValue() == FocusAssistantState.SILENT || stateFlow.getValue() == FocusAssistantState.ACTIVE) {
                    store.c = (FocusAssistantState) stateFlow.getValue();
                    stateFlow.setValue(FocusAssistantState.PAUSED);
                    // Clearing recentEvidence drops evidence gathered before the pause. When
                    // lastEmittedAtMillis is not Long.MIN_VALUE, pendingTimestamp is moved back to
                    // that time.
                    EvidenceWindow evidenceWindow = (EvidenceWindow) store.g;
                    if (evidenceWindow != null) {
                        evidenceWindow.recentEvidence.clear();
                        long lastEmittedAtMillis = evidenceWindow.lastEmittedAtMillis;
                        if (lastEmittedAtMillis != Long.MIN_VALUE) {
                            evidenceWindow.pendingTimestamp = lastEmittedAtMillis;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Reset the assistant to its stopped defaults
                e4_2 store = this.bridge.assistant;
                store.getClass();
                // Mode and saved state both return to SILENT before the flow becomes STOPPED, so a
                // later start begins from these defaults.
                store.b = FocusAssistantMode.SILENT;
                store.c = FocusAssistantState.SILENT;
                ((MutableStateFlow) store.a_4).setValue(FocusAssistantState.STOPPED);
                // The evidence window in g is dropped, the threshold source in e loses its
                // evidence, last value and timestamp, and the list flow in f is set to an empty
                // list.
                store.g = null;
                ThresholdEvidenceSource thresholdSource = (ThresholdEvidenceSource) store.e;
                thresholdSource.evidence.clear();
                thresholdSource.lastEvidence = null;
                thresholdSource.lastTimestamp = 0L;
                ((MutableStateFlow) store.f).setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            }
            default:
                // Any kind other than 0, 1 or 2 ends here and returns the counter result instead
                // of Unit.
                return this.bridge.counter.incrementAndGet();
        }
    }
}
