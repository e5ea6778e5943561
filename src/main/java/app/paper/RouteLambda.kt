/*
 * Packs three route functions into one Function1 selected by kind. It casts its argument to the
 * type that kind expects, so a mismatched argument throws ClassCastException. Kind 1 builds an
 * AnimatedContent transition, testing special routes first, then moves between two routes in the
 * set, then navigation depth. Any other kind gives every route in the set the shared key main_tab,
 * so they count as the same content, while other routes are keyed by name.
 */
package app.paper

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import cn.fendemex.app.AppRoute

// kind 0: filters triples by their second value, 1: route transition spec, else: content key of a route
class RouteLambda(val routes: Set<AppRoute>, val kind: Int) : Function1<Any, Any> {

    override fun invoke(other: Any): Any = when (kind) {
        // The triple's second component is the route tested against the set.
        0 -> (other as Triple<*, *, *>).let { (_, route) -> route in routes }
        1 -> with(other as AnimatedContentTransitionScope<AppRoute?>) {
            // True only when both ends are in the set; such moves swap instantly unless a special
            // case below matches first.
            val inMain = initialState in routes && targetState in routes
            // Navigation depth of each route; a deeper target slides in from the right
            val routeRank = mapOf(
                AppRoute.HOME to 0,
                AppRoute.AGENT_HOME to 0,
                AppRoute.CLASS_HOME to 0,
                AppRoute.RANKING_HOME to 0,
                AppRoute.HOME_WORK to 0,
                AppRoute.WORD_STUDY to 1,
                AppRoute.USER_HOME to 0,
                AppRoute.SETTING_SCREEN to 1,
                AppRoute.POINTS_HISTORY to 1,
                AppRoute.POINTS_RULES to 1,
                AppRoute.VIP_SCREEN to 1,
                AppRoute.VIP_PAY_SCREEN to 1,
                AppRoute.PERSONAL_INFO_SCREEN to 1,
                AppRoute.WRONG_ANSWER to 1,
                AppRoute.HOME_WORK_RECORD to 1,
                AppRoute.HOME_WORK_PHOTO to 1,
                AppRoute.GESTURE_TEST to 1,
                AppRoute.ONE_TO_MANY to 1,
                AppRoute.ONE_TO_MANY_RESULT to 2,
                AppRoute.SMART_PAPER to 1,
                AppRoute.SMART_PAPER_RESULT to 2,
                AppRoute.STUDY_ROOM_STUDENT_LEARNING to 1,
                AppRoute.ABOUT_SCREEN to 2,
                AppRoute.PRIVACY_POLICY_SCREEN to 2,
                AppRoute.USER_AGREEMENT_SCREEN to 2,
                AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN to 1,
                AppRoute.HOW_TO_USE_FENDEMEX_SCREEN to 2,
                AppRoute.PERSONALIZATION_SCREEN to 2,
                AppRoute.LANGUAGE_SCREEN to 3,
                AppRoute.CHANGE_NAME_SCREEN to 2,
                AppRoute.SET_PASSWORD to 2,
                AppRoute.CORRECT_RESULT_SCREEN to 2,
                AppRoute.WRONG_ANSWER_ANALYSIS to 2
            )
            // Unmapped routes, and a null state, count as depth 0.
            val targetRank = routeRank[targetState] ?: 0
            val initialRank = routeRank[initialState] ?: 0
            // Equal depths are not deeper and fall to the back animation; e.g. SETTING_SCREEN (1)
            // to POINTS_HISTORY (1) slides in from the left.
            val goingDeeper = targetRank > initialRank
            // Branch order matters: RANKING_HOME and LANGUAGE_SCREEN win over the in-set and depth
            // rules.
            when {
                // Entering RANKING_HOME rises from the bottom on a spring with damping 0.85 and
                // stiffness 280 while fading in; the old screen fades out.
                targetState == AppRoute.RANKING_HOME ->
                    ((slideInVertically(spring(0.85f, 280f)) { it } + fadeIn(tween(220))) togetherWith
                            fadeOut(tween(150))).apply { targetContentZIndex = 1f }
                // Leaving RANKING_HOME, the old screen slides down and fades while the new one
                // fades in.
                initialState == AppRoute.RANKING_HOME ->
                    (fadeIn(tween(200)) togetherWith
                            (slideOutVertically(tween(220)) { it } + fadeOut(tween(180)))).apply { targetContentZIndex = 1f }
                // LANGUAGE_SCREEN ignores depth: it enters fully from the right and leaves fully
                // to the right, each over 300 ms.
                targetState == AppRoute.LANGUAGE_SCREEN ->
                    (slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { it } togetherWith
                            slideOutHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it }).apply { targetContentZIndex = 1f }
                initialState == AppRoute.LANGUAGE_SCREEN ->
                    (slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it } togetherWith
                            slideOutHorizontally(tween(300, easing = FastOutSlowInEasing)) { it }).apply { targetContentZIndex = 1f }
                inMain -> (EnterTransition.None togetherWith ExitTransition.None).apply { targetContentZIndex = 1f }
                // A deeper target enters from the full width on the right while the old screen
                // shifts a quarter width left, e.g. HOME (0) to SETTING_SCREEN (1) when the two
                // are not both in the set.
                goingDeeper ->
                    (slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { it } togetherWith
                            slideOutHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it / 4 }).apply { targetContentZIndex = 1f }
                else ->
                    (slideInHorizontally(tween(300, easing = FastOutSlowInEasing)) { -it / 4 } togetherWith
                            slideOutHorizontally(tween(300, easing = FastOutSlowInEasing)) { it }).apply { targetContentZIndex = 0f }
            }
        }
        else -> (other as AppRoute).let { if (other in routes) "main_tab" else other.name }
    }
}
