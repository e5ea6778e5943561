/*
 * Picks and draws the Compose screen for one navigation route. An instance holds the host hooks, a
 * bundle of per-feature state objects, the app and user states, and four MutableState holders.
 * invoke receives the route, the current Composer and a change mask, runs the shared route side
 * effects, then switches on the route ordinal into one replace group per route that builds that
 * route's remembered callbacks and calls its screen. The MutableState holders are passed by
 * reference into the callbacks, so the screens share selected items and navigation values through
 * them rather than through return values. Inside each group the order of remember blocks is fixed,
 * because remembered values are matched by position.
 */
package cn.fendemex.app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.AppRoute;
import cn.fendemex.app.PrefsStore;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.User;
import cn.fendemex.app.screens.homework.CorrectResultContentKt;
import cn.fendemex.app.screens.homework.HomeworkRecordContent;
import cn.fendemex.app.screens.homework.HomeworkScreenKt;
import cn.fendemex.app.screens.homework.SmartPaperCreateContentKt;
import cn.fendemex.app.screens.homework.OneToManyContentKt;
import cn.fendemex.app.screens.homework.WrongAnswerAnalysisScreenKt;
import cn.fendemex.app.screens.homework.WrongAnswerContentKt;
import cn.fendemex.app.screens.user.UserHomeContentKt;
import cn.fendemex.app.screens.user.VipContentUi;
import cn.fendemex.app.screens.user.SetPasswordContentKt;
import cn.fendemex.app.screens.user.SettingContent;
import cn.fendemex.app.utils.AppReleasePlatform;
import cn.fendemex.app.viewmodel.AgentChatState;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;
import cn.fendemex.app.viewmodel.HomeworkState;
import cn.fendemex.app.viewmodel.OneToManyState;
import cn.fendemex.app.viewmodel.PointsState;
import cn.fendemex.app.viewmodel.SmartPaperState;
import cn.fendemex.app.viewmodel.SystemState;
import cn.fendemex.app.viewmodel.UserState;
import cn.fendemex.app.viewmodel.WrongQuestionState;
import com.google.android.gms.internal.mlkit_vision_common.b7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/** Renders the screen content for each navigation route. */
public final class AppNavRouteContent implements Function3 {

    /**
     * Host hooks for the routes. invoke casts this to AndroidAppHooks on every pass that is not
     * skipped, so any other ToastDisplay implementation fails with ClassCastException before a
     * screen is drawn.
     */
    public final ToastDisplay actions;

    /**
     * Per-feature states for the screens. systemState and pointsState are read from it at the top
     * of invoke whether or not the route uses them; the other states are read inside the cases
     * that need them. Route 8 passes the whole bundle to its screen.
     */
    public final AppStateBundle states;

    /**
     * Shared app state, passed first to most screens. Route 34 also reads the current user from it
     * to get an id.
     */
    public final AppState appState;

    /**
     * Used only by routes 5, 6 and 7. Routes 6 and 7 rebuild their callbacks whenever this
     * reference is a different instance from the previous pass.
     */
    public final UserState userState;

    /**
     * Untyped holder for an item that one screen chooses and a later route reads. invoke reads it
     * as ClassroomItem (routes 8 and 28), VipRouteParams (route 16) or String (route 30). Any
     * other held value, or null, gives null or defaults instead of an exception, so a leftover
     * value of another type is tolerated.
     */
    public final MutableState selection;

    /**
     * Handed to the remembered callbacks of every route except 1, 3 and the default branch.
     * Because callbacks are remembered once per slot, they keep this holder object itself rather
     * than a snapshot of its value.
     */
    public final MutableState flag;

    /**
     * Passed together with flag to the callbacks of routes 9, 11, 12, 13, 21, 22 and 24.
     */
    public final MutableState pendingTarget;

    /**
     * Read only by the NavHostAction built for route 10.
     */
    public final MutableState pendingRoute;

    /**
     * Stores the eight references as given, with no checks. The MutableState holders are the same
     * objects the creator holds, so the creator and the callbacks built here refer to one shared
     * set of holders.
     */
    public AppNavRouteContent(ToastDisplay actions, AppStateBundle states, AppState appState, UserState userState, MutableState selection, MutableState flag, MutableState pendingTarget, MutableState pendingRoute) {
        this.actions = actions;
        this.states = states;
        this.appState = appState;
        this.userState = userState;
        this.selection = selection;
        this.flag = flag;
        this.pendingTarget = pendingTarget;
        this.pendingRoute = pendingRoute;
    }

