/*
 * Renders one participant's video surface for a given participant key. It looks up the participant
 * in the current RTC snapshot, reads the call view model, and passes both, with the modifier and a
 * per-key renderer holder, to AndroidStudyRoomVideoSurface. Both variants run the same body and
 * differ only in the trace label they record. The renderer holder map is shared state: a holder is
 * created the first time a key is seen and reused on every later invocation for that key. Skipping
 * follows Compose's change bits for the key and the modifier.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.rtc.ParticipantSnapshot;
import cn.fendemex.app.rtc.SharedVideoRendererHolder;
import cn.fendemex.app.rtc.StudyRoomParticipantBridgeKt;
import cn.fendemex.app.rtccommon.CallViewModel;

import io.livekit.android.room.participant.Participant;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ParticipantVideoContent implements Function4 {
    /**
     * Variant 0 selects the first branch; any other value runs the default branch.
     */
    public final int variant;
    public final State<ParticipantSnapshot> $rtcState$delegate;
    public final State<CallViewModel> $viewModel$delegate;
    /**
     * Written to when a key has no holder yet, so the map must be mutable. Entries are never
     * removed by this class.
     */
    public final Map<String, SharedVideoRendererHolder> $rendererHolders;

    public ParticipantVideoContent(State<ParticipantSnapshot> state, State<CallViewModel> state2, Map<String, SharedVideoRendererHolder> map, int variant) {
        this.variant = variant;
        this.$rtcState$delegate = state;
        this.$viewModel$delegate = state2;
        this.$rendererHolders = map;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        String participantKey = (String) o;
        Modifier modifier = (Modifier) o1;
        Composer composer = (Composer) o2;
        int $changed = (Integer) o3;
        switch (this.variant) {
            case 0:
                {
                    int $dirty;
                    // $changed packs a slot of bits per argument, and mask 6 is the key's slot.
                    // When the caller left it zero, the key is compared with its remembered value:
                    // 4 marks it changed, 2 unchanged.
                    if (($changed & 6) == 0) {
                        $dirty = (composer.changed(participantKey) ? 4 : 2) | $changed;
                    } else {
                        $dirty = $changed;
                    }
                    // The modifier uses the next slot, masked by 48: 32 means changed, 16
                    // unchanged.
                    if (($changed & 48) == 0) {
                        $dirty |= composer.changed(modifier) ? 32 : 16;
                    }
                    // The body is skipped only when dirty & 147 equals 146, meaning bit 1 is clear
                    // and bits 2, 16 and 128 are set. For example, $changed=0 with both arguments
                    // unchanged gives dirty=18; 18&147=18, so the body still runs.
                    if (composer.shouldExecute((147 & $dirty) != 146, $dirty & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(703526933, $dirty, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous>.<anonymous>.<anonymous> (LearningScreen.kt:1297)");
                        }
                        // The snapshot is read through the State on each run, so a recomposition
                        // sees the current participant map. A key with no entry yields a null
                        // participant, which is still passed on.
                        Participant participant = (Participant) this.$rtcState$delegate.getValue().participantsByKey.get(participantKey);
                        CallViewModel viewModel = this.$viewModel$delegate.getValue();
                        Map<String, SharedVideoRendererHolder> rendererHolders = this.$rendererHolders;
                        // A holder is created once per key and stored, so later invocations for
                        // the same key reuse the same holder object.
                        SharedVideoRendererHolder holder = rendererHolders.get(participantKey);
                        if (holder == null) {
                            holder = new SharedVideoRendererHolder();
                            rendererHolders.put(participantKey, holder);
                        }
                        // (dirty << 3) & 896 moves the modifier's change bits from the 48 slot
                        // into the slot of the third argument, matching its position in the call.
                        // For example, 16 becomes 128.
                        StudyRoomParticipantBridgeKt.AndroidStudyRoomVideoSurface(participant, viewModel, modifier, holder, composer, (($dirty << 3) & 896) | 4160);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Nothing is looked up or drawn on a skip, so the holder map is left
                        // untouched.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same logic as variant 0; only the trace label differs.
                    int $dirty;
                    if (($changed & 6) == 0) {
                        $dirty = (composer.changed(participantKey) ? 4 : 2) | $changed;
                    } else {
                        $dirty = $changed;
                    }
                    if (($changed & 48) == 0) {
                        $dirty |= composer.changed(modifier) ? 32 : 16;
                    }
                    if (composer.shouldExecute((147 & $dirty) != 146, $dirty & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1244441555, $dirty, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous>.<anonymous>.<anonymous> (LearningScreen.kt:1259)");
                        }
                        Participant participant = (Participant) this.$rtcState$delegate.getValue().participantsByKey.get(participantKey);
                        CallViewModel viewModel = this.$viewModel$delegate.getValue();
                        Map<String, SharedVideoRendererHolder> rendererHolders = this.$rendererHolders;
                        SharedVideoRendererHolder holder = rendererHolders.get(participantKey);
                        if (holder == null) {
                            holder = new SharedVideoRendererHolder();
                            rendererHolders.put(participantKey, holder);
                        }
                        StudyRoomParticipantBridgeKt.AndroidStudyRoomVideoSurface(participant, viewModel, modifier, holder, composer, (($dirty << 3) & 896) | 4160);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
