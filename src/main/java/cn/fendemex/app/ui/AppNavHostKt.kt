/*
 * Hosts the app's top-level navigation. One route state switches between the login pages and, once
 * the local logged-in flag is set, the main pages with a tab bar, with a splash overlay on top
 * until it finishes. The remembered states (logged-in flag, route, previous route and selection
 * argument) are passed as objects to helper classes, so these can read or change navigation from
 * outside this composable. Effects keyed on those states restore the session at startup, report
 * screen views, start IM for the logged-in user and decide when the splash may fade.
 */
@file:JvmName("AppNavHostKt")

package cn.fendemex.app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppDefaults
import cn.fendemex.app.AppRoute
import cn.fendemex.app.AppModeState
import cn.fendemex.app.BgEmpty
import cn.fendemex.app.BgImageView
import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.components.PlatformBackHandler
import cn.fendemex.app.screens.login.LoginHomeContent
import cn.fendemex.app.screens.login.PasswordLoginContent
import cn.fendemex.app.screens.login.PhoneLoginContent
import cn.fendemex.app.screens.user.erased
import cn.fendemex.app.screens.user.showPrivacyPolicyScreen
import cn.fendemex.app.screens.user.showUserAgreementScreen
import kotlinx.coroutines.delay
import app.analytics.AnalyticsTracker as EventTracker

/**
 * The local loggedIn flag, not appState.isLoggedIn, decides which of the two branches is composed;
 * the effects below copy a finished login or a resumed session into it.
 */
