/*
 * Builds, inside composition, the runtime state a study room screen needs, and returns it bundled
 * as a StudyRoomSessionRuntimeState. It derives the session kind from the classroom's type and
 * name, and from that kind it derives a media policy and an interaction controller. It then loads
 * the class roster and finds the current user's class record. From these it works out whether
 * entry is allowed, and it builds the classroom's display info. Last, it wires launched and
 * disposable effects around a per-lesson StudyRoomEntryState to start entry, run the entry task
 * and its timeout, and report lesson presence. Every value is held in a remembered slot keyed on
 * the inputs it reads. The slots must be read in the same order on every composition.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;

import cn.fendemex.app.Localization;
import cn.fendemex.app.TimeUtils;
import cn.fendemex.app.model.ClassroomInfo;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.StudySessionKind;
import cn.fendemex.app.model.User;
import cn.fendemex.app.model.UserClassVerbose;
import cn.fendemex.app.rtc.StudyRoomInitialMediaPolicy;
import cn.fendemex.app.rtc.model.MetaDataModel;
import cn.fendemex.app.ui.AppStateBundle;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.GroupState;
import cn.fendemex.app.viewmodel.PointsState;
import cn.fendemex.app.viewmodel.RtcState;
import cn.fendemex.app.viewmodel.SystemState;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.time.Clock;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

public abstract class StudyRoomSessionFactory {
    /**
     * Must be called from composition. i carries the caller's change flags, and its low bits
     * describe classroomItem. A null classroomItem is allowed: it yields a homework session, and
     * entry is not blocked.
     */
    public static final StudyRoomSessionRuntimeState rememberStudyRoomSessionRuntime(ClassroomItem classroomItem, AppStateBundle appStateBundle, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            // Three trace sections are opened here, at the roster part and at the entry part; each
            // must be closed in reverse order by the matching traceEventEnd calls below.
            ComposerKt.traceEventStart(-1115097156, i, -1, "cn.fendemex.app.ui.study.rememberStudyRoomSessionRuntime (StudyRoomSessionRuntime.kt:80)");
        }
        AppState appState = appStateBundle.appState;
        SystemState systemState = appStateBundle.systemState;
        Object rememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // Remembered with no keys, so one coroutine scope lives as long as this call stays in
        // composition; the canceller wrapper cancels it when it leaves, as rememberCoroutineScope
        // does.
        if (rememberedValue == companion.getEmpty()) {
            rememberedValue = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
            composer.updateRememberedValue(rememberedValue);
        }
        CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) rememberedValue).getCoroutineScope();
        // These two values are the only keys for the session kind, so other classroom fields
        // changing does not recompute it.
        Integer classType = classroomItem != null ? Integer.valueOf(classroomItem.getClassType()) : null;
        String classroomName = classroomItem != null ? classroomItem.getName() : null;
        boolean zChanged = composer.changed(classType) | composer.changed(classroomName);
        Object rememberedValue2 = composer.rememberedValue();
        if (zChanged || rememberedValue2 == companion.getEmpty()) {
            Integer type;
            if (classroomItem != null) {
                type = classroomItem.getClassType();
            } else {
                type = null;
            }
            String name;
            if (classroomItem != null) {
                name = classroomItem.getName();
            } else {
                name = null;
            }
            // Class type 8 or a visitor hall name marks an experience session
            rememberedValue2 = (type == null || type.intValue() != 8) && (name == null
                    || !name.contains("\u6e38\u5ba2\u5927\u5385") && !name.contains("\u8bbf\u5ba2\u5927\u5385"))
                    ? StudySessionKind.HOMEWORK_STUDY : StudySessionKind.EXPERIENCE;
            composer.updateRememberedValue(rememberedValue2);
        }
        StudySessionKind studySessionKind2 = (StudySessionKind) rememberedValue2;
        StudySessionKind experience = StudySessionKind.EXPERIENCE;
        boolean isExperience;
        if (studySessionKind2 == experience) {
            isExperience = true;
        } else {
            isExperience = false;
        }
        boolean zChanged2 = composer.changed(studySessionKind2.ordinal());
        Object rememberedValue3 = composer.rememberedValue();
        if (zChanged2 || rememberedValue3 == companion.getEmpty()) {
            // The policy is built with true for every kind but EXPERIENCE and is rebuilt only when
            // the kind's ordinal changes.
            rememberedValue3 = new StudyRoomInitialMediaPolicy(studySessionKind2 != experience);
            composer.updateRememberedValue(rememberedValue3);
        }
        StudyRoomInitialMediaPolicy studyRoomMediaPolicy = (StudyRoomInitialMediaPolicy) rememberedValue3;
        Integer classId = classroomItem != null ? Integer.valueOf(classroomItem.getClassId()) : null;
        boolean isStudent = appState.isStudent();
        boolean isMentor = appState.isMentor();
        // The controller is rebuilt when the class, the experience flag, either role flag or the
        // coroutine scope changes, and it keeps the previous instance otherwise.
        boolean zChanged3 = composer.changed(classId) | composer.changed(isExperience) | composer.changed(isStudent)
                | composer.changed(isMentor) | composer.changed(coroutineScope);
        Object rememberedValue4 = composer.rememberedValue();
        if (zChanged3 || rememberedValue4 == companion.getEmpty()) {
            boolean isStudent2 = appState.isStudent();
            boolean isMentor2 = appState.isMentor();
            rememberedValue4 = new StudyRoomInteractionController(coroutineScope, isExperience, isStudent2, isMentor2);
            composer.updateRememberedValue(rememberedValue4);
        }
        StudyRoomInteractionController studyRoomInteractionController2 = (StudyRoomInteractionController) rememberedValue4;
        GroupState groupState = appStateBundle.groupState;
        ClassState classState = appStateBundle.classState;
        int stable = ClassroomItem.$stable;
        int i2 = i & 0xe;
        // Packs per-parameter flags three bits apart: classroomItem in bits 1 to 3 from the
        // caller, appState shifted by 3, groupState by 6, classState by 9.
        int i3 = stable | i2 | AppState.$stable << 3 | GroupState.$stable << 6 | ClassState.$stable << 9;
        Json diagnostics = StudyRoomEffects.sharedHolder;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1088916400, i3, -1, "cn.fendemex.app.ui.study.rememberStudyRoomRosterState (StudyRoomCore.kt:1086)");
        }
        // Each class id gets its own fresh GroupSelectionState, so roster data from one class is
        // not reused for another.
        boolean zChanged4 = composer.changed(classroomItem != null ? Integer.valueOf(classroomItem.getClassId()) : null);
        Object rememberedValue5 = composer.rememberedValue();
        if (zChanged4 || rememberedValue5 == companion.getEmpty()) {
            rememberedValue5 = new GroupSelectionState();
            composer.updateRememberedValue(rememberedValue5);
        }
        GroupSelectionState studyRoomRosterState = (GroupSelectionState) rememberedValue5;
        Integer rosterClassId = classroomItem != null ? Integer.valueOf(classroomItem.getClassId()) : null;
        User currentUser = appState.getCurrentUser();
        Integer currentUserId = currentUser != null ? Integer.valueOf(currentUser.getId()) : null;
        User currentUser2 = appState.getCurrentUser();
        Integer currentUserRole = currentUser2 != null ? Integer.valueOf(currentUser2.getRole()) : null;
        // Each parameter is checked in the same way. If its flag bits are 0 (or have bit 8 set),
        // the instance is compared. If the bits are 4, the result is true without a comparison. If
        // they are 2 or 6, the result is false.
        boolean zChanged5 = ((i3 & 0xe ^ 6) > 4 && composer.changedInstance(classroomItem) || (i3 & 6) == 4) | composer.changed(studyRoomRosterState)
                | ((i3 & 0x380 ^ 0x180) > 256 && composer.changedInstance(groupState) || (i3 & 0x180) == 256);
        boolean zChanged6 = ((i3 & 0x1c00 ^ 0xc00) > 2048 && composer.changedInstance(classState) || (i3 & 0xc00) == 2048) | zChanged5;
        boolean zChanged7 = ((i3 & 0x70 ^ 0x30) > 32 && composer.changedInstance(appState) || (i3 & 0x30) == 32) | zChanged6;
        Object rememberedValue6 = composer.rememberedValue();
        if (zChanged7 || rememberedValue6 == companion.getEmpty()) {
            rememberedValue6 = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                    StudyRoomRosterLoaderKt.loadRoster(classroomItem, studyRoomRosterState, groupState, classState, appState, continuation);
            composer.updateRememberedValue(rememberedValue6);
        }
        // The effect restarts, cancelling any running load, only when the class id, user id or
        // role changes; a rebuilt loader lambda alone does not restart it.
        EffectsKt.LaunchedEffect(rosterClassId, currentUserId, currentUserRole, (Function2) rememberedValue6, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        UserClassVerbose verbose;
        // A mentor gets a record built from the classroom and the current user, with 0 as its
        // first value and an empty avatar when none is set. A mentor with no classroom or no user
        // gets null.
        if (appState.isMentor()) {
            if (classroomItem != null) {
                User mentorUser = appState.getCurrentUser();
                if (mentorUser != null) {
                    int itemClassId = classroomItem.getClassId();
                    String name = classroomItem.getName();
                    int id = mentorUser.getId();
                    String username = mentorUser.getUsername();
                    String avatar = mentorUser.getAvatar();
                    String avatarOrEmpty = avatar == null ? "" : avatar;
                    verbose = new UserClassVerbose(0, itemClassId, id, username, null, null, null, null, null, null,
                            null, null, name, null, avatarOrEmpty);
                } else {
                    verbose = null;
                }
            } else {
                verbose = null;
            }
        } else {
            User memberUser = appState.getCurrentUser();
            if (memberUser != null) {
                int id = memberUser.getId();
                // A student looks up their own record in the loaded roster by user id.
                Iterable members = (Iterable) (List) studyRoomRosterState.getMemberNames().getValue();
                int capacity = androidx.compose.runtime.snapshots.c_2.d(members, 16);
                LinkedHashMap map = new LinkedHashMap<>(capacity);
                // If two entries share a user id, the later one overwrites the earlier, so the
                // last match in the list is the one used.
                for (Object member : members) {
                    map.put(((UserClassVerbose) member).getUserId(), member);
                }
                verbose = (UserClassVerbose) map.get(id);
            } else {
                verbose = null;
            }
        }
        boolean isMentor3 = appState.isMentor();
        boolean rosterLoaded = (Boolean) studyRoomRosterState.getHasLoaded().getValue();
        boolean canEnter;
        // Example: a student whose roster has not loaded, or who is not in it, gets false. A
        // mentor, or a screen with no classroom, always gets true.
        if (classroomItem != null && !isMentor3 && (!rosterLoaded || verbose == null)) {
            canEnter = false;
        } else {
            canEnter = true;
        }
        Long lastTimestamp = systemState.getLastTimestamp();
        boolean itemChanged = (i2 ^ 6) > 4 && composer.changed(classroomItem) || (i & 6) == 4;
        // Recomputed when the server timestamp or the classroom changes. Without a server
        // timestamp, the device clock's time at recompute is used.
        boolean zChanged8 = composer.changed(lastTimestamp) | itemChanged;
        Object rememberedValue7 = composer.rememberedValue();
        if (zChanged8 || rememberedValue7 == Composer.Companion.getEmpty()) {
            Long lastTimestamp2 = systemState.getLastTimestamp();
            Long timestamp = lastTimestamp2 != null ? lastTimestamp2.longValue()
                    : Clock.System.INSTANCE.now().toEpochMilliseconds();
            TimeUtils timeUtils = new TimeUtils();
            String beginTime;
            // The fallback times feed only the display labels and stored strings. The millis
            // values below are parsed from the raw fields, so a missing time gives null millis
            // rather than the fallback.
            if (classroomItem == null || (beginTime = classroomItem.getBeginTime()) == null) {
                beginTime = "00:00";
            }
            String endTime;
            if (classroomItem == null || (endTime = classroomItem.getEndTime()) == null) {
                endTime = "00:30";
            }
            String name;
            if (classroomItem == null || (name = classroomItem.getName()) == null) {
                name = Localization.INSTANCE.translate("study_room.invalid_classroom");
            }
            Long beginMillis = parseTimeMillis(classroomItem != null ? classroomItem.getBeginTime() : null);
            Long endMillis = parseTimeMillis(classroomItem != null ? classroomItem.getEndTime() : null);
            String beginLabel = TimeUtils.formatTime(timeUtils, beginTime, "HH:mm");
            String endLabel = TimeUtils.formatTime(timeUtils, endTime, "HH:mm");
            rememberedValue7 = new ClassroomInfo(name, beginTime, endTime, beginMillis, endMillis, beginLabel, endLabel, timestamp);
            composer.updateRememberedValue(rememberedValue7);
        }
        ClassroomInfo classroomInfo = (ClassroomInfo) rememberedValue7;
        RtcState rtcState = appStateBundle.rtcState;
        PointsState pointsState = appStateBundle.pointsState;
        // Same packing as above for the entry section: classroomItem, then appState, rtcState,
        // pointsState and the user record at shifts of 3, 6, 9 and 12.
        int i4 = ClassroomItem.$stable | i2 | AppState.$stable << 3 | RtcState.$stable << 6 | PointsState.$stable << 9
                | UserClassVerbose.$stable << 12;
        Integer lessonId;
        if (classroomItem != null) {
            lessonId = classroomItem.getLessonId();
        } else {
            lessonId = null;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-980705500, i4, -1, "cn.fendemex.app.ui.study.rememberStudyRoomEntryState (StudyRoomCore.kt:740)");
        }
        // A new entry state is created whenever the lesson id changes, which resets all entry
        // progress for the new lesson.
        boolean zChanged9 = composer.changed(lessonId);
        Object rememberedValue8 = composer.rememberedValue();
        if (zChanged9 || rememberedValue8 == Composer.Companion.getEmpty()) {
            rememberedValue8 = new StudyRoomEntryState();
            composer.updateRememberedValue(rememberedValue8);
        }
        StudyRoomEntryState studyRoomEntryState2 = (StudyRoomEntryState) rememberedValue8;
        Boolean confirmed = studyRoomEntryState2.getConfirmed();
        boolean stateChanged = composer.changedInstance(studyRoomEntryState2);
        int i5 = i4 & 0xe ^ 6;
        boolean itemInstanceChanged;
        // Same flag check as for the roster section, kept in a variable because later checks reuse
        // i5.
        if ((i5 <= 4 || !composer.changedInstance(classroomItem)) && (i4 & 6) != 4) {
            itemInstanceChanged = false;
        } else {
            itemInstanceChanged = true;
        }
        boolean zChanged10 = stateChanged | itemInstanceChanged;
        Object rememberedValue9 = composer.rememberedValue();
        if (zChanged10 || rememberedValue9 == Composer.Companion.getEmpty()) {
            rememberedValue9 = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> {
                new StudyRoomEntryStartEffect(studyRoomEntryState2, classroomItem).run();
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(rememberedValue9);
        }
        // The start effect runs again each time the confirmed flag changes, using whichever entry
        // state and classroom the remembered lambda captured.
        EffectsKt.LaunchedEffect(confirmed, (Function2) rememberedValue9, composer, 0);
        boolean stateChanged2 = composer.changedInstance(studyRoomEntryState2);
        Object rememberedValue10 = composer.rememberedValue();
        if (stateChanged2 || rememberedValue10 == Composer.Companion.getEmpty()) {
            rememberedValue10 = (Function1<DisposableEffectScope, DisposableEffectResult>) scope -> () -> {
                // A result still in flight for the old lesson is dropped by the submit-count check.
                studyRoomEntryState2.setSubmitCount(studyRoomEntryState2.getSubmitCount() + 1);
            };
            composer.updateRememberedValue(rememberedValue10);
        }
        // Keyed on the lesson id, so the submit-count bump runs when the lesson changes or this
        // call leaves composition.
        EffectsKt.DisposableEffect(lessonId, (Function1) rememberedValue10, composer, i4 >> 18 & 0xe);
        Integer lessonId2 = classroomItem != null ? Integer.valueOf(classroomItem.getLessonId()) : null;
        Boolean canEnterKey = canEnter;
        Integer retryCount = studyRoomEntryState2.getRetryCount();
        // The entry task captures six values, so a change to any of them rebuilds its lambda; the
        // flag checks mirror the packed positions in i4.
        boolean zChanged11 = (i5 > 4 && composer.changedInstance(classroomItem) || (i4 & 6) == 4)
                | ((0x70000 & i4 ^ 0x30000) > 131072 && composer.changed(canEnter) || (i4 & 0x30000) == 131072)
                | composer.changedInstance(studyRoomEntryState2);
        int i6 = i4 & 0x70 ^ 0x30;
        boolean appStateChanged;
        if ((i6 <= 32 || !composer.changedInstance(appState)) && (i4 & 0x30) != 32) {
            appStateChanged = false;
        } else {
            appStateChanged = true;
        }
        boolean zChanged12 = appStateChanged | zChanged11 | ((i4 & 0x380 ^ 0x180) > 256 && composer.changedInstance(rtcState) || (i4 & 0x180) == 256)
                | ((0xe000 & i4 ^ 0x6000) > 16384 && composer.changedInstance(verbose) || (i4 & 0x6000) == 16384);
        Object rememberedValue11 = composer.rememberedValue();
        if (zChanged12 || rememberedValue11 == Composer.Companion.getEmpty()) {
            Function2<CoroutineScope, Continuation<? super Unit>, Object> entryEffect = (scope, continuation) -> new StudyRoomEntryTask(classroomItem,
                    canEnter, studyRoomEntryState2, appState, rtcState, verbose).invoke(scope, continuation);
            composer.updateRememberedValue(entryEffect);
            rememberedValue11 = entryEffect;
        }
        // Entry is retried by raising the retry count. A change to the lesson, to canEnter or to
        // the retry count cancels the running entry task and starts a new one.
        EffectsKt.LaunchedEffect(lessonId2, canEnterKey, retryCount, (Function2) rememberedValue11, composer, i4 >> 12 & 0x70);
        StudyRoomCredentials credentials = (StudyRoomCredentials) studyRoomEntryState2.getCredentials().getValue();
        Integer retryCount2 = studyRoomEntryState2.getRetryCount();
        boolean stateChanged3 = composer.changedInstance(studyRoomEntryState2);
        Object rememberedValue12 = composer.rememberedValue();
        if (stateChanged3 || rememberedValue12 == Composer.Companion.getEmpty()) {
            rememberedValue12 = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) ->
                    new StudyRoomEntryTimeoutTask(studyRoomEntryState2).invoke(continuation);
            composer.updateRememberedValue(rememberedValue12);
        }
        // The timeout task restarts, dropping any pending timer, whenever new credentials arrive
        // or a retry begins.
        EffectsKt.LaunchedEffect(credentials, retryCount2, (Function2) rememberedValue12, composer, MetaDataModel.$stable);
        Boolean confirmed2 = studyRoomEntryState2.getConfirmed();
        Integer lessonId3 = classroomItem != null ? Integer.valueOf(classroomItem.getLessonId()) : null;
        User currentUser3 = appState.getCurrentUser();
        Integer currentUserId2 = currentUser3 != null ? Integer.valueOf(currentUser3.getId()) : null;
        boolean zChanged13 = (i5 > 4 && composer.changedInstance(classroomItem) || (i4 & 6) == 4)
                | (i6 > 32 && composer.changedInstance(appState) || (i4 & 0x30) == 32) | composer.changedInstance(studyRoomEntryState2)
                | ((i4 & 0x1c00 ^ 0xc00) > 2048 && composer.changedInstance(pointsState) || (i4 & 0xc00) == 2048);
        Object rememberedValue13 = composer.rememberedValue();
        if (zChanged13 || rememberedValue13 == Composer.Companion.getEmpty()) {
            // The lesson and user are read again inside the effect, so reporting uses the values
            // current when the effect runs rather than those captured earlier.
            Function1<DisposableEffectScope, DisposableEffectResult> presenceEffect = scope -> {
                Integer presenceLessonId = classroomItem != null ? classroomItem.getLessonId() : null;
                User presenceUser = appState.getCurrentUser();
                Integer presenceUserId = presenceUser != null ? presenceUser.getId() : null;
                // Reporting starts only when entry is confirmed and lesson id, user id and
                // pointsState are all non-null.
                if (studyRoomEntryState2.getConfirmed() && presenceLessonId != null && presenceUserId != null && pointsState != null) {
                    pointsState.startLessonPresenceReporting(presenceLessonId, presenceUserId);
                }
                // Stopping runs whether or not reporting was started. A change to a key disposes
                // the old effect before the new one runs, so a lesson or user switch stops
                // reporting before any restart.
                return () -> {
                    if (pointsState != null) pointsState.stopLessonPresenceReporting();
                };
            };
            composer.updateRememberedValue(presenceEffect);
            rememberedValue13 = presenceEffect;
        }
        // Keyed on the confirmed flag, the lesson id and the user id, so presence reporting
        // follows each of them.
        EffectsKt.DisposableEffect(confirmed2, lessonId3, currentUserId2, (Function1) rememberedValue13, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The returned bundle holds the remembered instances, so callers see the same objects
        // across recompositions until their keys change.
        StudyRoomSessionRuntimeState studyRoomSessionRuntimeState = new StudyRoomSessionRuntimeState(studySessionKind2, studyRoomMediaPolicy,
                studyRoomInteractionController2, studyRoomRosterState, verbose, studyRoomEntryState2, classroomInfo);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return studyRoomSessionRuntimeState;
    }

    /** Epoch milliseconds of an ISO time, or null when it is missing or does not parse. */
    private static Long parseTimeMillis(String isoTime) {
        // A result of 0 is turned into null, so 0 stands for "no time" here.
        long millis = TimeUtils.parseToMillis(isoTime);
        return millis == 0L ? null : millis;
    }
}
