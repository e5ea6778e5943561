/*
 * Sends one screen_view event per call, named after the current route, even for excluded screens.
 * It then updates previousRoute unless the current route is one of the nine listed informational
 * or tool screens.
 */
package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.AppRoute

/**
 * Tracks the screen_view analytics event for the current route and updates
 * the previous route, skipping informational and tool screens.
 */
internal class ScreenViewTracker(
    private val currentRoute: MutableState<AppRoute>,
    private val previousRoute: MutableState<AppRoute>,
) {
    suspend operator fun invoke() {
        Analytics.track(
            "screen_view",
            mapOf("screen_name" to currentRoute.value.name),
        )
        // For an excluded screen, previousRoute keeps its old value, so visiting HOME and then
        // ABOUT leaves it reading HOME rather than ABOUT.
        previousRoute.value =
            if (currentRoute.value == AppRoute.PRIVACY_POLICY_SCREEN ||
                currentRoute.value == AppRoute.USER_AGREEMENT_SCREEN ||
                currentRoute.value == AppRoute.HOW_TO_USE_FENDEMEX_SCREEN ||
                currentRoute.value == AppRoute.ABOUT_SCREEN ||
                currentRoute.value == AppRoute.ONE_TO_MANY ||
                currentRoute.value == AppRoute.ONE_TO_MANY_RESULT ||
                currentRoute.value == AppRoute.SMART_PAPER ||
                currentRoute.value == AppRoute.SMART_PAPER_RESULT ||
                currentRoute.value == AppRoute.WORD_STUDY
            ) previousRoute.value else currentRoute.value
    }
}
