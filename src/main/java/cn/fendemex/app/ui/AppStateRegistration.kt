/*
 * Preloads three tab bar SVG assets by name, then copies each of the nine states in the bundle
 * into a field of x6_2 so they can be reached without the bundle, and logs once done.
 */
package cn.fendemex.app.ui

import cn.fendemex.app.components.preloadSvgAssets

import com.google.android.gms.internal.mlkit_vision_common.x6_2

/**
 * Preloads the tab bar SVGs and registers the global app states.
 */
internal class AppStateRegistration(private val states: AppStateBundle) {
    suspend operator fun invoke() {
        preloadSvgAssets(
            listOf("icon_chat", "icon_fendemex", "icon_wode"),
        )
        // Field a receives appState, which IdentifyAndLogReporter later reads back through x6_2.a.
        x6_2.a = states.appState
        x6_2.b = states.classState
        x6_2.c = states.groupState
        x6_2.d = states.pointsState
        x6_2.e = states.homeworkState
        x6_2.f = states.classroomState
        x6_2.g = states.userState
        x6_2.h = states.systemState
        x6_2.i = states.oneToManyState
        println("AppNavHost: 启动应用，全局状态已注册")
    }
}
