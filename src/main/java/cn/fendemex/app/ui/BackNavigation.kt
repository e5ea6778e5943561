package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.AppRoute
import cn.fendemex.app.WordStudyRouteParams
import cn.fendemex.app.model.ClassroomItem

/**
 * Back on a signed-in page: the route each page returns to (the back table of
 * `androidx/compose/material3/internal/o_2.java` case 7). The three home tabs send the app to the
 * background instead.
 */
internal fun navigateBack(
    hooks: AppPlatformHooks,
    routeState: MutableState<AppRoute>,
    routeArgsState: MutableState<Any?>,
    previousRouteState: MutableState<AppRoute?>,
) {
    routeState.value = when (routeState.value) {
        // Opened from elsewhere, these return to the recorded previous route, or to USER_HOME.
        AppRoute.PRIVACY_POLICY_SCREEN, AppRoute.USER_AGREEMENT_SCREEN -> previousRouteState.value ?: AppRoute.USER_HOME
        AppRoute.PHONE_LOGIN, AppRoute.PASSWORD_LOGIN, AppRoute.LOGIN -> AppRoute.HOME
        AppRoute.HOME, AppRoute.AGENT_HOME, AppRoute.USER_HOME -> {
            (hooks as AndroidAppHooks).activity.moveTaskToBack(true)
            return
        }
        AppRoute.CLASS_HOME -> AppRoute.HOME
        AppRoute.RANKING_HOME -> AppRoute.USER_HOME
        AppRoute.HOME_WORK -> AppRoute.USER_HOME
        AppRoute.WORD_STUDY -> {
            // A returnRoute in WordStudyRouteParams first, then the previous route, then HOME_WORK.
            // The args are cleared so screens that read them (HOME_WORK_PHOTO) see no stale ones.
            val target = (routeArgsState.value as? WordStudyRouteParams)?.returnRoute
                ?: previousRouteState.value ?: AppRoute.HOME_WORK
            routeArgsState.value = null
            target
        }
        AppRoute.ONE_TO_MANY -> previousRouteState.value ?: AppRoute.HOME_WORK
        // Result screens go back to their input screen, never to the previous route.
        AppRoute.ONE_TO_MANY_RESULT -> AppRoute.ONE_TO_MANY
        AppRoute.SMART_PAPER -> previousRouteState.value ?: AppRoute.HOME_WORK
        AppRoute.SMART_PAPER_RESULT -> AppRoute.SMART_PAPER
        AppRoute.WRONG_ANSWER -> AppRoute.USER_HOME
        AppRoute.HOME_WORK_RECORD -> AppRoute.USER_HOME
        AppRoute.CORRECT_RESULT_SCREEN -> AppRoute.HOME_WORK_RECORD
        AppRoute.WRONG_ANSWER_ANALYSIS -> AppRoute.WRONG_ANSWER
        // ClassroomItem args mark an entry from the classroom, which returns to the learning screen.
        AppRoute.HOME_WORK_PHOTO ->
            if (routeArgsState.value is ClassroomItem) AppRoute.STUDY_ROOM_STUDENT_LEARNING else AppRoute.USER_HOME
        AppRoute.GESTURE_TEST -> AppRoute.HOME_WORK
        AppRoute.STUDY_ROOM_STUDENT_LEARNING -> {
            // Leaving the learning screen also clears the route args.
            routeArgsState.value = null
            AppRoute.HOME
        }
        AppRoute.ABOUT_SCREEN -> previousRouteState.value ?: AppRoute.USER_HOME
        AppRoute.SETTING_SCREEN, AppRoute.VIP_SCREEN, AppRoute.VIP_PAY_SCREEN, AppRoute.PERSONAL_INFO_SCREEN -> AppRoute.USER_HOME
        AppRoute.PERSONALIZATION_SCREEN -> AppRoute.SETTING_SCREEN
        AppRoute.LANGUAGE_SCREEN -> AppRoute.PERSONALIZATION_SCREEN
        AppRoute.CHANGE_NAME_SCREEN -> AppRoute.PERSONAL_INFO_SCREEN
        AppRoute.SET_PASSWORD -> AppRoute.PERSONAL_INFO_SCREEN
        AppRoute.HOW_TO_USE_FENDEMEX_SCREEN -> AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN
        AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN -> AppRoute.USER_HOME
        AppRoute.POINTS_HISTORY, AppRoute.POINTS_RULES -> AppRoute.USER_HOME
    }
}