    /**
     * Function3 entry point called with the route, the Composer and an int change mask, all typed
     * Object. A value of any other type throws ClassCastException. It returns Unit.INSTANCE both
     * when the body is skipped and after a screen is drawn, and throws
     * NoWhenBranchMatchedException for an ordinal that has no case.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // systemState and pointsState are taken once per call. Routes 21 and 35 use this local
        // pointsState, while other routes read states.pointsState again; both are the same field
        // read within one call.
        AppStateBundle appStateBundle = this.states;
        SystemState systemState = appStateBundle.systemState;
        PointsState pointsState = appStateBundle.pointsState;
        AppRoute route = (AppRoute) obj;
        Composer composer = (Composer) obj2;
        // Change mask from the caller. Its low bits describe the route argument and are extended
        // below before the skip decision.
        int intValue = ((Integer) obj3).intValue();
        // Dereferences route so that a null route throws NullPointerException here, before its
        // ordinal is given to the composer.
        route.getClass();
        // If the caller left both route bits clear, the route's ordinal is compared with the value
        // stored on the previous pass. The result is written into the mask: 4 if it changed, 2 if
        // not. Example: the previous and current routes both have ordinal 5, so changed returns
        // false and 2 is set; moving from ordinal 5 to 6 sets 4. Comparing the int ordinal keeps
        // the check independent of enum identity details.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(route.ordinal()) ? 4 : 2;
        }
        // Only a mask whose bits under 19 equal exactly 18, which includes the unchanged mark set
        // above, lets shouldExecute decline. In that case skipToGroupEnd keeps the output of the
        // previous pass, and no callback, side effect or screen below runs. A route change sets 4
        // instead of 2, so the masked value cannot be 18 and the body always runs.
        if (!composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            // Tracing begins only when a trace is active. The matching end call at the bottom uses
            // the same guard, so start and end stay paired on every pass that reaches the end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-112881237, intValue, -1, "cn.fendemex.app.ui.AppNavHost.<anonymous>.<anonymous> (AppNavHost.kt:540)");
            }
            // The cast to AndroidAppHooks happens on every executed pass. The result is both the
            // source of the screens and a key for the callbacks that must be rebuilt when the host
            // instance changes.
            AndroidAppHooks androidApp = (AndroidAppHooks) this.actions;
            // Side effects run for every route before its group is opened. Only the route's change
            // bits (mask & 14) are forwarded, so the side effects see whether the route changed.
            // Being outside any replace group, their slots come first on every route.
            androidApp.RouteSideEffects(route, composer, intValue & 14);
            // Each case opens a replace group with its own key and closes it before break.
            // Distinct keys mean that when the route changes, the slots of the old route's group
            // are replaced rather than reused, so one route never receives another route's
            // remembered callbacks.
            switch (route.ordinal()) {
                case 0:
                case 17:
                case 18: {
                    // Routes 0, 17 and 18 draw the same home content. Unlike route 2, they pass a
                    // constant false where route 2 passes the stored first-enter value, and they
                    // use a spacer lambda and a different set of callbacks.
                    composer.startReplaceGroup(-1104011644);
                    // Throws NullPointerException if the bundle holds no system state, before any
                    // slot of this group is written.
                    systemState.getClass();
                    ClassroomState classroomState = this.states.classroomState;
                    ClassState classState = this.states.classState;
                    PointsState pointsState2 = this.states.pointsState;
                    // Remember pattern used throughout: rememberedValue returns the object stored
                    // in the current slot, or Composer.Companion.getEmpty() the first time. Only
                    // then is the callback created and stored with updateRememberedValue, so later
                    // passes hand the same instance to the screen. Removing or reordering any such
                    // block shifts every later slot in the group.
                    Object value = composer.rememberedValue();
                    if (value == Composer.Companion.getEmpty()) {
                        value = new androidx.compose.foundation.text.contextmenu.provider.b_2(this.flag, 4);
                        composer.updateRememberedValue(value);
                    }
                    Function1 function1 = (Function1) value;
                    ComposableLambda composableSingletons = ComposableSingletons.navHostSpacerLambda;
                    Object value3 = composer.rememberedValue();
                    if (value3 == Composer.Companion.getEmpty()) {
                        value3 = new OnboardingFlagAction(1);
                        composer.updateRememberedValue(value3);
                    }
                    Function0 function0 = (Function0) value3;
                    // The platform is read on every pass and not remembered, so a changed platform
                    // value reaches the home screen on the next recomposition.
                    AppReleasePlatform value4 = androidApp.getPlatform();
                    Object value5 = composer.rememberedValue();
                    if (value5 == Composer.Companion.getEmpty()) {
                        value5 = new OnboardingFlagAction(2);
                        composer.updateRememberedValue(value5);
                    }
                    Function0 function02 = (Function0) value5;
                    // Callbacks that capture androidApp are also rebuilt when changedInstance
                    // reports a different host object than the previous pass, so they never keep
                    // an old host. The check and the rememberedValue read happen in this order on
                    // every pass, which keeps positional slots aligned.
                    boolean zChangedInstance = composer.changedInstance(androidApp);
                    Object value6 = composer.rememberedValue();
                    if (zChangedInstance || value6 == Composer.Companion.getEmpty()) {
                        value6 = new UiActionHandler(androidApp, 2);
                        composer.updateRememberedValue(value6);
                    }
                    Function1 uiActionHandler = (Function1) value6;
                    Object value7 = composer.rememberedValue();
                    if (value7 == Composer.Companion.getEmpty()) {
                        value7 = new AppNavHostLambda(0);
                        composer.updateRememberedValue(value7);
                    }
                    Function4 function4 = (Function4) value7;
                    boolean zChangedInstance2 = composer.changedInstance(androidApp);
                    Object value8 = composer.rememberedValue();
                    if (zChangedInstance2 || value8 == Composer.Companion.getEmpty()) {
                        value8 = new HostAction(androidApp, 1);
                        composer.updateRememberedValue(value8);
                    }
                    Function0 function03 = (Function0) value8;
                    boolean zChangedInstance3 = composer.changedInstance(androidApp);
                    Object value9 = composer.rememberedValue();
                    if (zChangedInstance3 || value9 == Composer.Companion.getEmpty()) {
                        value9 = new ImMemberCountsLoader(androidApp);
                        composer.updateRememberedValue(value9);
                    }
                    // The flags argument places each state class's $stable value three bits
                    // further along per parameter (shifts 0, 3, 6, 9 and 12 for the five states),
                    // combined with fixed bits for the later arguments. Reordering the state
                    // arguments requires moving their shifts to match.
                    cn.fendemex.app.screens.home.HomeContentKt.homeContent(this.appState, systemState, classroomState, classState, pointsState2, function1, false, (Function3) composableSingletons, function0, value4, function02, uiActionHandler, function4, function03, (Function2) value9, null, composer, 0x6db0000 | AppState.$stable | (SystemState.$stable << 3) | (ClassroomState.$stable << 6) | (ClassState.$stable << 9) | (PointsState.$stable << 12), 24960);
                    composer.endReplaceGroup();
                    Unit unit = Unit.INSTANCE;
                    break;
                }
                case 1: {
                    composer.startReplaceGroup(-1104681883);
                    // The agent screen needs only the agent chat state and a shared body lambda,
                    // so this route remembers no callbacks and uses none of the MutableState
                    // holders.
                    cn.fendemex.app.screens.agent.AgentScreenContentKt.AgentScreenContent(this.states.agentChatState, null, (Function3) ComposableSingletons.navHostBodyLambda, composer, AgentChatState.$stable | 384);
                    composer.endReplaceGroup();
                    Unit unit2 = Unit.INSTANCE;
                    break;
                }
                case 2: {
                    composer.startReplaceGroup(-1104669321);
                    // Same null check on systemState as routes 0, 17 and 18, so a missing system
                    // state fails before this group writes any slot.
                    systemState.getClass();
                    ClassroomState classroomState2 = this.states.classroomState;
                    ClassState classState2 = this.states.classState;
                    PointsState pointsState3 = this.states.pointsState;
                    boolean zChangedInstance = composer.changedInstance(androidApp);
                    Object value9 = composer.rememberedValue();
                    if (zChangedInstance || value9 == Composer.Companion.getEmpty()) {
                        // Built with both selection and flag, and rebuilt when the host changes,
                        // so its messages can reach the current host and update the shared
                        // holders.
                        value9 = new ActionMessageHandler(androidApp, this.selection, this.flag, 0);
                        composer.updateRememberedValue(value9);
                    }
                    Function1 actionMessageHandler = (Function1) value9;
                    // Read on every pass of this route, with key is_first_enter and fallback true,
                    // and never remembered. A stored change is therefore picked up on the next
                    // recomposition. It fills the argument that routes 0, 17 and 18 set to false.
                    boolean isFirstEnter = b7_2.b().getBoolean2("is_first_enter", true);
                    ComposableLambda composableSingletons2 = ComposableSingletons.rememberedCallbackLambda;
                    Object value10 = composer.rememberedValue();
                    if (value10 == Composer.Companion.getEmpty()) {
                        value10 = new OnboardingFlagAction(3);
                        composer.updateRememberedValue(value10);
                    }
                    Function0 function0 = (Function0) value10;
                    AppReleasePlatform value11 = androidApp.getPlatform();
                    boolean zChangedInstance2 = composer.changedInstance(androidApp);
                    Object value12 = composer.rememberedValue();
                    if (zChangedInstance2 || value12 == Composer.Companion.getEmpty()) {
                        value12 = new HostAction(androidApp, 6);
                        composer.updateRememberedValue(value12);
                    }
                    Function0 function02 = (Function0) value12;
                    boolean zChangedInstance3 = composer.changedInstance(androidApp);
                    Object value13 = composer.rememberedValue();
                    if (zChangedInstance3 || value13 == Composer.Companion.getEmpty()) {
                        value13 = new UiActionHandler(androidApp, 5);
                        composer.updateRememberedValue(value13);
                    }
                    Function1 uiActionHandler2 = (Function1) value13;
                    boolean zChangedInstance4 = composer.changedInstance(androidApp);
                    Object value14 = composer.rememberedValue();
                    if (zChangedInstance4 || value14 == Composer.Companion.getEmpty()) {
                        // Rebuilt with the other host-capturing callbacks. Since the check
                        // precedes the slot read, this block stays in the same slot position
                        // whether or not it is recreated.
                        value14 = new androidx.compose.ui.text.platform.a(androidApp, 2);
                        composer.updateRememberedValue(value14);
                    }
                    Function4 function4 = (Function4) value14;
                    boolean zChangedInstance5 = composer.changedInstance(androidApp);
                    Object value15 = composer.rememberedValue();
                    if (zChangedInstance5 || value15 == Composer.Companion.getEmpty()) {
                        value15 = new HostAction(androidApp, 7);
                        composer.updateRememberedValue(value15);
                    }
                    Function0 function03 = (Function0) value15;
                    boolean zChangedInstance6 = composer.changedInstance(androidApp);
                    Object value16 = composer.rememberedValue();
                    if (zChangedInstance6 || value16 == Composer.Companion.getEmpty()) {
                        value16 = new ImMemberCountsRefresher(androidApp);
                        composer.updateRememberedValue(value16);
                    }
                    // Same home content call as routes 0, 17 and 18, but with the stored
                    // first-enter value, a different lambda, and different fixed flag bits and a
                    // last mask of 0.
                    cn.fendemex.app.screens.home.HomeContentKt.homeContent(this.appState, systemState, classroomState2, classState2, pointsState3, actionMessageHandler, isFirstEnter, (Function3) composableSingletons2, function0, value11, function02, uiActionHandler2, function4, function03, (Function2) value16, null, composer, 0x6c00000 | AppState.$stable | (SystemState.$stable << 3) | (ClassroomState.$stable << 6) | (ClassState.$stable << 9) | (PointsState.$stable << 12), 0);
                    composer.endReplaceGroup();
                    Unit unit3 = Unit.INSTANCE;
                    break;
                }
                case 3: {
                    composer.startReplaceGroup(-1104587054);
                    // The class screen receives the app and class states, with each state's
                    // stability bits shifted into its own parameter position. No callbacks are
                    // remembered here.
                    cn.fendemex.app.screens.classGroup.ClassGroupContent.ClassContent(this.appState, this.states.classState, null, composer, AppState.$stable | (ClassState.$stable << 3));
                    composer.endReplaceGroup();
                    Unit unit4 = Unit.INSTANCE;
                    break;
                }
                case 4: {
                    // The ranking screen gets one remembered callback built over flag, created on
                    // first composition of this group and reused after that.
                    composer.startReplaceGroup(-1104581119);
                    ClassState classState3 = this.states.classState;
                    PointsState pointsState4 = this.states.pointsState;
                    Object value17 = composer.rememberedValue();
                    if (value17 == Composer.Companion.getEmpty()) {
                        value17 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 10);
                        composer.updateRememberedValue(value17);
                    }
                    cn.fendemex.app.screens.rank.RankingScreenContentKt.RankingScreenContent(this.appState, classState3, pointsState4, (Function0) value17, composer, AppState.$stable | 0xc00 | (ClassState.$stable << 3) | (PointsState.$stable << 6));
                    composer.endReplaceGroup();
                    Unit unit5 = Unit.INSTANCE;
                    break;
                }
                case 5: {
                    composer.startReplaceGroup(-1104383326);
                    // Fifteen remembered callbacks follow, each in a fixed slot position. A
                    // RouteSetter's int picks the route it sets, so two callbacks that go to the
                    // same route share an int.
                    PointsState pointsState5 = this.states.pointsState;
                    // Class and classroom states are read fresh on each pass. If the bundle's
                    // fields are replaced, the user home screen sees the new objects on its next
                    // recomposition, while the remembered callbacks below stay the same.
                    ClassroomState classroomState3 = this.states.classroomState;
                    ClassState classState4 = this.states.classState;
                    Object value19 = composer.rememberedValue();
                    if (value19 == Composer.Companion.getEmpty()) {
                        value19 = new RouteSetter(this.flag, 7);
                        composer.updateRememberedValue(value19);
                    }
                    Function0 function02 = (Function0) value19;
                    Object remembered2 = composer.rememberedValue();
                    if (remembered2 == Composer.Companion.getEmpty()) {
                        // A Function2, unlike the surrounding Function0 setters, created over both
                        // selection and flag with mode 0. Route 15 builds the same class with mode
                        // 1.
                        remembered2 = new VipPayHandler(this.selection, this.flag, 0);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function2 function2 = (Function2) remembered2;
                    Object value21 = composer.rememberedValue();
                    if (value21 == Composer.Companion.getEmpty()) {
                        value21 = new RouteSetter(this.flag, 8);
                        composer.updateRememberedValue(value21);
                    }
                    Function0 function03 = (Function0) value21;
                    Object value23 = composer.rememberedValue();
                    if (value23 == Composer.Companion.getEmpty()) {
                        value23 = new RouteSetter(this.flag, 9);
                        composer.updateRememberedValue(value23);
                    }
                    Function0 function04 = (Function0) value23;
                    Object value25 = composer.rememberedValue();
                    if (value25 == Composer.Companion.getEmpty()) {
                        value25 = new RouteSetter(this.flag, 10);
                        composer.updateRememberedValue(value25);
                    }
                    Function0 function05 = (Function0) value25;
                    Object value27 = composer.rememberedValue();
                    if (value27 == Composer.Companion.getEmpty()) {
                        value27 = new RouteSetter(this.flag, 11);
                        composer.updateRememberedValue(value27);
                    }
                    Function0 function06 = (Function0) value27;
                    Object value29 = composer.rememberedValue();
                    if (value29 == Composer.Companion.getEmpty()) {
                        value29 = new RouteSetter(this.flag, 12);
                        composer.updateRememberedValue(value29);
                    }
                    Function0 function07 = (Function0) value29;
                    Object value31 = composer.rememberedValue();
                    if (value31 == Composer.Companion.getEmpty()) {
                        value31 = new RouteSetter(this.flag, 13);
                        composer.updateRememberedValue(value31);
                    }
                    Function0 function08 = (Function0) value31;
                    // One of only two callbacks in this group keyed on the host instance. The
                    // RouteSetters around it are remembered once and never rebuilt, because they
                    // capture only flag.
                    boolean zChangedInstance = composer.changedInstance(androidApp);
                    Object value33 = composer.rememberedValue();
                    if (zChangedInstance || value33 == Composer.Companion.getEmpty()) {
                        value33 = new NavHostAction(androidApp, this.selection, this.flag, 2);
                        composer.updateRememberedValue(value33);
                    }
                    Function0 function09 = (Function0) value33;
                    Object value35 = composer.rememberedValue();
                    if (value35 == Composer.Companion.getEmpty()) {
                        value35 = new RouteSetter(this.flag, 14);
                        composer.updateRememberedValue(value35);
                    }
                    Function0 function010 = (Function0) value35;
                    Object value37 = composer.rememberedValue();
                    if (value37 == Composer.Companion.getEmpty()) {
                        value37 = new RouteSetter(this.flag, 15);
                        composer.updateRememberedValue(value37);
                    }
                    Function0 function011 = (Function0) value37;
                    Object value39 = composer.rememberedValue();
                    if (value39 == Composer.Companion.getEmpty()) {
                        value39 = new RouteSetter(this.flag, 16);
                        composer.updateRememberedValue(value39);
                    }
                    Function0 function012 = (Function0) value39;
                    Object value41 = composer.rememberedValue();
                    if (value41 == Composer.Companion.getEmpty()) {
                        value41 = new RouteSetter(this.flag, 17);
                        composer.updateRememberedValue(value41);
                    }
                    Function0 function013 = (Function0) value41;
                    Object value43 = composer.rememberedValue();
                    if (value43 == Composer.Companion.getEmpty()) {
                        value43 = new RouteSetter(this.flag, 18);
                        composer.updateRememberedValue(value43);
                    }
                    Function0 function014 = (Function0) value43;
                    boolean zChangedInstance7 = composer.changedInstance(androidApp);
                    Object value44 = composer.rememberedValue();
                    if (zChangedInstance7 || value44 == Composer.Companion.getEmpty()) {
                        // Rebuilt when the host changes, like the NavHostAction above. It is the
                        // single Function1 passed to the user home screen.
                        value44 = new UiActionHandler(androidApp, 7);
                        composer.updateRememberedValue(value44);
                    }
                    // The two rememberComposableLambda calls keep one lambda object per key across
                    // passes and update the NavHostSlot block inside it each time. The slot
                    // content therefore uses the current androidApp while the screen keeps
                    // receiving the same lambda objects.
                    UserHomeContentKt.UserHomeContent(this.appState, this.userState, pointsState5, classroomState3, classState4, function02, function2, function03, function04, function05, function06, function07, function08, function09, function010, function011, function012, function013, function014, (Function1) value44, (Function3) ComposableLambdaKt.rememberComposableLambda(896032282, true, new NavHostSlot(androidApp, 0), composer, 54), (Function3) ComposableLambdaKt.rememberComposableLambda(-71928647, true, new NavHostSlot(androidApp, 1), composer, 54), composer, 0x36db0000 | AppState.$stable | (UserState.$stable << 3) | (PointsState.$stable << 6) | (ClassroomState.$stable << 9) | (ClassState.$stable << 12), 115040694, 54);
                    composer.endReplaceGroup();
                    Unit unit6 = Unit.INSTANCE;
                    break;
                }
                case 6: {
                    composer.startReplaceGroup(-1104123053);
                    // The logout action captures userState and flag. It is rebuilt whenever
                    // userState is a different instance, so it never acts on a replaced user
                    // state.
                    boolean zChangedInstance8 = composer.changedInstance(this.userState);
                    Object value47 = composer.rememberedValue();
                    if (zChangedInstance8 || value47 == Composer.Companion.getEmpty()) {
                        value47 = new UserLogoutAction(this.userState, this.flag, 1);
                        composer.updateRememberedValue(value47);
                    }
                    Function0 userLogoutAction = (Function0) value47;
                    Object value49 = composer.rememberedValue();
                    if (value49 == Composer.Companion.getEmpty()) {
                        // Route setters 28 and 29 capture only flag and are created once. The
                        // personal info screen receives them together with the logout action as
                        // its three callbacks.
                        value49 = new RouteSetter(this.flag, 28);
                        composer.updateRememberedValue(value49);
                    }
                    Function0 function015 = (Function0) value49;
                    Object value51 = composer.rememberedValue();
                    if (value51 == Composer.Companion.getEmpty()) {
                        value51 = new RouteSetter(this.flag, 29);
                        composer.updateRememberedValue(value51);
                    }
                    androidApp.PersonalInfoScreen(userLogoutAction, function015, (Function0) value51, composer, 432);
                    composer.endReplaceGroup();
                    Unit unit7 = Unit.INSTANCE;
                    break;
                }
                case 7: {
                    composer.startReplaceGroup(-1104033566);
                    Object value52 = composer.rememberedValue();
                    if (value52 == Composer.Companion.getEmpty()) {
                        // The back-style callback over flag is remembered once. The rename flow's
                        // other two callbacks below depend on userState and on the host.
                        value52 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 16);
                        composer.updateRememberedValue(value52);
                    }
                    Function0 value53 = (Function0) value52;
                    // The current name is read on every pass and passed directly rather than
                    // remembered, so the change-name screen starts from the current value on each
                    // recomposition.
                    String currentUserName = this.userState.getCurrentUserName();
                    boolean zChangedInstance9 = composer.changedInstance(this.userState);
                    Object value55 = composer.rememberedValue();
                    if (zChangedInstance9 || value55 == Composer.Companion.getEmpty()) {
                        // Rebuilt when userState changes instance. It captures userState and flag,
                        // whereas route 8's NavCallbacks takes selection, flag and a mode.
                        value55 = new NavCallbacks(this.userState, this.flag);
                        composer.updateRememberedValue(value55);
                    }
                    Function1 navCallbacks = (Function1) value55;
                    boolean zChangedInstance10 = composer.changedInstance(androidApp);
                    Object value56 = composer.rememberedValue();
                    if (zChangedInstance10 || value56 == Composer.Companion.getEmpty()) {
                        value56 = new UiActionHandler(androidApp, 1);
                        composer.updateRememberedValue(value56);
                    }
                    cn.fendemex.app.screens.user.ChangeNameContentKt.ChangeNameContent(this.userState, value53, currentUserName, navCallbacks, (Function1) value56, composer, UserState.$stable | 48);
                    composer.endReplaceGroup();
                    Unit unit8 = Unit.INSTANCE;
                    break;
                }
                case 8: {
                    // The study room screen receives the selected classroom and the whole state
                    // bundle. Its stability bits are shifted into the second parameter position
                    // with AppStateBundle.stability.
                    composer.startReplaceGroup(128289659);
                    Object value57 = composer.rememberedValue();
                    if (value57 == Composer.Companion.getEmpty()) {
                        // Both callbacks capture the selection and flag holders, not their current
                        // values, so they can be remembered once even though the selection changes
                        // between visits.
                        value57 = new NavCallbacks(this.selection, this.flag, 3);
                        composer.updateRememberedValue(value57);
                    }
                    Function1 function1 = (Function1) value57;
                    Object value58 = composer.rememberedValue();
                    if (value58 == Composer.Companion.getEmpty()) {
                        value58 = new NavStateAction(this.flag, this.selection, 24);
                        composer.updateRememberedValue(value58);
                    }
                    Function0 function0 = (Function0) value58;
                    // Selection is read on every pass. If it holds anything other than a
                    // ClassroomItem, for example a String left by another route, the screen
                    // receives null instead of a cast failure.
                    Object value59 = this.selection.getValue();
                    ClassroomItem classroomItem = value59 instanceof ClassroomItem ? (ClassroomItem) value59 : null;
                    int stableFlags = ClassroomItem.$stable | 3456;
                    androidApp.StudyRoomScreen(classroomItem, this.states, function1, function0, composer, (AppStateBundle.stability << 3) | stableFlags);
                    composer.endReplaceGroup();
                    Unit unit9 = Unit.INSTANCE;
                    break;
                }
                case 9: {
                    composer.startReplaceGroup(-1104203094);
                    Object value60 = composer.rememberedValue();
                    if (value60 == Composer.Companion.getEmpty()) {
                        // The about screen's only callback pairs pendingTarget with flag, so
                        // leaving this screen can use a target stored earlier by another route.
                        value60 = new NavStateAction(this.pendingTarget, this.flag, 25);
                        composer.updateRememberedValue(value60);
                    }
                    cn.fendemex.app.screens.user.AboutScreenKt.AboutScreen((Function0) value60, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit10 = Unit.INSTANCE;
                    break;
                }
                case 10: {
                    composer.startReplaceGroup(-1104196392);
                    Object value61 = composer.rememberedValue();
                    if (value61 == Composer.Companion.getEmpty()) {
                        // The settings screen receives six callbacks. Five are RouteSetters
                        // remembered once, and one is keyed on the host.
                        value61 = new RouteSetter(this.flag, 21);
                        composer.updateRememberedValue(value61);
                    }
                    Function0 function016 = (Function0) value61;
                    boolean zChangedInstance11 = composer.changedInstance(androidApp);
                    Object value62 = composer.rememberedValue();
                    if (zChangedInstance11 || value62 == Composer.Companion.getEmpty()) {
                        // The only use of pendingRoute. It is rebuilt when the host changes and
                        // captures pendingRoute and flag together with androidApp.
                        value62 = new NavHostAction(androidApp, this.pendingRoute, this.flag, 3);
                        composer.updateRememberedValue(value62);
                    }
                    Function0 function017 = (Function0) value62;
                    Object value63 = composer.rememberedValue();
                    if (value63 == Composer.Companion.getEmpty()) {
                        value63 = new RouteSetter(this.flag, 22);
                        composer.updateRememberedValue(value63);
                    }
                    Function0 function018 = (Function0) value63;
                    Object value64 = composer.rememberedValue();
                    if (value64 == Composer.Companion.getEmpty()) {
                        value64 = new RouteSetter(this.flag, 23);
                        composer.updateRememberedValue(value64);
                    }
                    Function0 function019 = (Function0) value64;
                    Object value65 = composer.rememberedValue();
                    if (value65 == Composer.Companion.getEmpty()) {
                        value65 = new RouteSetter(this.flag, 24);
                        composer.updateRememberedValue(value65);
                    }
                    Function0 function020 = (Function0) value65;
                    Object value66 = composer.rememberedValue();
                    if (value66 == Composer.Companion.getEmpty()) {
                        value66 = new RouteSetter(this.flag, 26);
                        composer.updateRememberedValue(value66);
                    }
                    // Fixed flag bits describe the six callbacks, which are stable across passes
                    // because each one is remembered.
                    SettingContent.settingContent(this.appState, function016, function017, function018, function019, function020, (Function0) value66, composer, AppState.$stable | 0x1b6c30);
                    composer.endReplaceGroup();
                    Unit unit11 = Unit.INSTANCE;
                    break;
                }
                case 11: {
                    composer.startReplaceGroup(-1104096489);
                    Object value67 = composer.rememberedValue();
                    if (value67 == Composer.Companion.getEmpty()) {
                        // Privacy policy and user agreement (next route) follow the same pattern:
                        // one remembered callback over pendingTarget and flag, with the two routes
                        // differing only in the mode passed to NavStateAction.
                        value67 = new NavStateAction(this.pendingTarget, this.flag, 1);
                        composer.updateRememberedValue(value67);
                    }
                    cn.fendemex.app.screens.user.LegalScreens.showPrivacyPolicyScreen((Function0) value67, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit12 = Unit.INSTANCE;
                    break;
                }
                case 12: {
                    composer.startReplaceGroup(-1104090249);
                    Object value68 = composer.rememberedValue();
                    if (value68 == Composer.Companion.getEmpty()) {
                        value68 = new NavStateAction(this.pendingTarget, this.flag, 2);
                        composer.updateRememberedValue(value68);
                    }
                    cn.fendemex.app.screens.user.LegalScreens.showUserAgreementScreen((Function0) value68, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit13 = Unit.INSTANCE;
                    break;
                }
                case 13: {
                    // The customer service screen gets one callback over flag that is never
                    // rebuilt, plus two callbacks that are rebuilt when the host changes.
                    composer.startReplaceGroup(-1104083091);
                    Object value69 = composer.rememberedValue();
                    if (value69 == Composer.Companion.getEmpty()) {
                        value69 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 11);
                        composer.updateRememberedValue(value69);
                    }
                    Function0 value70 = (Function0) value69;
                    boolean zChangedInstance12 = composer.changedInstance(androidApp);
                    Object value71 = composer.rememberedValue();
                    if (zChangedInstance12 || value71 == Composer.Companion.getEmpty()) {
                        // NavStateAction is built here with the host as well as pendingTarget and
                        // flag. This three-argument form is keyed on the host, unlike the
                        // mode-taking form used by other routes.
                        value71 = new NavStateAction(androidApp, this.pendingTarget, this.flag);
                        composer.updateRememberedValue(value71);
                    }
                    Function0 navStateAction = (Function0) value71;
                    boolean zChangedInstance13 = composer.changedInstance(androidApp);
                    Object value72 = composer.rememberedValue();
                    if (zChangedInstance13 || value72 == Composer.Companion.getEmpty()) {
                        value72 = new UiActionHandler(androidApp, 0);
                        composer.updateRememberedValue(value72);
                    }
                    cn.fendemex.app.screens.user.CustomerServiceCenterKt.CustomerServiceCenterContent(value70, navStateAction, (Function1) value72, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit14 = Unit.INSTANCE;
                    break;
                }
                case 14: {
                    // The how-to-use screen receives a single callback over flag, remembered once
                    // for this group.
                    composer.startReplaceGroup(-1104057159);
                    Object value73 = composer.rememberedValue();
                    if (value73 == Composer.Companion.getEmpty()) {
                        value73 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 12);
                        composer.updateRememberedValue(value73);
                    }
                    cn.fendemex.app.screens.user.LegalScreens.showHowToUseScreen((Function0) value73, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit15 = Unit.INSTANCE;
                    break;
                }
                case 15: {
                    composer.startReplaceGroup(-1104156434);
                    // Class state is read from the bundle on each pass. The two callbacks only use
                    // flag and selection, so they are created once.
                    ClassState classState5 = this.states.classState;
                    Object value74 = composer.rememberedValue();
                    if (value74 == Composer.Companion.getEmpty()) {
                        value74 = new RouteSetter(this.flag, 27);
                        composer.updateRememberedValue(value74);
                    }
                    Function0 function021 = (Function0) value74;
                    Object remembered4 = composer.rememberedValue();
                    if (remembered4 == Composer.Companion.getEmpty()) {
                        // Same handler class as route 5 but with mode 1, so the VIP content and
                        // the user home screen each get their own instance in their own group.
                        remembered4 = new VipPayHandler(this.selection, this.flag, 1);
                        composer.updateRememberedValue(remembered4);
                    }
                    VipContentUi.renderVipContent(this.appState, classState5, function021, (Function2) remembered4, composer, AppState.$stable | 3456 | (ClassState.$stable << 3));
                    composer.endReplaceGroup();
                    Unit unit16 = Unit.INSTANCE;
                    break;
                }
                case 16: {
                    composer.startReplaceGroup(131384916);
                    // The VIP pay screen reads its arguments from selection. If selection holds no
                    // VipRouteParams, the screen gets class id 0, the fixed default name and
                    // USER_HOME as the return route. Example: selection holds VipRouteParams with
                    // classId 42, className null and returnRoute null, which gives 42, the default
                    // name and USER_HOME. A held ClassroomItem gives 0, the default name and
                    // USER_HOME.
                    Object selected = this.selection.getValue();
                    VipRouteParams vipRouteParams;
                    if (selected instanceof VipRouteParams) {
                        vipRouteParams = (VipRouteParams) selected;
                    } else {
                        vipRouteParams = null;
                    }
                    int classId = vipRouteParams != null ? vipRouteParams.classId : 0;
                    String className = vipRouteParams != null ? vipRouteParams.className : null;
                    if (className == null) {
                        className = "我的伴学室";
                    }
                    AppRoute returnRoute = vipRouteParams != null ? vipRouteParams.returnRoute : null;
                    if (returnRoute == null) {
                        returnRoute = AppRoute.USER_HOME;
                    }
                    Object value75 = composer.rememberedValue();
                    if (value75 == Composer.Companion.getEmpty()) {
                        value75 = new androidx.compose.foundation.text.contextmenu.provider.b_2(this.flag, 6);
                        composer.updateRememberedValue(value75);
                    }
                    // Id, name and return route are recomputed on every pass from the current
                    // selection. Only the callback is remembered, so a selection change is
                    // reflected on the next recomposition.
                    androidApp.VipPayScreen(classId, className, returnRoute, (Function1) value75, composer, 3072);
                    composer.endReplaceGroup();
                    Unit unit17 = Unit.INSTANCE;
                    break;
                }
                case 19: {
                    // The set-password screen shares RouteSetter mode 8 with one of route 5's
                    // callbacks. Only the Function1 built over the host is rebuilt on a host
                    // change.
                    composer.startReplaceGroup(-1104106201);
                    Object value76 = composer.rememberedValue();
                    if (value76 == Composer.Companion.getEmpty()) {
                        value76 = new RouteSetter(this.flag, 8);
                        composer.updateRememberedValue(value76);
                    }
                    Function0 function022 = (Function0) value76;
                    boolean zChangedInstance14 = composer.changedInstance(androidApp);
                    Object value77 = composer.rememberedValue();
                    if (zChangedInstance14 || value77 == Composer.Companion.getEmpty()) {
                        value77 = new UiActionHandler(androidApp, 8);
                        composer.updateRememberedValue(value77);
                    }
                    SetPasswordContentKt.SetPasswordContent(this.appState, function022, (Function1) value77, null, composer, AppState.$stable | 48);
                    composer.endReplaceGroup();
                    Unit unit18 = Unit.INSTANCE;
                    break;
                }
                case 20: {
                    // The homework screen takes seven callbacks. Six capture only flag and are
                    // remembered once; the NavHostAction, which also captures selection, is
                    // rebuilt when the host changes.
                    composer.startReplaceGroup(-1104569467);
                    Object value78 = composer.rememberedValue();
                    if (value78 == Composer.Companion.getEmpty()) {
                        value78 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 17);
                        composer.updateRememberedValue(value78);
                    }
                    Function0 value79 = (Function0) value78;
                    Object value80 = composer.rememberedValue();
                    if (value80 == Composer.Companion.getEmpty()) {
                        value80 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 18);
                        composer.updateRememberedValue(value80);
                    }
                    Function0 value81 = (Function0) value80;
                    Object value82 = composer.rememberedValue();
                    if (value82 == Composer.Companion.getEmpty()) {
                        value82 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 19);
                        composer.updateRememberedValue(value82);
                    }
                    Function0 function0 = (Function0) value82;
                    Object value83 = composer.rememberedValue();
                    if (value83 == Composer.Companion.getEmpty()) {
                        value83 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 23);
                        composer.updateRememberedValue(value83);
                    }
                    Function0 value84 = (Function0) value83;
                    Object value85 = composer.rememberedValue();
                    if (value85 == Composer.Companion.getEmpty()) {
                        value85 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 24);
                        composer.updateRememberedValue(value85);
                    }
                    Function0 value86 = (Function0) value85;
                    boolean zChangedInstance = composer.changedInstance(androidApp);
                    Object value88 = composer.rememberedValue();
                    if (zChangedInstance || value88 == Composer.Companion.getEmpty()) {
                        value88 = new NavHostAction(androidApp, this.selection, this.flag, 1);
                        composer.updateRememberedValue(value88);
                    }
                    Function0 function023 = (Function0) value88;
                    Object value89 = composer.rememberedValue();
                    if (value89 == Composer.Companion.getEmpty()) {
                        value89 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 25);
                        composer.updateRememberedValue(value89);
                    }
                    // The fixed flag value describes the seven callback arguments. Adding or
                    // reordering callbacks changes which bits apply to which argument.
                    HomeworkScreenKt.HomeworkScreen(value79, value81, function0, value84, value86, function023, (Function0) value89, composer, 1600950);
                    composer.endReplaceGroup();
                    Unit unit19 = Unit.INSTANCE;
                    break;
                }
                case 21: {
                    composer.startReplaceGroup(-1104510792);
                    Object value92 = composer.rememberedValue();
                    if (value92 == Composer.Companion.getEmpty()) {
                        // One remembered callback captures selection, pendingTarget and flag
                        // together. It is created once for this group and never keyed on the host.
                        value92 = new androidx.compose.foundation.lazy.j(this.selection, 7, this.pendingTarget, this.flag);
                        composer.updateRememberedValue(value92);
                    }
                    // Uses the pointsState taken from the bundle at the top of invoke rather than
                    // a fresh read of the field.
                    cn.fendemex.app.screens.courseware.WordStudyContentKt.WordStudyContent(this.appState, pointsState, (Function0) value92, composer, AppState.$stable | 384 | (PointsState.$stable << 3));
                    composer.endReplaceGroup();
                    Unit unit20 = Unit.INSTANCE;
                    break;
                }
                case 22: {
                    composer.startReplaceGroup(-1104493658);
                    Object value93 = composer.rememberedValue();
                    if (value93 == Composer.Companion.getEmpty()) {
                        // The one-to-many screen gets a pendingTarget-based callback and a
                        // flag-only callback, both remembered once.
                        value93 = new NavStateAction(this.pendingTarget, this.flag, 22);
                        composer.updateRememberedValue(value93);
                    }
                    Function0 function024 = (Function0) value93;
                    Object value94 = composer.rememberedValue();
                    if (value94 == Composer.Companion.getEmpty()) {
                        value94 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 27);
                        composer.updateRememberedValue(value94);
                    }
                    androidApp.OneToManyScreen(function024, (Function0) value94, composer, 54);
                    composer.endReplaceGroup();
                    Unit unit21 = Unit.INSTANCE;
                    break;
                }
                case 23: {
                    composer.startReplaceGroup(-1104484938);
                    // The result screen reads oneToManyState from the bundle on each pass and
                    // receives two flag-only callbacks remembered once.
                    OneToManyState oneToManyState = this.states.oneToManyState;
                    Object value95 = composer.rememberedValue();
                    if (value95 == Composer.Companion.getEmpty()) {
                        value95 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 28);
                        composer.updateRememberedValue(value95);
                    }
                    Function0 function025 = (Function0) value95;
                    Object value96 = composer.rememberedValue();
                    if (value96 == Composer.Companion.getEmpty()) {
                        value96 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 29);
                        composer.updateRememberedValue(value96);
                    }
                    OneToManyContentKt.OneToManyResultContent(oneToManyState, function025, (Function0) value96, composer, OneToManyState.$stable | 432);
                    composer.endReplaceGroup();
                    Unit unit22 = Unit.INSTANCE;
                    break;
                }
                case 24: {
                    composer.startReplaceGroup(-1104474927);
                    // Smart paper creation pairs a pendingTarget-based callback with RouteSetter
                    // mode 0. The result screen (next route) uses mode 1.
                    SmartPaperState uiState4 = this.states.smartPaperState;
                    Object value99 = composer.rememberedValue();
                    if (value99 == Composer.Companion.getEmpty()) {
                        value99 = new NavStateAction(this.pendingTarget, this.flag, 23);
                        composer.updateRememberedValue(value99);
                    }
                    Function0 function026 = (Function0) value99;
                    Object value100 = composer.rememberedValue();
                    if (value100 == Composer.Companion.getEmpty()) {
                        value100 = new RouteSetter(this.flag, 0);
                        composer.updateRememberedValue(value100);
                    }
                    SmartPaperCreateContentKt.SmartPaperCreateContent(uiState4, function026, (Function0) value100, composer, SmartPaperState.$stable | 432);
                    composer.endReplaceGroup();
                    Unit unit23 = Unit.INSTANCE;
                    break;
                }
                case 25: {
                    composer.startReplaceGroup(-1104463834);
                    Object value101 = composer.rememberedValue();
                    if (value101 == Composer.Companion.getEmpty()) {
                        value101 = new RouteSetter(this.flag, 1);
                        composer.updateRememberedValue(value101);
                    }
                    // The result screen needs only one remembered callback and none of the state
                    // objects.
                    androidApp.SmartPaperResultScreen((Function0) value101, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit24 = Unit.INSTANCE;
                    break;
                }
                case 26: {
                    composer.startReplaceGroup(-1104458252);
                    // The wrong answer list receives the wrong question state and a Function1 over
                    // flag, besides a RouteSetter. Both callbacks are created once.
                    WrongQuestionState uiState5 = this.states.wrongQuestionState;
                    Object value102 = composer.rememberedValue();
                    if (value102 == Composer.Companion.getEmpty()) {
                        value102 = new RouteSetter(this.flag, 2);
                        composer.updateRememberedValue(value102);
                    }
                    Function0 function027 = (Function0) value102;
                    Object value103 = composer.rememberedValue();
                    if (value103 == Composer.Companion.getEmpty()) {
                        value103 = new androidx.compose.foundation.text.contextmenu.provider.b_2(this.flag, 5);
                        composer.updateRememberedValue(value103);
                    }
                    WrongAnswerContentKt.WrongAnswerContent(this.appState, uiState5, function027, (Function1) value103, composer, AppState.$stable | 3456 | (WrongQuestionState.$stable << 3));
                    composer.endReplaceGroup();
                    Unit unit25 = Unit.INSTANCE;
                    break;
                }
                case 27: {
                    composer.startReplaceGroup(-1104446994);
                    // The homework record screen gets NavCallbacks mode 0 over selection and flag.
                    // The homework photo route uses mode 1 of the same class.
                    HomeworkState uiState6 = this.states.homeworkState;
                    Object value104 = composer.rememberedValue();
                    if (value104 == Composer.Companion.getEmpty()) {
                        value104 = new RouteSetter(this.flag, 3);
                        composer.updateRememberedValue(value104);
                    }
                    Function0 function028 = (Function0) value104;
                    Object value105 = composer.rememberedValue();
                    if (value105 == Composer.Companion.getEmpty()) {
                        value105 = new NavCallbacks(this.selection, this.flag, 0);
                        composer.updateRememberedValue(value105);
                    }
                    HomeworkRecordContent.HomeworkRecordContent(this.appState, uiState6, function028, (Function1) value105, composer, AppState.$stable | 3456 | (HomeworkState.$stable << 3));
                    composer.endReplaceGroup();
                    Unit unit26 = Unit.INSTANCE;
                    break;
                }
                case 28: {
                    composer.startReplaceGroup(-1104411888);
                    // Selection is read on every pass. A value that is not a ClassroomItem gives
                    // the photo screen null instead of throwing.
                    Object remembered7 = this.selection.getValue();
                    ClassroomItem classroomItem2 = remembered7 instanceof ClassroomItem ? (ClassroomItem) remembered7 : null;
                    Object value118 = composer.rememberedValue();
                    if (value118 == Composer.Companion.getEmpty()) {
                        value118 = new NavCallbacks(this.selection, this.flag, 1);
                        composer.updateRememberedValue(value118);
                    }
                    Function1 navCallbacks2 = (Function1) value118;
                    boolean zChangedInstance16 = composer.changedInstance(androidApp);
                    Object value120 = composer.rememberedValue();
                    if (zChangedInstance16 || value120 == Composer.Companion.getEmpty()) {
                        // Rebuilt when the host changes and created with mode 1. Route 2 builds
                        // mode 0 of the same handler class.
                        value120 = new ActionMessageHandler(androidApp, this.selection, this.flag, 1);
                        composer.updateRememberedValue(value120);
                    }
                    Function1 actionMessageHandler = (Function1) value120;
                    androidApp.HomeworkPhotoScreen(classroomItem2, navCallbacks2, actionMessageHandler, composer, ClassroomItem.$stable | 48);
                    composer.endReplaceGroup();
                    Unit unit27 = Unit.INSTANCE;
                    break;
                }
                case 29: {
                    composer.startReplaceGroup(-1104516289);
                    Object value108 = composer.rememberedValue();
                    if (value108 == Composer.Companion.getEmpty()) {
                        // The gesture test screen receives a single callback over flag, remembered
                        // once.
                        value108 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 26);
                        composer.updateRememberedValue(value108);
                    }
                    androidApp.GestureTestScreen((Function0) value108, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit28 = Unit.INSTANCE;
                    break;
                }
                case 30: {
                    composer.startReplaceGroup(-1104430909);
                    // The correction result screen gets two RouteSetters (modes 4 and 5)
                    // remembered once, plus the selection read on each pass.
                    HomeworkState homeworkState = this.states.homeworkState;
                    Object value106 = composer.rememberedValue();
                    if (value106 == Composer.Companion.getEmpty()) {
                        value106 = new RouteSetter(this.flag, 4);
                        composer.updateRememberedValue(value106);
                    }
                    Function0 function029 = (Function0) value106;
                    Object value107 = composer.rememberedValue();
                    if (value107 == Composer.Companion.getEmpty()) {
                        value107 = new RouteSetter(this.flag, 5);
                        composer.updateRememberedValue(value107);
                    }
                    Function0 function030 = (Function0) value107;
                    Object selected2 = this.selection.getValue();
                    // Only a String in selection is passed through. Any other value, including a
                    // ClassroomItem, gives null as the fourth argument.
                    CorrectResultContentKt.CorrectResultContent(homeworkState, function029, function030, selected2 instanceof String ? (String) selected2 : null, composer, HomeworkState.$stable | 432);
                    composer.endReplaceGroup();
                    Unit unit29 = Unit.INSTANCE;
                    break;
                }
                case 31: {
                    composer.startReplaceGroup(-1104418358);
                    Object value109 = composer.rememberedValue();
                    if (value109 == Composer.Companion.getEmpty()) {
                        // The analysis screen gets one RouteSetter with mode 6 and no state
                        // objects.
                        value109 = new RouteSetter(this.flag, 6);
                        composer.updateRememberedValue(value109);
                    }
                    WrongAnswerAnalysisScreenKt.WrongAnswerAnalysisScreen((Function0) value109, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit30 = Unit.INSTANCE;
                    break;
                }
                case 32: {
                    composer.startReplaceGroup(-1104050556);
                    Object value122 = composer.rememberedValue();
                    if (value122 == Composer.Companion.getEmpty()) {
                        // The personalization screen receives two flag-only callbacks, both
                        // remembered once.
                        value122 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 13);
                        composer.updateRememberedValue(value122);
                    }
                    Function0 function039 = (Function0) value122;
                    Object value123 = composer.rememberedValue();
                    if (value123 == Composer.Companion.getEmpty()) {
                        value123 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 14);
                        composer.updateRememberedValue(value123);
                    }
                    androidApp.PersonalizationScreen(function039, (Function0) value123, composer, 54);
                    composer.endReplaceGroup();
                    Unit unit31 = Unit.INSTANCE;
                    break;
                }
                case 33: {
                    composer.startReplaceGroup(-1104042058);
                    Object value124 = composer.rememberedValue();
                    if (value124 == Composer.Companion.getEmpty()) {
                        value124 = new androidx.compose.foundation.text.contextmenu.provider.c_2(this.flag, 15);
                        composer.updateRememberedValue(value124);
                    }
                    Function0 function040 = (Function0) value124;
                    boolean zChangedInstance = composer.changedInstance(androidApp);
                    Object value125 = composer.rememberedValue();
                    if (zChangedInstance || value125 == Composer.Companion.getEmpty()) {
                        // The language screen's second callback captures the host and is rebuilt
                        // when the host instance changes. The first captures only flag.
                        value125 = new HostAction(androidApp, 0);
                        composer.updateRememberedValue(value125);
                    }
                    cn.fendemex.app.screens.user.LanguageContentKt.LanguageContent(function040, (Function0) value125, composer, 6);
                    composer.endReplaceGroup();
                    Unit unit32 = Unit.INSTANCE;
                    break;
                }
                case 34: {
                    composer.startReplaceGroup(-1104281263);
                    PointsState uiState7 = this.states.pointsState;
                    // The current user id is boxed into a Long, or null when getCurrentUser
                    // returns null. The id is read on every pass, so the history screen gets a
                    // changed user on the next recomposition.
                    User currentUser = this.appState.getCurrentUser();
                    Long value126 = currentUser != null ? Long.valueOf(currentUser.getId()) : null;
                    Object value128 = composer.rememberedValue();
                    if (value128 == Composer.Companion.getEmpty()) {
                        value128 = new RouteSetter(this.flag, 19);
                        composer.updateRememberedValue(value128);
                    }
                    // Besides the state, id and callback, the points history screen receives a
                    // shared child lambda typed as Function4.
                    cn.fendemex.app.ui.points.PointsHistoryComposables.PointsHistoryScreen(uiState7, value126, (Function0) value128, (Function4) ComposableSingletons.navHostChildLambda, composer, PointsState.$stable | 3456);
                    composer.endReplaceGroup();
                    Unit unit33 = Unit.INSTANCE;
                    break;
                }
                case 35: {
                    composer.startReplaceGroup(-1104260214);
                    Object value129 = composer.rememberedValue();
                    if (value129 == Composer.Companion.getEmpty()) {
                        value129 = new RouteSetter(this.flag, 20);
                        composer.updateRememberedValue(value129);
                    }
                    // Uses the pointsState taken at the top of invoke, together with a shared
                    // action lambda and one RouteSetter remembered once.
                    cn.fendemex.app.ui.points.PointsRulesComposables.PointsRulesScreen(pointsState, (Function0) value129, (Function4) ComposableSingletons.navHostActionLambda, composer, PointsState.$stable | 432);
                    composer.endReplaceGroup();
                    Unit unit34 = Unit.INSTANCE;
                    break;
                }
                // Ordinals with no case, including any AppRoute constant added later, end up in
                // NoWhenBranchMatchedException. The empty replace group still keeps the start and
                // end calls balanced.
                default:
                    composer.startReplaceGroup(-1104661727);
                    composer.endReplaceGroup();
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // Not reached when the default branch throws, so on that path the trace is left
            // without its end call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Returned for both the skipped and the executed path. Screens report results only through
        // the callbacks and shared holders, never through this value.
        return Unit.INSTANCE;
    }
}
