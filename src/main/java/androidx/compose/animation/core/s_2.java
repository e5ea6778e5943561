/*
 * Holds five captured values and a flags word, and on each invoke(composer, changed) re-issues one
 * composable call chosen by the stored kind. Kinds 0, 1 and 2 forward b and the incoming changed
 * int to their target and return its result. Kinds 3 to 11 and the default ignore the incoming
 * int, set bit 0 of b, run it through RecomposeScopeImplKt.updateChangedFlags, and return
 * Unit.INSTANCE. The six-argument constructor stores its arguments out of field order, and only
 * the kind-2 branch reads them back in a matching order.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.components.ClassroomSectionComposables;
import cn.fendemex.app.im.ImMarker;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.screens.agent.AgentChatContentKt;
import cn.fendemex.app.screens.homework.OneToManyChoice;
import cn.fendemex.app.screens.homework.OneToManyContentKt;
import cn.fendemex.app.screens.study.LearningScreenKt;
import cn.fendemex.app.screens.user.ChangeNameContentKt;
import cn.fendemex.app.screens.user.PersonalInfoContentKt;
import cn.fendemex.app.screens.user.PersonalizationContentKt;
import cn.fendemex.app.ui.AppStateBundle;
import cn.fendemex.app.ui.study.StudyRoomEffects;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardContentKt;
import cn.fendemex.app.viewmodel.AgentChatState;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;
import cn.fendemex.app.viewmodel.UserState;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * All fields are final and only read by invoke, so each call repeats the same target with the same
 * captured objects.
 */
public final class s_2 implements Function2 {
    // captured arguments, in the order most composables take them: c, d, e, f, g
    public final Object c;
    /**
     * Under kind 2 this holds the fourth constructor argument, not the second.
     */
    public final Object d;
    /**
     * Under kind 2 this holds the second constructor argument.
     */
    public final Object e;
    /**
     * Under kind 2 this holds the third constructor argument.
     */
    public final Object f;
    /**
     * Holds the fifth argument in both constructors.
     */
    public final Object g;
    // changed flags passed on to the composable
    public final int b;
    // selects which composable invoke() calls
    public final int a;

    /**
     * Stores its arguments shuffled: second into e, third into f, fourth into d. Case 2 reads them
     * back as e, f, d, g, which restores the order the caller gave.
     */
    public s_2(ComposableLambdaImpl composable, Object second, Object third,
               Object fourth, Object fifth, int flags) {
        // Fixes the kind at 2, so this constructor always leads to the branch that reverses its
        // field shuffle.
        a = 2;
        this.c = composable;
        this.e = second;
        this.f = third;
        this.d = fourth;
        this.g = fifth;
        this.b = flags;
    }

