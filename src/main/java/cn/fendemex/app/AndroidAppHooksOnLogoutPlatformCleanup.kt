package cn.fendemex.app

import cn.fendemex.app.im.IMClient
import cn.fendemex.studyobserver.storage.ObserverAuthorizationRegistry
import cn.fendemex.studyobserver.storage.ObserverStorageRuntime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Android 端登出清理
 *
 * Step1: IMClient logout
 * Step2: 清除本地 cache data（IO Thread）
 * Step3: delay 500ms 后回调 onComplete
 */
internal suspend fun onLogoutPlatformCleanup(hooks: AndroidAppHooks, onComplete: () -> Unit) {
    // Step1: IMClient logout
    IMClient.getInstance().logout()

    // Step2: Clear local cachedata，IOThread
    withContext(Dispatchers.IO) {
        // The Boolean result is ignored, so onComplete runs even when deletion fails.
        hooks.clearLocalData()
    }

    // Step3: Wait 500ms
    delay(500)
    // Runs after the 500 ms delay. An exception from logout or from clearing skips it.
    onComplete()
}

/**
 * 清除本地 cache data
 * 1. ObserverAuthorizationRegistry 中的 SharedPreferences
 * 2. Studyboard data 目录（由 [ObserverStorageRuntime.createStorage] 获取）
 */
private fun AndroidAppHooks.clearLocalData(): Boolean {
    val context = activity.applicationContext

    // 清除所有 SharedPreferences data
    ObserverAuthorizationRegistry(context).preferences.edit().clear().apply()

    // clear Studyboard data
    val storage = ObserverStorageRuntime.createStorage(context)
    val dir = storage.rootDir
    // Returns true if the directory is already absent. deleteRecursively returns false if any file
    // remains.
    return !dir.exists() || dir.deleteRecursively()
}
