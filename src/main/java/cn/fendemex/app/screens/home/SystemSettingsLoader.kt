/*
 * Requests system settings and, on success, picks the version entry for the current release
 * platform, turns it into an update state and reports it through versionUpdateState. When no
 * update applies, onNoUpdateCleanup is called as well. A signed-in student's profile extra gets a
 * default grade id and textbook version id of 1 where either is missing, and it is saved back only
 * if something changed. A failed settings request is only logged, so neither callback runs.
 */
package cn.fendemex.app.screens.home

import cn.fendemex.app.model.UserExtra
import cn.fendemex.app.model.parseExtra
import cn.fendemex.app.utils.AppReleasePlatform
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.SystemState
import com.google.android.gms.internal.mlkit_vision_common.i9_2
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import kotlinx.serialization.json.Json
import versionupdate.ForceUpdateState
import versionupdate.NoUpdateState
import versionupdate.NormalUpdateState
import versionupdate.UpdateState

/**
 * The settings request is asynchronous, so the student profile defaults below run right away
 * without waiting for it. Each version check result is handed to versionUpdateState.
 */
internal fun loadSystemSettings(
    systemState: SystemState,
    appState: AppState,
    releasePlatform: AppReleasePlatform,
    versionUpdateState: (UpdateState) -> Unit,
    onNoUpdateCleanup: () -> Unit
) {
    // Inside onSuccess, appVersionSetting is read only after parseSettings has run. If it is still
    // null, no update state is reported and no cleanup runs.
    systemState.getSettings(
        onSuccess = { settings ->
            println("HomeContent: 获取系统设置成功")
            systemState.parseSettings()

            val appVersionSetting = systemState.appVersionSetting
            if (appVersionSetting != null) {
                // ANDROID, IOS and DESKTOP each use their own entry. If that entry is null, let
                // yields null and the elvis turns it into NoUpdateState. For example, IOS with no
                // ios entry reports NoUpdateState and triggers the cleanup.
                val updateInfo = when (releasePlatform) {
                    AppReleasePlatform.ANDROID -> appVersionSetting.android?.let {
                        i9_2.a(
                            it.latestVersion,
                            it.latestVersionCode,
                            it.minVersionCode,
                            it.downloadUrl,
                            it.updateLog,
                            it.isForced
                        )
                    }
                    AppReleasePlatform.IOS -> appVersionSetting.ios?.let {
                        i9_2.a(
                            it.latestVersion,
                            it.latestVersionCode,
                            it.minVersionCode,
                            it.downloadUrl,
                            it.updateLog,
                            it.isForced
                        )
                    }
                    AppReleasePlatform.DESKTOP -> appVersionSetting.desktop?.let {
                        i9_2.a(
                            it.latestVersion,
                            it.latestVersionCode,
                            it.minVersionCode,
                            it.downloadUrl,
                            it.updateLog,
                            it.isForced
                        )
                    }
                    // WEB never reports an update, whatever the settings hold.
                    AppReleasePlatform.WEB -> NoUpdateState
                } ?: NoUpdateState

                // The state is reported before logging, so the cleanup below runs after
                // versionUpdateState has seen NoUpdateState.
                versionUpdateState(updateInfo)

                when (updateInfo) {
                    is ForceUpdateState ->
                        println("HomeContent: 版本检查结果: 强制更新, 版本号: ${updateInfo.versionInfo.version}")
                    is NormalUpdateState ->
                        println("HomeContent: 版本检查结果: 普通更新, 版本号: ${updateInfo.versionInfo.version}")
                    is NoUpdateState -> {
                        println("HomeContent: 版本检查结果: 无需更新, 当前已是最新版本")
                        onNoUpdateCleanup()
                    }
                }
            }
        },
        onError = { error ->
            println("HomeContent: 获取系统设置失败: $error")
        }
    )

    // This block does not wait for the settings result.
    if (appState.isStudent && appState.currentUser != null) {
        val user = appState.currentUser
        // If parsing gives null, a new UserExtra() is used instead.
        val extra = user?.parseExtra() ?: UserExtra()
        var needsUpdate = false

        // Only null fields are defaulted. With gradeId null and textbookVersionId 5, gradeId
        // becomes 1 and 5 is kept.
        if (extra.gradeId == null) {
            extra.gradeId = 1
            needsUpdate = true
        }

        if (extra.textbookVersionId == null) {
            extra.textbookVersionId = 1
            needsUpdate = true
        }

        // The flag means a single save covers one or both defaults, and no request is made when
        // both ids were already set.
        if (needsUpdate) {
            // The whole extra object is serialized, so fields parsed from the profile are sent
            // back alongside the defaults.
            val extraJson = Json.encodeToString(UserExtra.serializer(), extra)
            user?.let {
                // The save is skipped when x6_2.g is null. On success, loadCurrentUserInfo is
                // called on x6_2.a with an empty callback.
                x6_2.g?.updateUserInfo(
                    it.id,
                    extra = extraJson,
                    onSuccess = {
                        println("HomeContent: 保存个人信息调用接口成功")
                        x6_2.a?.loadCurrentUserInfo { }
                    }
                )
            }
        }
    }
}
