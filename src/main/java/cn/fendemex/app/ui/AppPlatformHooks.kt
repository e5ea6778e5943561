package cn.fendemex.app.ui

import androidx.compose.runtime.Composable
import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.utils.AppReleasePlatform

/**
 * What the shared navigation needs from the platform: toasts, app exit, IM, store links, and the
 * screens that only the platform can build. Java code names it [ToastDisplay], which extends it;
 * AndroidAppHooks implements both.
 */
interface AppPlatformHooks {
    val platform: AppReleasePlatform

    val enableLifecycleUserStateGuard: Boolean

    fun onLogoutPlatformCleanup(onLoggedOut: () -> Unit)

    fun startImInit()

    fun openAppStoreListing(fallbackUrl: String)

    suspend fun loadImMemberCounts(classroomIds: List<Int>): Map<Int, Int>

    fun show(message: String)

    fun showToast(message: String)

    fun exitApp()

    fun startWechatLogin()

    @Composable
    fun HomeworkPhotoScreen(item: ClassroomItem?, onBack: (ActionMessage) -> Unit, onSubmitted: (ActionMessage) -> Unit)

    @Composable
    fun OneToManyScreen(onBack: () -> Unit, onInfo: () -> Unit)

    @Composable
    fun SmartPaperResultScreen(onBack: () -> Unit)

    @Composable
    fun GestureTestScreen(onBack: () -> Unit)

    @Composable
    fun VipPayScreen(planId: Int, className: String?, returnRoute: AppRoute, onDone: (String?) -> Unit)

    @Composable
    fun PersonalInfoScreen(onBack: () -> Unit, onChangeName: () -> Unit, onSetPassword: () -> Unit)

    @Composable
    fun PersonalizationScreen(onBack: () -> Unit, onSaved: () -> Unit)

    @Composable
    fun ShareCardDialog(onBack: () -> Unit)

    @Composable
    fun ShareFriendDialog(onBack: () -> Unit)

    @Composable
    fun RouteSideEffects(route: AppRoute)

    @Composable
    fun StudyRoomScreen(item: ClassroomItem?, appState: AppStateBundle, onOpenFeature: (ActionMessage) -> Unit, onBack: () -> Unit)
}