@Composable
fun AppNavHost(bundle: AppStateBundle, toast: AppPlatformHooks) {
    val appState = bundle.appState
    val userState = bundle.userState
    // The state object is kept alongside the delegated var so that it can be handed to helpers
    // that write it outside this composition.
    val loggedInState = remember { mutableStateOf(false) }
    var loggedIn by loggedInState
    val routeState = remember { mutableStateOf(AppRoute.LOGIN) }
    var route by routeState
    var primaryRole by remember { mutableStateOf<String?>(null) }
    // Route to return to when leaving the policy / agreement pages
    val previousRouteState = remember { mutableStateOf<AppRoute?>(null) }
    var previousRoute by previousRouteState
    // The argument of the next screen (ClassroomItem, VipRouteParams, String, WordStudyRouteParams)
    val selectionState = remember { mutableStateOf<Any?>(null) }

    // After login: identifies the user for analytics and starts the device log reporting.
    LaunchedEffect(loggedIn) {
        // Restarts on every change of loggedIn, so it also runs once at first composition with
        // false.
        IdentifyAndLogReporter(appState, toast as ToastDisplay, loggedInState)()
    }

    // The splash moves from LOADING to one of the ANIMATE_TO states, and then to COMPLETED when
    // the overlay reports that it has finished.
    var splash by remember { mutableStateOf(SplashState.LOADING) }
    var splashInitDone by remember { mutableStateOf(false) }
    var splashFadeRequested by remember { mutableStateOf(false) }
    var splashMinDone by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Minimum splash time: even an instant session check keeps the splash up for 300 ms.
        delay(300)
        splashMinDone = true
    }

    LaunchedEffect(splashInitDone, splashMinDone) {
        // Both conditions must hold, and splashFadeRequested makes the choice only once. For
        // example, if the session resumes at 120 ms, the fade starts at 300 ms and its direction
        // follows loggedIn at that moment.
        if (splashInitDone && splashMinDone && !splashFadeRequested) {
            splashFadeRequested = true
            splash = if (loggedIn) SplashState.ANIMATE_TO_HOME else SplashState.ANIMATE_TO_LOGIN
        }
    }

    LaunchedEffect(Unit) {
        // Launched once for the life of this composition, with the route and logged-in states so
        // that it can change both.
        UnauthorizedSessionWatcher(appState, toast as ToastDisplay, routeState, loggedInState)()
    }

    // A login finished on a login page (one-key, WeChat) opens HOME.
    LaunchedEffect(appState.isLoggedIn) {
        // The !loggedIn check keeps an already logged-in user, such as one whose session was
        // resumed, from being sent back to HOME again.
        if (appState.isLoggedIn && !loggedIn) {
            loggedIn = true
            route = AppRoute.HOME
        }
    }

    LaunchedEffect(route) {
        // Any route other than the two policy pages drops the stored return route, so a stale one
        // is never reused later.
        if (route != AppRoute.PRIVACY_POLICY_SCREEN && route != AppRoute.USER_AGREEMENT_SCREEN) {
            previousRoute = null
        }
    }

    LaunchedEffect(Unit) {
        bundle.start()
    }

    // Each route shown is sent as a screen_view event. The tracker keeps its own last main screen.
    val screenViewPrevious = remember { mutableStateOf(AppRoute.LOGIN) }
    LaunchedEffect(route) {
        // Runs again on each route change and reads the route from its state object.
        ScreenViewTracker(routeState, screenViewPrevious)()
    }

    // 登录状态或 IM 凭据变化时初始化 IM
    val isLoggedInValue = loggedIn
    LaunchedEffect(
        isLoggedInValue,
        appState.currentUser?.id,
        appState.userImInfo?.sdkAppId,
        appState.userImInfo?.userSig
    ) {
        // IM starts only for a logged-in user whose IM info is loaded. Because the user id,
        // sdkAppId and userSig are keys, a change to any of them starts IM again.
        if (!isLoggedInValue) return@LaunchedEffect
        val info = appState.userImInfo
        if (info != null) {
            toast.startImInit()
        }
    }

    LaunchedEffect(isLoggedInValue, appState.currentUser?.id, appState.currentUser?.role) {
        if (!isLoggedInValue || appState.currentUser == null) return@LaunchedEffect
        // Loads IM info for the current user first, because the agent id used next comes from that
        // info. The reminder conversation is cleared and then loaded only when the agent id is not
        // blank.
        appState.ensureUserImLoaded(appState.currentUser?.id)
        val agentId = appState.userImInfo?.agentUserId.orEmpty()
        if (agentId.isNotBlank()) {
            appState.setSmartReminderConversationId(null)
            appState.loadSmartReminderConversationOnly(agentId)
        }
    }

    // App startup: try to resume the previous session
    LaunchedEffect(Unit) {
        // Suspends until the resume attempt ends. splashInitDone is set whether or not it
        // succeeds, so the splash also ends when there is no saved session.
        val resumed = appState.tryResumeSession()
        if (resumed) {
            loggedIn = true
            route = AppRoute.HOME
        }
        // Auth check complete
        if (!splashFadeRequested) splashInitDone = true
    }

    // A phone or password login: reported (auth_login_success), then HOME
    @Suppress("UNCHECKED_CAST")
    val loginSucceeded = remember { NavCallbacks(loggedInState as MutableState<Any?>, routeState, 2) }
    if (!loggedIn) {
        // Back on the login side: policy pages return to the page that opened them or to LOGIN,
        // LOGIN exits the app, and any other login page goes to LOGIN.
        PlatformBackHandler(true) {
            when (route) {
                AppRoute.PRIVACY_POLICY_SCREEN, AppRoute.USER_AGREEMENT_SCREEN -> route = previousRoute ?: AppRoute.LOGIN
                AppRoute.LOGIN -> toast.exitApp()
                else -> route = AppRoute.LOGIN
            }
        }
        Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            when (route) {
                // Closing either policy page has the same effect as the back handler above.
                AppRoute.PRIVACY_POLICY_SCREEN -> showPrivacyPolicyScreen { route = previousRoute ?: AppRoute.LOGIN }
                AppRoute.USER_AGREEMENT_SCREEN -> showUserAgreementScreen { route = previousRoute ?: AppRoute.LOGIN }
                AppRoute.PHONE_LOGIN -> PhoneLoginContent(
                    appState = appState, onLoginSuccess = { loginSucceeded(null) },
                    onNavigateToPassword = { route = AppRoute.PASSWORD_LOGIN },
                    onNavigateToPrivacy = { previousRoute = route; route = AppRoute.PRIVACY_POLICY_SCREEN },
                    onNavigateToAgreement = { previousRoute = route; route = AppRoute.USER_AGREEMENT_SCREEN },
                    onWechatLogin = { toast.startWechatLogin() }
                )
                AppRoute.PASSWORD_LOGIN -> PasswordLoginContent(
                    appState = appState, onLoginSuccess = { loginSucceeded(null) },
                    onNavigateToPhoneLogin = { route = AppRoute.PHONE_LOGIN },
                    onNavigateToPrivacy = { previousRoute = route; route = AppRoute.PRIVACY_POLICY_SCREEN },
                    onNavigateToAgreement = { previousRoute = route; route = AppRoute.USER_AGREEMENT_SCREEN },
                    onWechatLogin = { toast.startWechatLogin() }
                )
                else -> {
                    // The hooks are cast to AndroidAppHooks for the one-key login helper and for
                    // showing messages.
                    val aliOneKey = toast as AndroidAppHooks
                    LoginHomeContent(
                        appState = appState, oneKeyLogin = aliOneKey.oneKeyLoginHelper,
                        onPrepared = {},
                        onOneKeyUnavailable = {},
                        onSwitchToPhone = { route = AppRoute.PHONE_LOGIN },
                        onRequestAgreement = { aliOneKey.show(Localization.translate("login.login_agree_toast")) },
                        onShowMessage = { aliOneKey.show(it) },
                        onPhoneLogin = { route = AppRoute.PHONE_LOGIN },
                        onPasswordLogin = { route = AppRoute.PASSWORD_LOGIN },
                        onWeChatLogin = { toast.startWechatLogin() },
                        onToggleAgreement = {},
                        onOpenAgreement = { previousRoute = route; route = AppRoute.USER_AGREEMENT_SCREEN },
                        agreed = AppDefaults.isAnalyticsAllowed(),
                        onOpenPrivacy = { previousRoute = route; route = AppRoute.PRIVACY_POLICY_SCREEN }
                    )
                }
            }
        }
    } else {
        PlatformBackHandler(true) {
            // Logged-in back handling is delegated, with the three navigation states it may
            // change.
            navigateBack(toast, routeState, selectionState, previousRouteState)
        }

        val bg = BgTarget.HOME
        val activeBg by BgManager.stateOf(bg)
        val tabMode by AppModeState.appModeState
        // In tab mode 1 the HOME background image is replaced by BgEmpty, while other modes show
        // BgManager's current HOME background.
        val resolvedBg = if (tabMode == 1) BgEmpty else activeBg
        Box(modifier = Modifier.fillMaxSize()) {
            BgImageView(bg = resolvedBg, backgroundColor = AppColors.background)
            val tabRoutes = remember { setOf(AppRoute.AGENT_HOME, AppRoute.HOME, AppRoute.USER_HOME) }
            // Renders one route: selection = route argument, flag = current route, pendingTarget =
            // previous route, pendingRoute = the logged-in flag.
            val routeContent: @Composable (AppRoute) -> Unit = erased(rememberComposableLambda(
                -112881237, true,
                AppNavRouteContent(toast as ToastDisplay, bundle, appState, userState, selectionState, routeState, previousRouteState, loggedInState)
            ))
            // Keyed on primaryRole, so a change of role discards and rebuilds the shown route's
            // content. Because contentKey maps every tab route to "tabs", AnimatedContent keeps
            // the same slot when moving from HOME to USER_HOME and may still pass HOME. The
            // substitution then renders the live route USER_HOME instead.
            val navContent: @Composable (AppRoute) -> Unit = { currentRoute ->
                key(primaryRole) {
                    // Tab pages share one slot, so they follow the live route directly
                    routeContent(if (currentRoute in tabRoutes && route in tabRoutes) route else currentRoute)
                }
            }
            if (tabMode == 1) {
                // Without animation, key(route) gives each route its own fresh content.
                key(route) { navContent(route) }
            } else {
                // Moving between two tab routes has no transition, while any other change
                // crossfades for 50 ms with linear easing.
                AnimatedContent(
                    targetState = route,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = {
                        if (initialState in tabRoutes && targetState in tabRoutes) {
                            EnterTransition.None togetherWith ExitTransition.None
                        } else {
                            fadeIn(tween(50, easing = LinearEasing)) togetherWith fadeOut(tween(50, easing = LinearEasing))
                        }
                    },
                    label = "route_transition",
                    contentKey = { if (it in tabRoutes) "tabs" else it }) { currentRoute -> navContent(currentRoute) }
            }
            // The tab bar (agent, home, my) under the tab pages
            if (route in tabRoutes) {
                // Drawn after the content in the same Box and aligned to the bottom, so it lies
                // over the tab pages and appears only while the route is a tab route.
                NavigationBar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    content = erased(rememberComposableLambda(-704987868, true, BottomBarContent(routeState, previousRouteState)))
                )
            }
        }
    }

    // Composed last, so the overlay covers either branch; once its callback sets COMPLETED it
    // leaves the composition.
    if (splash != SplashState.COMPLETED) {
        SplashOverlay(splash) { splash = SplashState.COMPLETED }
    }

}

/**
 * Sends a feature_open event whose properties are the feature's value and the given entry string.
 */
fun logFeatureOpen(feature: AnalyticsFeature, entry: String) {
    EventTracker.track("feature_open", mapOf("feature" to feature.value, "entry" to entry))
}

/** Reads a Boolean state (the logged-in flag) for the Java and extracted lambdas. */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/** Writes a Boolean state (the logged-in flag) for the Java and extracted lambdas. */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * One tab-bar item, which is selected when the live route equals the item's route and uses the
 * primary color when selected.
 */
@Composable
fun RowScope.FendemexBottomNavItem(
    currentRoute: AppRoute,
    itemRoute: AppRoute,
    iconText: String,
    label: String,
    onClick: () -> Unit
) {
    val selected = currentRoute == itemRoute
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = AppColors.primary,
        selectedTextColor = AppColors.primary,
        indicatorColor = AppColors.navIndicator,
        unselectedIconColor = AppColors.navUnselected,
        unselectedTextColor = AppColors.navUnselected
    )
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        // The label is drawn inside the icon slot under the icon, so the item's own label slot is
        // left null.
        icon = { BottomNavItemContent(iconText, selected, itemRoute, label)() },
        label = null,
        colors = colors
    )
}