    /**
     * Stores the five captures in field order c to g. If kind 2 were passed here, the case-2 call
     * would receive them as third, fourth, second, fifth, so kind 2 belongs with the six-argument
     * constructor.
     */
    public s_2(Object first, Object second, Object third, Object fourth,
               Object fifth, int flags, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
        this.g = fifth;
        this.b = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Dispatch on a. Kinds 0 to 11 have their own cases, and every other value falls to the
        // whiteboard panel in the default case.
        switch (a) {
            case 0: {
                Transition instance = (Transition) c;
                Object frameTimeNanos = e;
                Object animationScale = f;
                Transition.TransitionAnimationState animationState = (Transition.TransitionAnimationState) d;
                FiniteAnimationSpec spec = (FiniteAnimationSpec) g;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // Despite the order of the locals, the call passes c, d, e, f, g in field order,
                // followed by b, the composer and the forwarded changed value.
                return TransitionKt.a(instance, animationState, (Object) frameTimeNanos, (Object) animationScale, (FiniteAnimationSpec) spec, i, (Composer) composer3, i2);
            }
            case 1: {
                Function2 leadingContent = (Function2) c;
                Function2 trailingContent = (Function2) d;
                Function2 headlineContent = (Function2) e;
                Function2 supportingContent = (Function2) f;
                Function2 overlineContent = (Function2) g;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                // The five captured lambdas go in field order, then b, the composer and changed;
                // the callee's return value is returned as is.
                return ListItemKt.b(leadingContent, trailingContent, headlineContent, supportingContent, overlineContent, i, p7, i2);
            }
            case 2: {
                ComposableLambdaImpl content = (ComposableLambdaImpl) c;
                Object arg1 = e;
                Object arg2 = f;
                Object arg3 = d;
                Object arg4 = g;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // Reading e, f, d, g undoes the constructor's shuffle. For new s_2(lambda, p, q,
                // r, s, 9) this becomes n(lambda, p, q, r, s, 9, composer, changed).
                return ComposableLambdaImpl.n(content, arg1, arg2, arg3, arg4, i, (Composer) composer3, i2);
            }
            case 3: {
                AndroidAppHooks hooks = (AndroidAppHooks) c;
                ClassroomItem classroom = (ClassroomItem) d;
                AppStateBundle appState = (AppStateBundle) e;
                Function1 callback = (Function1) f;
                Function0 function = (Function0) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                // Sets bit 0 of the stored flags; for example b = 0 becomes 1, and odd values stay
                // the same. The incoming changed word is cast and then dropped.
                $dirty |= 1;
                // This is an instance call on the captured hooks object, unlike the static calls
                // in the other cases, so a null c makes invoke throw NullPointerException.
                hooks.studyRoomScreen(classroom, appState, callback,
                        function, (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 4: {
                AppState appState = (AppState) c;
                ClassroomState classroomState = (ClassroomState) d;
                ClassState classState = (ClassState) e;
                Function1 onEnterClassroom = (Function1) f;
                Function2 dailyClassCards = (Function2) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p8 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                ClassroomSectionComposables.MyClassroomSection(appState, classroomState, classState,
                        onEnterClassroom, dailyClassCards, p8, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 5: {
                AgentChatState state = (AgentChatState) c;
                // A null d passes this cast, because casting null to Integer succeeds.
                Integer index = (Integer) d;
                Modifier modifier = (Modifier) e;
                Function3 bottomContent = (Function3) f;
                Function2 topContent = (Function2) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                AgentChatContentKt.AgentChat(state, index, modifier,
                        bottomContent, topContent, (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 6: {
                String iconUrl = (String) c;
                OneToManyChoice choice = (OneToManyChoice) d;
                // A raw List cast; its elements are not checked here.
                List selectedStudentIds = (List) e;
                Function1 onStudentsSelected = (Function1) f;
                Modifier modifier = (Modifier) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                OneToManyContentKt.ChoiceDropdown(iconUrl, choice, selectedStudentIds,
                        onStudentsSelected, modifier, (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 7: {
                Modifier imContent = (Modifier) c;
                Function0 comments = (Function0) d;
                Function1 content = (Function1) e;
                ClassroomItem videoInfo = (ClassroomItem) f;
                AppStateBundle plugins = (AppStateBundle) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                // The captures are passed in field order c to g; the local names do not change
                // that order.
                LearningScreenKt.LearningScreen(imContent, comments, content, videoInfo, plugins, p7,
                        RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 8: {
                UserState userState = (UserState) c;
                Function0 onDismiss = (Function0) d;
                String selectedProvince = (String) e;
                Function1 onProvinceChange = (Function1) f;
                Function1 onNicknameChange = (Function1) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                // The same flag step as kind 3, with the five captures in field order.
                ChangeNameContentKt.ChangeNameContent(userState, onDismiss, selectedProvince,
                        onProvinceChange, onNicknameChange, p7, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState provinceDropExpanded = (MutableState) c;
                MutableState showProvinceDrop = (MutableState) d;
                List selectedProvinces = (List) e;
                String ranges = (String) f;
                Function1 legendPosition = (Function1) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                // Two MutableState captures come first, then the list, the string and the
                // callback, all in field order.
                PersonalInfoContentKt.ProvinceDropdown(provinceDropExpanded, showProvinceDrop,
                        selectedProvinces, ranges, legendPosition, p7, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 10: {
                Function0 customPlugin = (Function0) c;
                Function0 showConfigDialog = (Function0) d;
                Function1 onConfigChanged = (Function1) e;
                Function3 getAgentConfig = (Function3) f;
                Function3 setAgentConfig = (Function3) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                // Three Function0/Function1 captures precede two Function3 captures, matching
                // field order c to g.
                PersonalizationContentKt.PersonalizationContent(customPlugin, showConfigDialog,
                        onConfigChanged, getAgentConfig, setAgentConfig, p7, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 11: {
                ClassroomItem classroom = (ClassroomItem) c;
                AppState appState = (AppState) d;
                ImMarker imClient = (ImMarker) e;
                kotlinx.coroutines.flow.h_2 signal = (kotlinx.coroutines.flow.h_2) f;
                Function3 block = (Function3) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                // f is cast to kotlinx.coroutines.flow.h_2 and forwarded unchanged with the other
                // captures in field order.
                StudyRoomEffects.StudyRoomCommandEffect(classroom, appState, imClient, signal,
                        block, p7, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            // Reached for kind 12 and for every value outside 0 to 11, so any unrecognised kind
            // ends up rendering WhiteboardGrantPanel.
            default: {
                List studentStates = (List) c;
                // A raw Set cast with no element checks.
                Set communicatingStudentIds = (Set) d;
                Function1 onGrantPermission = (Function1) e;
                Function1 onRevokePermission = (Function1) f;
                Function0 onAllSdSegDialogConfirmChanged = (Function0) g;
                int i = b;
                ((Integer) changed).intValue();
                Composer p7 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                WhiteboardContentKt.WhiteboardGrantPanel(
                        studentStates, communicatingStudentIds,
                        onGrantPermission, onRevokePermission, onAllSdSegDialogConfirmChanged,
                        p7, // composer
                        RecomposeScopeImplKt.updateChangedFlags($dirty)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
