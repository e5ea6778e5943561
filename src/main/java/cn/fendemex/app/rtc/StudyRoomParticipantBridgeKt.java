/*
 * Connects LiveKit participants to Compose. One function turns a participant list into UI models
 * plus a key-to-participant map; the other hosts one participant's video in an AndroidView. Both
 * build per-participant flows from delegated participant properties, cache them in the composer's
 * slot table, and collect them as Compose State, so each emission triggers recomposition. The
 * video surface shares one AtomicBoolean, one AtomicInteger, one int state and one coroutine scope
 * between the renderer binding, its error handler and the view's update callback.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import cn.fendemex.app.rtc.model.MetaDataModel;
import cn.fendemex.app.rtccommon.CallViewModel;
import cn.fendemex.app.ui.study.StudyRoomParticipantUiModel;

import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.track.CameraPosition;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;
import io.livekit.android.util.FlowDelegateKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class StudyRoomParticipantBridgeKt {
    /**
     * Composable that shows one participant's camera track inside an Android view. It skips itself
     * when Compose reports all four arguments unchanged, and returns early with a restart
     * registered when the participant or view model is null. Otherwise it works out a mirror flag,
     * a track state and a renderer holder, then hands a factory and an update callback to
     * AndroidView.
     */
    public static final void AndroidStudyRoomVideoSurface(final Participant participant, final CallViewModel callViewModel, Modifier modifier, SharedVideoRendererHolder sharedVideoRendererHolder, Composer composer, final int i) {
        SharedVideoRendererHolder sharedVideoRendererHolder2;
        Composer startRestartGroup = composer.startRestartGroup(-777128353);
        // Each argument owns a three-bit field in the flags: participant 2/4, view model 16/32,
        // modifier 128/256 and holder 1024/2048. The higher value means changed and the lower
        // means same. Any field the caller left at zero is filled in below by comparing with the
        // stored value.
        int i4 = i;
        if ((i & 6) == 0) {
            i4 |= startRestartGroup.changedInstance(participant) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            // With bit 64 set the view model is compared by instance, otherwise by equals.
            i4 |= ((i & 64) == 0 ? startRestartGroup.changed(callViewModel) : startRestartGroup.changedInstance(callViewModel)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i4 |= startRestartGroup.changed(modifier) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i4 |= startRestartGroup.changedInstance(sharedVideoRendererHolder) ? 2048 : 1024;
        }
        // The mask 1171 keeps the force bit plus the four "same" bits. Example: all four arguments
        // same and no force gives 2+16+128+1024 = 1170, so the composer may skip the body. A
        // restart sets bit 1, which makes the mask test fail and the body run.
        if (startRestartGroup.shouldExecute((i4 & 1171) != 1170, i4 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-777128353, i4, -1, "cn.fendemex.app.rtc.AndroidStudyRoomVideoSurface (StudyRoomParticipantBridge.kt:203)");
            }
            // Nothing is rendered without both a participant and a view model. The group is still
            // closed and a restart is registered, so a later recomposition can compose the surface
            // once both are present.
            if (participant == null || callViewModel == null) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new RecomposeRestartAction(participant, callViewModel, modifier, sharedVideoRendererHolder, i, 0));
                    return;
                }
                return;
            }
            // The scope is remembered once and tied to this composition, so coroutines launched
            // from it are cancelled when the surface leaves composition.
            Object rememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, startRestartGroup));
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) rememberedValue).getCoroutineScope();
            // Camera position and toggle state are collected as State, so a change to either
            // recomposes the surface and recomputes the mirror flag.
            State collectAsState = SnapshotStateKt.collectAsState(callViewModel.getCameraPosition(), null, startRestartGroup, 0, 1);
            State collectAsState2 = SnapshotStateKt.collectAsState(callViewModel.getToggleState(), null, startRestartGroup, 0, 1);
            boolean z = participant instanceof LocalParticipant;
            boolean z2 = ((CameraPosition) collectAsState.getValue()) == CameraPosition.FRONT;
            // The toggle only counts while high definition is off. Example: local participant,
            // front camera, toggle true and high definition false give z3 true and z4 false; with
            // high definition on, the same inputs give z4 true.
            boolean z3 = ((Boolean) collectAsState2.getValue()).booleanValue() && !callViewModel.getHighDefinition();
            // Mirror only the local participant's front camera
            final boolean z4 = z && z2 && !z3;
            // The publication flow is rebuilt only when the participant changes, so recomposing
            // with the same participant keeps the same flow instance and its collectors.
            boolean changed = startRestartGroup.changed(participant);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (changed || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new CameraTrackFlow(FlowDelegateKt.getFlow(new VideoTrackPublicationsProperty(participant)), participant);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Flow videoPublicationFlow = (Flow) rememberedValue2;
            // Keyed on the publication flow instance. transformLatest cancels work for an older
            // publication when a newer one arrives, so the collected state holds only the latest
            // publication's track; it starts as null.
            boolean changed2 = startRestartGroup.changed(videoPublicationFlow);
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (changed2 || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = FlowKt.transformLatest(videoPublicationFlow, new PublicationTrackTransform());
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            State collectAsState3 = SnapshotStateKt.collectAsState((Flow) rememberedValue3, null, null, startRestartGroup, 48, 2);
            // The next three values have no keys, so they last as long as this call site. The same
            // AtomicBoolean, AtomicInteger and MutableIntState instances go to both the error
            // handler and RendererTrackBinder, which is how the two share binding state.
            Object rememberedValue4 = startRestartGroup.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new AtomicBoolean(false);
                startRestartGroup.updateRememberedValue(rememberedValue4);
            }
            AtomicBoolean atomicBoolean = (AtomicBoolean) rememberedValue4;
            Object rememberedValue5 = startRestartGroup.rememberedValue();
            if (rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new AtomicInteger(0);
                startRestartGroup.updateRememberedValue(rememberedValue5);
            }
            AtomicInteger atomicInteger = (AtomicInteger) rememberedValue5;
            Object rememberedValue6 = startRestartGroup.rememberedValue();
            if (rememberedValue6 == companion.getEmpty()) {
                rememberedValue6 = SnapshotIntStateKt.mutableIntStateOf(0);
                startRestartGroup.updateRememberedValue(rememberedValue6);
            }
            MutableIntState mutableIntState = (MutableIntState) rememberedValue6;
            Object rememberedValue7 = startRestartGroup.rememberedValue();
            // The binding is remembered once, together with an error handler built from the shared
            // atomics, the int state and the composition scope.
            if (rememberedValue7 == companion.getEmpty()) {
                rememberedValue7 = new StableRendererBinding(new RendererBindingErrorHandler(atomicBoolean, atomicInteger, coroutineScope, mutableIntState));
                startRestartGroup.updateRememberedValue(rememberedValue7);
            }
            final StableRendererBinding stableRendererBinding = (StableRendererBinding) rememberedValue7;
            // Without a caller-supplied holder, a local one is remembered. The two replace groups
            // keep each branch's slot layout separate, so switching between a supplied and a local
            // holder never reads one branch's remembered value as the other's.
            if (sharedVideoRendererHolder == null) {
                startRestartGroup.startReplaceGroup(-1554791653);
                Object rememberedValue8 = startRestartGroup.rememberedValue();
                if (rememberedValue8 == companion.getEmpty()) {
                    rememberedValue8 = new SharedVideoRendererHolder();
                    startRestartGroup.updateRememberedValue(rememberedValue8);
                }
                sharedVideoRendererHolder2 = (SharedVideoRendererHolder) rememberedValue8;
                startRestartGroup.endReplaceGroup();
            } else {
                startRestartGroup.startReplaceGroup(504034201);
                startRestartGroup.endReplaceGroup();
                sharedVideoRendererHolder2 = sharedVideoRendererHolder;
            }
            final SharedVideoRendererHolder sharedVideoRendererHolder4 = sharedVideoRendererHolder2;
            // The effect object is recreated when the holder or binding instance changes.
            // DisposableEffect is keyed on the holder, so a new holder disposes the old effect and
            // starts a new one.
            boolean changedInstance = startRestartGroup.changedInstance(sharedVideoRendererHolder4) | startRestartGroup.changedInstance(stableRendererBinding);
            Object rememberedValue9 = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue9 == companion.getEmpty()) {
                rememberedValue9 = new RendererDisposableEffect(sharedVideoRendererHolder4, stableRendererBinding);
                startRestartGroup.updateRememberedValue(rememberedValue9);
            }
            EffectsKt.DisposableEffect(sharedVideoRendererHolder4, (Function1) rememberedValue9, startRestartGroup, 0);
            boolean changedInstance2 = startRestartGroup.changedInstance(sharedVideoRendererHolder4);
            // i5 == 32 means the caller reported the view model as changed; when bit 64 is set,
            // the instance is also checked here.
            int i5 = i4 & 112;
            boolean z5 = changedInstance2 | (i5 == 32 || ((i4 & 64) != 0 && startRestartGroup.changedInstance(callViewModel))) | startRestartGroup.changed(z4);
            Object rememberedValue10 = startRestartGroup.rememberedValue();
            if (z5 || rememberedValue10 == companion.getEmpty()) {
                // The view factory is rebuilt when the holder, the view model or the mirror flag
                // changes.
                rememberedValue10 = new SharedRendererFactory(sharedVideoRendererHolder4, callViewModel, z4);
                startRestartGroup.updateRememberedValue(rememberedValue10);
            }
            Function1 function1 = (Function1) rememberedValue10;
            // The release callback does no teardown itself.
            Object rememberedValue11 = startRestartGroup.rememberedValue();
            if (rememberedValue11 == companion.getEmpty()) {
                rememberedValue11 = AndroidView_androidKt.getNoOpUpdate();
                startRestartGroup.updateRememberedValue(rememberedValue11);
            }
            Function1 function12 = (Function1) rememberedValue11;
            // The update callback captures every shared piece. A change in the mirror flag, track
            // state, atomics, binding, participant, view model or scope therefore produces a new
            // RendererTrackBinder.
            boolean changed3 = startRestartGroup.changed(z4) | startRestartGroup.changed(collectAsState3) | startRestartGroup.changedInstance(atomicInteger) | startRestartGroup.changedInstance(stableRendererBinding) | startRestartGroup.changedInstance(atomicBoolean) | startRestartGroup.changedInstance(participant) | (i5 == 32 || ((i4 & 64) != 0 && startRestartGroup.changedInstance(callViewModel))) | startRestartGroup.changedInstance(coroutineScope);
            Object rememberedValue12 = startRestartGroup.rememberedValue();
            if (changed3 || rememberedValue12 == companion.getEmpty()) {
                RendererTrackBinder rendererTrackBinder = new RendererTrackBinder(z4, atomicInteger, stableRendererBinding, atomicBoolean, participant, callViewModel, coroutineScope, mutableIntState, collectAsState3);
                startRestartGroup.updateRememberedValue(rendererTrackBinder);
                rememberedValue12 = rendererTrackBinder;
            }
            // AndroidView receives the factory, the modifier, no reset callback, the no-op release
            // callback, and the binder as its update callback. ((i4 >> 3) & 112) moves the
            // modifier's bits from 128/256 to 16/32, where modifier sits among AndroidView's
            // parameters.
            AndroidView_androidKt.AndroidView(function1, modifier, null, function12, (Function1) rememberedValue12, startRestartGroup, ((i4 >> 3) & 112) | 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // This path registers the restart on normal completion and after a skip, so Compose can
        // rerun the call with the original arguments and flags when state it read changes.
        ScopeUpdateScope endRestartGroup2 = startRestartGroup.endRestartGroup();
        if (endRestartGroup2 != null) {
            endRestartGroup2.updateScope(new RecomposeRestartAction(participant, callViewModel, modifier, sharedVideoRendererHolder, i, 1));
        }
    }

    /**
     * Composable that turns a participant list into a ParticipantSnapshot: one UI model per
     * participant in list order, plus a map from a generated key to that participant. An empty
     * list gives an empty list and an empty map. It opens no restart group, so its remembered
     * values sit in the caller's group.
     */
    public static final ParticipantSnapshot rememberAndroidStudyRoomParticipants(final List list, Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(192250715, 0, -1, "cn.fendemex.app.rtc.rememberAndroidStudyRoomParticipants (StudyRoomParticipantBridge.kt:49)");
        }
        Object rememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // One RtcManager is remembered for this call site and reused to parse every participant's
        // metadata.
        if (rememberedValue == companion.getEmpty()) {
            rememberedValue = new RtcManager();
            composer.updateRememberedValue(rememberedValue);
        }
        final RtcManager rtcManager = (RtcManager) rememberedValue;
        final ArrayList arrayList = new ArrayList(list.size());
        final LinkedHashMap linkedHashMap = new LinkedHashMap(list.size());
        composer.startReplaceGroup(69357225);
        for (final Participant participant : (List<Participant>) list) {
            // A movable group keyed by the participant lets each participant's remembered flows
            // and states follow it when the list is reordered, instead of staying with a list
            // position.
            composer.startMovableGroup(467269670, participant);
            // Metadata and speaking state start from the participant's current values, so the
            // first frame shows them before the flows emit.
            State collectAsState = SnapshotStateKt.collectAsState(FlowDelegateKt.getFlow(new ParticipantMetadataTextProperty(participant)), participant.getMetadata(), null, composer, 0, 2);
            State collectAsState2 = SnapshotStateKt.collectAsState(FlowDelegateKt.getFlow(new ParticipantSpeakingProperty(participant)), Boolean.valueOf(participant.isSpeaking()), null, composer, 0, 2);
            boolean changed = composer.changed(participant);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new CameraTrackFlow(FlowDelegateKt.getFlow(new VideoTrackPublicationsProperty(participant)), participant);
                composer.updateRememberedValue(rememberedValue2);
            }
            Flow videoPublicationFlow = (Flow) rememberedValue2;
            State collectAsState3 = SnapshotStateKt.collectAsState(videoPublicationFlow, null, null, composer, 48, 2);
            boolean changed2 = composer.changed(videoPublicationFlow);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed2 || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = FlowKt.transformLatest(videoPublicationFlow, new PublicationTrackTransform());
                composer.updateRememberedValue(rememberedValue3);
            }
            State collectAsState4 = SnapshotStateKt.collectAsState((Flow) rememberedValue3, null, null, composer, 48, 2);
            // Video publication flow, track and muted state follow the same keying as in
            // AndroidStudyRoomVideoSurface.
            boolean changed3 = composer.changed(videoPublicationFlow);
            Object rememberedValue4 = composer.rememberedValue();
            if (changed3 || rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = FlowKt.transformLatest(videoPublicationFlow, new PublicationMutedTransform());
                composer.updateRememberedValue(rememberedValue4);
            }
            // The muted state starts as TRUE, so a participant counts as video-muted until the
            // muted transform emits.
            State collectAsState5 = SnapshotStateKt.collectAsState((Flow) rememberedValue4, Boolean.TRUE, null, composer, 48, 2);
            boolean changed4 = composer.changed(participant);
            Object rememberedValue5 = composer.rememberedValue();
            if (changed4 || rememberedValue5 == companion.getEmpty()) {
                // The audio publication flow is rebuilt only when the participant changes, just
                // like the video flow.
                rememberedValue5 = MicrophonePublicationFlowKt.microphonePublicationFlow(FlowDelegateKt.getFlow(new AudioTrackPublicationsProperty(participant)), participant);
                composer.updateRememberedValue(rememberedValue5);
            }
            Flow audioPublicationFlow = (Flow) rememberedValue5;
            State collectAsState6 = SnapshotStateKt.collectAsState(audioPublicationFlow, null, null, composer, 48, 2);
            boolean changed5 = composer.changed(audioPublicationFlow);
            Object rememberedValue6 = composer.rememberedValue();
            if (changed5 || rememberedValue6 == companion.getEmpty()) {
                rememberedValue6 = FlowKt.transformLatest(audioPublicationFlow, new PublicationMutedTransform());
                composer.updateRememberedValue(rememberedValue6);
            }
            // Audio also counts as muted until the transformed audio flow emits.
            State collectAsState7 = SnapshotStateKt.collectAsState((Flow) rememberedValue6, Boolean.TRUE, null, composer, 48, 2);
            // Metadata is parsed again only when the collected metadata string differs from the
            // previous one.
            boolean changed6 = composer.changed((String) collectAsState.getValue());
            Object rememberedValue7 = composer.rememberedValue();
            if (changed6 || rememberedValue7 == companion.getEmpty()) {
                rememberedValue7 = rtcManager.parseMetadata((String) collectAsState.getValue());
                composer.updateRememberedValue(rememberedValue7);
            }
            final MetaDataModel metaDataModel = (MetaDataModel) rememberedValue7;
            boolean changed7 = composer.changed(participant);
            Object rememberedValue8 = composer.rememberedValue();
            // The key is "android:" plus the participant's hash code, recomputed only when the
            // participant changes. Two participants with equal hash codes get the same key; the
            // map then keeps the later one while the list holds both.
            if (changed7 || rememberedValue8 == Composer.Companion.getEmpty()) {
                rememberedValue8 = "android:" + participant.hashCode();
                composer.updateRememberedValue(rememberedValue8);
            }
            String str = (String) rememberedValue8;
            linkedHashMap.put(str, participant);
            Participant.Identity identity = participant.getIdentity();
            // The identity string falls back to empty when the participant has no identity or its
            // value is null.
            String str2 = identity != null ? identity.getValue() : null;
            if (str2 == null) {
                str2 = null;
            }
            if (str2 == null) {
                str2 = "";
            }
            // Fall back to the identity when the metadata has no usable user name
            String userName = metaDataModel != null ? metaDataModel.getUserName() : null;
            // Blank names count as missing. Example: user name "  " with identity "u1" gives "u1",
            // and with no identity it gives "".
            if (userName == null || StringsKt.isBlank(userName)) {
                userName = identity != null ? identity.getValue() : null;
                if (userName == null) {
                    userName = null;
                }
                if (userName == null) {
                    userName = "";
                }
            }
            // The model receives, in order: key, identity, user name, avatar or empty string,
            // parsed metadata, the local flag, the speaking flag, whether a video track exists,
            // whether video and audio publications exist, and the video and audio muted flags. The
            // video-track flag tests the resolved track, while the two publication flags test the
            // publications themselves.
            arrayList.add(new StudyRoomParticipantUiModel(str, str2, userName, (metaDataModel != null ? metaDataModel.getAvatar() : null) == null ? "" : metaDataModel.getAvatar(), metaDataModel, participant instanceof LocalParticipant, ((Boolean) collectAsState2.getValue()).booleanValue(), ((Track) collectAsState4.getValue()) != null, ((TrackPublication) collectAsState3.getValue()) != null, ((Boolean) collectAsState5.getValue()).booleanValue(), ((TrackPublication) collectAsState6.getValue()) != null, ((Boolean) collectAsState7.getValue()).booleanValue()));
            composer.endMovableGroup();
        }
        composer.endReplaceGroup();
        // The snapshot pairs the ordered list with the key map filled in the same loop, so each
        // model's key resolves to its participant.
        ParticipantSnapshot participantSnapshot = new ParticipantSnapshot(arrayList, linkedHashMap);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return participantSnapshot;
    }
}
