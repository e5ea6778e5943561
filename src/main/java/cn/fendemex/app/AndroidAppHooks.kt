/*
 * Supplies the Android side of the shared app hooks, backed by the MainActivity it is built with:
 * toasts, process exit, WeChat login, app-store navigation, IM member counts and Compose screens.
 * Logout runs through two steps: logout first hands off to the server logout of the object read
 * from x6_2.a when that is non-null, and either way ends in onLogoutPlatformCleanup. That cleanup
 * closes the one-key auth page before the shared cleanup runs. The Compose overrides only forward
 * their parameters, sometimes reordered, to the concrete screens in the homework, user and study
 * packages.
 */
package cn.fendemex.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import appstore.AppStoreNavigator
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import cn.fendemex.app.im.IMClient
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.screens.login.AliOneKeyLoginHelper
import cn.fendemex.app.screens.login.WeChatSdkHelper
import cn.fendemex.app.ui.AppStateBundle
import cn.fendemex.app.ui.ToastDisplay
import cn.fendemex.app.utils.AppReleasePlatform
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.system.exitProcess

class AndroidAppHooks(
    @JvmField val activity: MainActivity
) : ToastDisplay {
    override val platform: AppReleasePlatform = AppReleasePlatform.ANDROID

    /**
     * Built once with the activity, so the quitAuthPage call during logout acts on the same helper
     * that opened the one-key auth page.
     */
    val oneKeyLoginHelper = AliOneKeyLoginHelper(activity)

    override val enableLifecycleUserStateGuard: Boolean = true

    override fun onLogoutPlatformCleanup(onLoggedOut: () -> Unit) {
        // onLoggedOut runs only after the auth page is closed, IM logout returns and the local
        // observer data is cleared. The coroutine is tied to the activity lifecycle, so it may not
        // finish if the activity is destroyed first.
        activity.lifecycleScope.launch {
            oneKeyLoginHelper.quitAuthPage()
            onLogoutPlatformCleanup(this@AndroidAppHooks, onLoggedOut)
        }
    }

    override fun startImInit() {
        activity.performIMInitAsync()
    }

    override fun show(message: String) {
        // Every message shown through the ToastDisplay interface ends up as a short Android toast,
        // so show and showToast behave the same.
        showToast(message)
    }

    override fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** Closes every activity of the task and ends the process. */
    override fun exitApp() {
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Logs out on the server through the registered AppState, then runs the platform cleanup;
     * onLoggedOut runs last, whatever the server answered.
     */
    fun logout(onLoggedOut: () -> Unit) {
        // The value is read once per call; when it is null, the server step is skipped and only
        // the local cleanup runs.
        val appState = x6_2.a
        if (appState == null) {
            onLogoutPlatformCleanup(onLoggedOut)
        } else {
            // The cleanup is passed as the completion callback, so it runs only when the server
            // logout calls back.
            appState.logout { onLogoutPlatformCleanup(onLoggedOut) }
        }
    }

    /**
     * Asks WeChat for an authorization code. The code comes back through WXEntryActivity to
     * WeChatSdkHelper.uiHost; a failure to send is shown as a toast.
     */
    override fun startWechatLogin() {
        val api = WeChatSdkHelper.wxApi
        // A missing API object and an unavailable WeChat both produce the same toast, and no
        // request is sent.
        if (api == null || !WeChatSdkHelper.isWeChatAvailable()) {
            showToast(Localization.translate("login.login_wechat_unavailable"))
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "sample_app"
        // sendReq reports only whether the request was handed over; a true result still leaves the
        // login outcome to the later callback.
        if (!api.sendReq(req)) {
            showToast(Localization.translate("login.login_wechat_unavailable"))
        }
    }

    @Composable
    override fun HomeworkPhotoScreen(item: ClassroomItem?, onBack: (ActionMessage) -> Unit, onSubmitted: (ActionMessage) -> Unit) {
        // The arguments are passed positionally in the target's order (onBack, item, onSubmitted),
        // which differs from this override's order.
        cn.fendemex.app.screens.homework.HomeworkPhotoScreen(onBack, item, onSubmitted)
    }

    @Composable
    override fun OneToManyScreen(onBack: () -> Unit, onInfo: () -> Unit) {
        cn.fendemex.app.screens.homework.OneToManyScreen(onBack, onInfo)
    }

    @Composable
    override fun SmartPaperResultScreen(onBack: () -> Unit) {
        cn.fendemex.app.screens.homework.SmartPaperResultScreen(onBack)
    }

    @Composable
    override fun GestureTestScreen(onBack: () -> Unit) {
        cn.fendemex.app.screens.homework.GestureTestScreen(onBack)
    }

    @Composable
    override fun VipPayScreen(planId: Int, className: String?, returnRoute: AppRoute, onDone: (String?) -> Unit) {
        // The callback is passed first here, ahead of planId, className and returnRoute, to match
        // the target's parameter order.
        cn.fendemex.app.screens.user.VipPayScreen(onDone, planId, className, returnRoute)
    }

    @Composable
    override fun PersonalInfoScreen(onBack: () -> Unit, onChangeName: () -> Unit, onSetPassword: () -> Unit) {
        cn.fendemex.app.screens.user.PersonalInfoScreen(onBack, onChangeName, onSetPassword)
    }

    @Composable
    override fun PersonalizationScreen(onBack: () -> Unit, onSaved: () -> Unit) {
        cn.fendemex.app.screens.user.PersonalizationScreen(onBack, onSaved)
    }

    @Composable
    override fun ShareCardDialog(onBack: () -> Unit) {
        // The target's three further callbacks get no-op lambdas, so only onBack has any effect.
        cn.fendemex.app.screens.user.ShareDialog(onBack, {}, {}, {})
    }

    @Composable
    override fun ShareFriendDialog(onBack: () -> Unit) {
        // The second and third callbacks also just call onBack, and the remaining arguments are
        // fixed at null, null, null and 0.
        cn.fendemex.app.screens.user.ShareFriendDialog(onBack, { onBack() }, { onBack() }, null, null, null, 0)
    }

    @Composable
    override fun RouteSideEffects(route: AppRoute) {
        // Every route except HOME returns before any effect is set up, so the observer exists only
        // while the home route is composed.
        if (route != AppRoute.HOME) return
        val owner = LocalLifecycleOwner.current
        // Keyed on the owner: if the lifecycle owner changes, the old observer is removed in
        // onDispose before a new one is added.
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, _ -> }
            owner.lifecycle.addObserver(observer)
            onDispose { owner.lifecycle.removeObserver(observer) }
        }
    }

    @Composable
    override fun StudyRoomScreen(item: ClassroomItem?, appState: AppStateBundle, onOpenFeature: (ActionMessage) -> Unit, onBack: () -> Unit) {
        cn.fendemex.app.screens.study.LearningScreen(androidx.compose.ui.Modifier, onBack, onOpenFeature, item, appState)
    }

    override fun openAppStoreListing(fallbackUrl: String) {
        // The manufacturer is upper-cased with Locale.ROOT, so brandStorePackages must use
        // upper-case keys. For example, "Xiaomi" is looked up as "XIAOMI".
        val brand = Build.MANUFACTURER.uppercase(Locale.ROOT)
        Log.d("AppStoreNavigator", "设备品牌: $brand")
        val storePackage = AppStoreNavigator.brandStorePackages[brand.uppercase(Locale.ROOT)]

        // Try the store that matches the device brand first
        if (storePackage != null) {
            Log.d("AppStoreNavigator", "尝试精准跳转: $storePackage")
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "cn.fendemex.app"))
                // Setting the package limits the intent to that brand's store. If the store is not
                // installed, startActivity throws, and the code falls through to the generic
                // attempt.
                intent.setPackage(storePackage)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                return
            } catch (e: Exception) {
                Log.w("AppStoreNavigator", "精准跳转失败: " + e.message)
            }
        }

        Log.d("AppStoreNavigator", "尝试通用 market:// scheme")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "cn.fendemex.app"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w("AppStoreNavigator", "market:// scheme 失败: " + e.message)
            Log.d("AppStoreNavigator", "跳转浏览器: $fallbackUrl")
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e2: Exception) {
                // A failure here is only logged, so the call can end with nothing opened and no
                // message to the user.
                Log.e("AppStoreNavigator", "浏览器跳转失败: " + e2.message)
            }
        }
    }

    override suspend fun loadImMemberCounts(classroomIds: List<Int>): Map<Int, Int> {
        val client = IMClient.getInstance()
        // Each classroom id is sent as a group id with a "c_" prefix; for example, 42 becomes
        // "c_42".
        val members = client.getGroupsInfo(classroomIds.map { "c_$it" })
        // A missing or non-list "groups" entry is treated as empty, and list elements that are not
        // maps are dropped.
        val list = (members["groups"] as? List<*> ?: emptyList<Any?>()).filterIsInstance<Map<*, *>>()
        return list.mapNotNull { group ->
            val id = (group["groupId"] as? String)?.removePrefix("c_")?.toIntOrNull()
            val count = (group["memberCount"] as? Number)?.toInt()
            if (id != null && count != null) id to count else null
        }.toMap()
    }

}
