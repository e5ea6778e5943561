/*
 * Three restartable Compose effects for the study room, plus two forwarding helpers and a shared
 * Json codec. Each effect null-checks its required arguments and fills a dirty word with three
 * change bits per parameter. Unless the composer lets it skip, it remembers a coroutine block and
 * hands it to LaunchedEffect with a chosen key array. Callbacks go through rememberUpdatedState,
 * so a running coroutine calls the newest one without relaunching. Each effect ends by registering
 * a restart lambda that calls it again with the same arguments and bit 0 set in its first flag
 * word. The timeline effect also keeps one session recorder and pauses the session timer on
 * dispose.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import cn.fendemex.app.im.ImMarker;
import cn.fendemex.app.im.PlatformIMManagerFactory;
import cn.fendemex.app.im.PlatformIMManagerFactoryKt;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.StudyProcessSetting;
import cn.fendemex.app.model.User;
import cn.fendemex.app.rtc.model.MetaDataModel;
import cn.fendemex.app.screens.study.WordStudySessionRecorder;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.SystemState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.json.Json;

public abstract class StudyRoomEffects {
    /**
     * Built once at class load and shared by every caller, with the default settings.
     */
    public static final Json sharedHolder = Json.Default;

    // durationMs is a default parameter: when the body runs, the effect always uses 20 seconds
    public static final void StudyRoomAutoTurnEffect(final boolean active, final int currentIndex, final String studentId, final boolean rtcConnected, long durationMs, final Function1 onAutoTurn, Composer $composer, final int $changed) {
        // getClass() serves as a null check: a null studentId or onAutoTurn throws
        // NullPointerException before the restart group opens.
        studentId.getClass();
        onAutoTurn.getClass();
        Composer composer = $composer.startRestartGroup(-350365943);
        int $dirty;
        // Each parameter owns three bits: active in bits 1 to 3, currentIndex in bits 4 to 6, and
        // so on. When the caller left a slot empty, the composer is asked. Active unchanged sets 2
        // ('same') and changed sets 4 ('different'); currentIndex gives 16 or 32.
        if ((6 & $changed) == 0) {
            $dirty = (composer.changed(active) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ((48 & $changed) == 0) {
            $dirty |= composer.changed(currentIndex) ? 32 : 16;
        }
        if ((384 & $changed) == 0) {
            $dirty |= composer.changed(studentId) ? 256 : 128;
        }
        if ((3072 & $changed) == 0) {
            $dirty |= composer.changed(rtcConnected) ? 2048 : 1024;
        }
        // 0x6000 fills durationMs's slot without asking the composer, so a new durationMs never
        // counts as a change.
        int $dirty3 = $dirty | 0x6000;
        if ((196608 & $changed) == 0) {
            $dirty3 |= ((0x40000 & $changed) == 0 ? composer.changed(onAutoTurn) : composer.changedInstance(onAutoTurn)) ? 131072 : 65536;
        }
        // 74898 is the sum of the six 'same' bits (2+16+128+1024+8192+65536). The masked word
        // equals it only when every slot reports unchanged and bit 0 is clear. Any other slot
        // value, or a forced run, makes the first argument true so the body runs.
        if (!composer.shouldExecute((74899 & $dirty3) != 74898, 1 & $dirty3)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-350365943, $dirty3, -1, "cn.fendemex.app.ui.study.StudyRoomAutoTurnEffect (StudyRoomCore.kt:272)");
            }
            // The loop reads onAutoTurn through this State, so a new callback is used on its next
            // call without relaunching the coroutine. ($dirty3 >> 15) & 14 moves onAutoTurn's slot
            // down to bits 1 to 3.
            State currentOnAutoTurn = SnapshotStateKt.rememberUpdatedState(onAutoTurn, composer, ($dirty3 >> 15) & 14);
            // LaunchedEffect cancels and relaunches the loop when any key changes. onAutoTurn is
            // not a key, and the duration key is always 20000.
            Object[] keys = {active, currentIndex, studentId, rtcConnected, 20000L};
            // A new block is remembered when a slot reads 'different' or the State holder changed.
            // Rebuilding the block does not by itself restart a running loop; only a key change
            // does.
            boolean invalid = ($dirty3 & 0xe) == 4 | (0xe000 & $dirty3) == 16384 | ($dirty3 & 0x70) == 32
                    | ($dirty3 & 0x380) == 256 | ($dirty3 & 0x1c00) == 2048 | composer.changed(currentOnAutoTurn);
            Object effect = composer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                effect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                        StudyRoomEffectsKt.autoTurnLoop(20000L, active, currentIndex, studentId, rtcConnected, currentOnAutoTurn, continuation);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(keys, (Function2) effect, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart lambda replays this value: 20000 after the body ran, or the caller's
            // durationMs when the group was skipped.
            durationMs = 20000L;
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            final long restartDurationMs = durationMs;
            // Compose calls this to recompose this scope alone; bit 0 in the replayed flags marks
            // the rerun as forced.
            endRestartGroup.updateScope((restartComposer, changed) -> {
                StudyRoomAutoTurnEffect(active, currentIndex, studentId, rtcConnected, restartDurationMs, onAutoTurn, restartComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * All three actions give the same answer: ExitRoomResult when isTeacherOrSession, otherwise
     * KeepRoomResult.
     */
    public static final ShareMenuContent resolveLocalAction(StudyRoomLocalAction localAction, boolean isTeacherOrSession) {
        return StudyRoomLocalActionGateKt.resolveLocalAction(localAction, isTeacherOrSession);
    }

    public static final void StudyRoomCommandEffect(final ClassroomItem classroomInfo, final AppState appState, final ImMarker imMarker, final Flow commandFlow, final Function3 onCommand, Composer $composer, final int $changed) {
        ImMarker currentImMarker;
        // Only onCommand is null-checked. classroomInfo and the current user may be null, and they
        // become null ids below.
        onCommand.getClass();
        Composer composer = $composer.startRestartGroup(73096651);
        int $dirty;
        if ((6 & $changed) == 0) {
            $dirty = $changed | (((8 & $changed) == 0 ? composer.changed(classroomInfo) : composer.changedInstance(classroomInfo)) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if ((48 & $changed) == 0) {
            $dirty |= ((0x40 & $changed) == 0 ? composer.changed(appState) : composer.changedInstance(appState)) ? 32 : 16;
        }
        if ((384 & $changed) == 0) {
            // imMarker's slot is set to 'same' (128) without consulting the composer, so imMarker
            // never keeps the body from skipping.
            $dirty |= 128;
        }
        if ((3072 & $changed) == 0) {
            $dirty |= ((0x1000 & $changed) == 0 ? composer.changed(commandFlow) : composer.changedInstance(commandFlow)) ? 2048 : 1024;
        }
        if ((24576 & $changed) == 0) {
            $dirty |= ((0x8000 & $changed) == 0 ? composer.changed(onCommand) : composer.changedInstance(onCommand)) ? 16384 : 8192;
        }
        // 9362 sums the five 'same' bits. The body runs when any of the other four slots lacks its
        // 'same' bit, or when bit 0 is set.
        if (!composer.shouldExecute((0x2493 & $dirty) != 9362, 1 & $dirty)) {
            composer.skipToGroupEnd();
            currentImMarker = imMarker;
        } else {
            composer.startDefaults();
            // On a forced restart with valid defaults, the marker that was passed in is kept.
            // Otherwise it is the platform's IM manager.
            if ((1 & $changed) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // -897 is ~0x380, which clears imMarker's slot once its value has been settled
                // here.
                $dirty &= -897;
                currentImMarker = imMarker;
            } else {
                currentImMarker = PlatformIMManagerFactoryKt.create(PlatformIMManagerFactory.Companion);
                $dirty &= -897;
            }
            composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(73096651, $dirty, -1, "cn.fendemex.app.ui.study.StudyRoomCommandEffect (StudyRoomCore.kt:476)");
            }
            State currentOnCommand = SnapshotStateKt.rememberUpdatedState(onCommand, composer, ($dirty >> 12) & 14);
            Integer classId = classroomInfo != null ? classroomInfo.getClassId() : null;
            User user = appState.getCurrentUser();
            Integer thisUserId = user != null ? user.getId() : null;
            // A change in marker, flow, class id or user id cancels the running collection and
            // starts a new one with the new values.
            Object[] keys = {currentImMarker, commandFlow, classId, thisUserId};
            // commandFlow counts as changed when its slot reads 'different', or when the slot is
            // unsettled and changedInstance sees a new object. Example: slot 0x800 passes the
            // second test. Slot 0x400 gives 0x400 ^ 0xc00 = 2048, which is not above 2048, so both
            // tests fail.
            boolean invalid = composer.changed(classId) | composer.changed(thisUserId) | composer.changedInstance(currentImMarker)
                    | ((($dirty & 0x1c00) ^ 0xc00) > 2048 && composer.changedInstance(commandFlow) || ($dirty & 0xc00) == 2048)
                    | composer.changed(currentOnCommand);
            Object effect = composer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                // currentImMarker is assigned in several branches, so the lambda captures this
                // final copy instead.
                final ImMarker effectImMarker = currentImMarker;
                effect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                        StudyRoomEffectsKt.collectStudyRoomCommands(classId, thisUserId, effectImMarker, commandFlow, currentOnCommand, continuation);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(keys, (Function2) effect, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Replaying the resolved marker with bit 0 set sends the restart down the keep branch
            // while defaults are valid, so a restart does not create another IM manager.
            final ImMarker restartImMarker = currentImMarker;
            endRestartGroup.updateScope((restartComposer, changed) -> {
                StudyRoomCommandEffect(classroomInfo, appState, restartImMarker, commandFlow, onCommand, restartComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void StudyRoomTimelineEffect(final Long totalDurationMs, final Long completedDurationMs, final StudyProcessSetting processSetting, final SystemState systemState, final StudySessionState sessionState, final boolean isTeacher, final boolean isController, final Integer totalWords, final Integer completedWords, final Function1 onTimelineUpdate, final Function0 onSessionComplete, Composer $composer, final int $changed, final int $changed1) {
        // Three required references are null-checked here; the Long and Integer inputs,
        // processSetting and systemState are not checked.
        sessionState.getClass();
        onTimelineUpdate.getClass();
        onSessionComplete.getClass();
        Composer composer = $composer.startRestartGroup(-958253419);
        int $dirty;
        // Ten slots of $changed cover the first ten parameters; onSessionComplete takes slot 0 of
        // $changed1.
        if ((6 & $changed) == 0) {
            $dirty = $changed | (composer.changed(totalDurationMs) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if ((48 & $changed) == 0) {
            $dirty |= composer.changed(completedDurationMs) ? 32 : 16;
        }
        if ((384 & $changed) == 0) {
            $dirty |= ((0x200 & $changed) == 0 ? composer.changed(processSetting) : composer.changedInstance(processSetting)) ? 256 : 128;
        }
        if ((3072 & $changed) == 0) {
            $dirty |= ((0x1000 & $changed) == 0 ? composer.changed(systemState) : composer.changedInstance(systemState)) ? 2048 : 1024;
        }
        if ((24576 & $changed) == 0) {
            $dirty |= ((0x8000 & $changed) == 0 ? composer.changed(sessionState) : composer.changedInstance(sessionState)) ? 16384 : 8192;
        }
        if ((196608 & $changed) == 0) {
            $dirty |= composer.changed(isTeacher) ? 131072 : 65536;
        }
        if ((1572864 & $changed) == 0) {
            $dirty |= composer.changed(isController) ? 1048576 : 524288;
        }
        if ((12582912 & $changed) == 0) {
            $dirty |= composer.changed(totalWords) ? 8388608 : 4194304;
        }
        if ((100663296 & $changed) == 0) {
            $dirty |= composer.changed(completedWords) ? 67108864 : 33554432;
        }
        if ((805306368 & $changed) == 0) {
            $dirty |= composer.changedInstance(onTimelineUpdate) ? 536870912 : 268435456;
        }
        int $dirty2 = $changed1;
        if ((6 & $changed1) == 0) {
            $dirty2 |= composer.changedInstance(onSessionComplete) ? 4 : 2;
        }
        // 306783378 is 0x12492492, the ten 'same' bits. The body may skip only if all ten slots
        // match, bit 0 is clear, and onSessionComplete's slot is exactly 2 ('same').
        if (!composer.shouldExecute((0x12492493 & $dirty) != 306783378 || (3 & $dirty2) != 2, $dirty & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-958253419, $dirty, $dirty2, "cn.fendemex.app.ui.study.StudyRoomTimelineEffect (StudyRoomCore.kt:865)");
            }
            State newestOnTimelineUpdate = SnapshotStateKt.rememberUpdatedState(onTimelineUpdate, composer, ($dirty >> 27) & 14);
            State newestOnSessionComplete = SnapshotStateKt.rememberUpdatedState(onSessionComplete, composer, $dirty2 & 14);
            // The recorder is created on first composition and then reused for as long as this
            // call stays in the composition; no input replaces it.
            Object objRememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (objRememberedValue == companion.getEmpty()) {
                objRememberedValue = new WordStudySessionRecorder();
                composer.updateRememberedValue(objRememberedValue);
            }
            WordStudySessionRecorder sessionRecorder = (WordStudySessionRecorder) objRememberedValue;
            // systemState, sessionState and both callbacks are not keys. Changes to them rebuild
            // the remembered block but leave a running loop alone.
            Object[] keys = {totalDurationMs, completedDurationMs, processSetting, isTeacher, isController, totalWords, completedWords};
            boolean invalid = ($dirty & 0xe) == 4 | ($dirty & 0x70) == 32 | (0x70000 & $dirty) == 131072
                    | composer.changed(newestOnTimelineUpdate)
                    | (($dirty & 0x1c00) == 2048 || ($dirty & 0x1000) != 0 && composer.changedInstance(systemState));
            int sessionBits = 0xe000 & $dirty;
            boolean effectInvalid = invalid
                    | (sessionBits == 16384 || ($dirty & 0x8000) != 0 && composer.changedInstance(sessionState))
                    | (0x380000 & $dirty) == 1048576
                    | (($dirty & 0x380) == 256 || ($dirty & 0x200) != 0 && composer.changedInstance(processSetting))
                    | composer.changed(newestOnSessionComplete) | (0x1c00000 & $dirty) == 8388608
                    | (0xe000000 & $dirty) == 67108864 | composer.changedInstance(sessionRecorder);
            Object effect = composer.rememberedValue();
            if (effectInvalid || effect == companion.getEmpty()) {
                effect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                        new StudyRoomTimelineLoop(totalDurationMs, completedDurationMs, isTeacher, newestOnTimelineUpdate, systemState, sessionState, isController, processSetting, newestOnSessionComplete, totalWords, completedWords, sessionRecorder).run(continuation);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(keys, (Function2) effect, composer, 0);
            // Set to 1 when sessionState's slot reads 'different' (16384), or when bit 0x8000 is
            // set and changedInstance sees a new object. A new state then gets a dispose callback
            // bound to it.
            int disposeInvalid = sessionBits != 16384 && (($dirty & 0x8000) == 0 || !composer.changedInstance(sessionState)) ? 0 : 1;
            Object disposeCallback = composer.rememberedValue();
            if (disposeInvalid != 0 || disposeCallback == companion.getEmpty()) {
                // Leaving composition, or a new sessionState, stops the old state's timer.
                Function1<DisposableEffectScope, DisposableEffectResult> callback = scope -> () -> sessionState.pauseTimer();
                composer.updateRememberedValue(callback);
                disposeCallback = callback;
            }
            EffectsKt.DisposableEffect(sessionState, (Function1) disposeCallback, composer, StudySessionState.$stable | (($dirty >> 12) & 14));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((restartComposer, changed) -> {
                // Only the first flag word gets bit 0; the second is refreshed without it.
                StudyRoomTimelineEffect(totalDurationMs, completedDurationMs, processSetting, systemState, sessionState, isTeacher, isController, totalWords, completedWords, onTimelineUpdate, onSessionComplete, restartComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), RecomposeScopeImplKt.updateChangedFlags($changed1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final boolean isCall1v1Configured(MetaDataModel metaData) {
        return StudyRoomLocalActionGateKt.isCall1v1Configured(metaData);
    }
}
