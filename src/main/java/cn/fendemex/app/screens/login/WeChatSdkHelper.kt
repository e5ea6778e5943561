/*
 * Sets up the WeChat OpenSDK client for login and reports whether it is usable. initSdk validates
 * the app id, skips work outside the main process or when an existing client still sees WeChat
 * installed, then resets the retry counter and hands off to initWxApi. initWxApi creates and
 * registers the client and reports success through the stored initCallback. Any failure goes to
 * onInitFailed, which reposts initWxApi on the main looper until the counter reaches 3. All state
 * lives in this singleton, so overlapping initSdk calls share one callback, counter and client.
 */
package cn.fendemex.app.screens.login

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import cn.fendemex.app.MainActivity
import cn.fendemex.app.ui.LoginResultHandler
import com.google.android.gms.internal.mlkit_vision_common.d7_2
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import logging.AppLogger

/**
 * 微信开放 SDK 封装：初始化、失败重试与可用性检查。
 */
object WeChatSdkHelper {

    private const val APP_ID = "wx0000000000000000"

    /** 微信 OpenAPI 实例 */
    @JvmField var wxApi: IWXAPI? = null
    /**
     * Holds the application context, not the activity, so delayed retries in onInitFailed can call
     * initWxApi after the activity is gone; a null value ends retrying.
     */
    var appContext: Context? = null

    /** 登录结果回传 */
    @JvmField var uiHost: LoginResultHandler? = null

    /**
     * Pending result callback for initWxApi and onInitFailed; both clear it right after invoking
     * it, so a late retry cannot report twice through this field.
     */
    var initCallback: ((Boolean, String?) -> Unit)? = null

    /** 初始化失败重试计数 */
    var retryCount = 0

    /**
     * Recomputed from APP_ID on every initSdk call before validation.
     */
    var appId: String = APP_ID.trim()

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // ---- 公共 API ----

    /**
     * 检查微信是否已安装且版本满足要求。
     * @return "微信可用" 或失败原因描述
     */
    @JvmStatic fun checkWeChatSupport(): String {
        AppLogger.logger.info("微信--检查微信支持状态")
        // A null client yields the not-initialized text; otherwise the answer depends only on
        // isWXAppInstalled.
        return wxApi?.let {
            val isInstalled = it.isWXAppInstalled
            AppLogger.logger.info("微信--checkWxSupportStatus: installed=$isInstalled")
            if (isInstalled) "微信可用" else "未安装微信或微信版本过低"
        } ?: "微信SDK未初始化"
    }

    /**
     * 检查微信是否可用（已安装且 SDK 已初始化）。
     */
    @JvmStatic fun isWeChatAvailable(): Boolean {
        // Reports false when the client was never created, without attempting initialization.
        val installed = wxApi?.isWXAppInstalled ?: false
        AppLogger.logger.info("微信--isWeChatAvailable: installed=$installed")
        return installed
    }

    /**
     * 使用五步强制修复法初始化微信 SDK。
     *
     * 1. 验证上下文有效性（AppID 格式）
     * 2. 检查已有 wxApi 是否可用（避免重复注册）
     * 3. 设备环境检查
     * 4. 创建微信 API 实例
     * 5. 注册应用到微信平台
     *
     * 初始化失败时按 [onInitFailed] 的规则重试。
     */
    @JvmStatic fun initSdk(activity: MainActivity, callback: (success: Boolean, error: String?) -> Unit) {
        AppLogger.logger.info("微信--开始initSDK方法执行，五步强制修复法")
        initCallback = callback

        // 步骤1：验证上下文有效性
        AppLogger.logger.info("微信--验证上下文有效性")
        appId = APP_ID.trim()
        AppLogger.logger.info("微信--AppID已净化")
        // Accepts only "wx" followed by 16 more characters, so a 17-character value fails here
        // before any client is created.
        if (appId.isEmpty() || !appId.startsWith("wx") || appId.length != 18) {
            AppLogger.logger.error("微信--AppID格式校验失败")
            callback(false, "初始化失败：AppID格式无效，应为18位且以wx开头")
            return
        }

        // 保存 applicationContext，用于失败后重试
        appContext = activity.applicationContext

        // 非主进程直接跳过初始化
        val processName = activity.applicationInfo.processName
        // When the process name differs from the package name, success is reported with a note,
        // and wxApi stays as it was.
        if (processName != activity.packageName) {
            AppLogger.logger.warn("微信--非主进程跳过初始化")
            callback(true, "非主进程")
            return
        }

        // 步骤2：检查已有实例是否可用
        if (wxApi != null) {
            // An existing client that still sees WeChat installed is reused, so registerApp is not
            // repeated and retryCount is left untouched.
            if (wxApi!!.isWXAppInstalled) {
                AppLogger.logger.info("微信--wxApi已存在且可用，直接返回成功")
                callback(true, null)
                return
            } else {
                AppLogger.logger.info("微信--wxApi已存在但可能不可用，尝试重新初始化")
                wxApi = null
            }
        }

        // 步骤3-5：设备环境检查、创建实例、注册应用
        // The retry count starts here, once per initSdk, so onInitFailed stops after 3 attempts.
        retryCount = 0
        initWxApi(activity)
    }

    // ---- 内部：初始化 & 重试 ----

    /**
     * 初始化微信 SDK（步骤3-5）：设备环境检查 → 创建 API 实例 → 注册应用。
     */
    fun initWxApi(context: Context) {
        AppLogger.logger.info("微信--开始初始化微信SDK")

        // 厂商兼容性检查（华为/小米/OPPO/vivo设备、Android 12+权限）
        val manufacturer = Build.MANUFACTURER
        AppLogger.logger.info("微信--设备环境检查")
        if (manufacturer.equals("huawei", ignoreCase = true)) {
            AppLogger.logger.warn("微信--华为设备特殊处理：部分机型需要手动授权应用关联启动")
        }
        // The permission check applies from API 31 upward and only logs; initialization continues
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (context.checkSelfPermission(android.Manifest.permission.QUERY_ALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                AppLogger.logger.warn("微信--Android 12+缺少QUERY_ALL_PACKAGES权限，可能影响微信检测")
                AppLogger.logger.warn("微信--建议在AndroidManifest.xml中添加:<uses-permission android:name=\"android.permission.QUERY_ALL_PACKAGES\" />")
            }
        }
        if (manufacturer.equals("xiaomi", ignoreCase = true)) {
            AppLogger.logger.warn("微信--小米设备特殊处理：部分机型需要在安全中心开启权限")
        }
        if (manufacturer.equals("oppo", ignoreCase = true)) {
            AppLogger.logger.warn("微信--OPPO设备特殊处理：部分机型需要允许后台启动")
            AppLogger.logger.warn("微信--OPPO设备建议：1. 进入设置-应用管理-本应用-应用权限-选择全部权限-允许自启动 2. 设置-电池-耗电保护-本应用-关闭后台冻结")
        }
        if (manufacturer.equals("vivo", ignoreCase = true)) {
            AppLogger.logger.warn("微信--vivo设备特殊处理：部分机型需要允许自启动")
        }

        try {
            // 步骤4：创建微信 API 实例
            wxApi = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
            AppLogger.logger.info("微信--创建wxApi实例成功: ${wxApi != null}")

            // A null client counts as a failure and goes through the same retry path as an
            // exception.
            if (wxApi == null) {
                onInitFailed("创建wxApi实例失败", null)
                return
            }

            // 步骤5：注册应用到微信平台
            val registerResult = wxApi!!.registerApp(appId)
            AppLogger.logger.info("微信--registerApp已完成，结果存在: $registerResult")

            // 签名验证
            val signature = d7_2.a(context, appId)
            AppLogger.logger.info("微信--签名验证完成，结果: $signature")

            AppLogger.logger.info("微信--微信SDK初始化完成")
            // Success is reported right after registration, before the delayed verification runs.
            initCallback?.invoke(true, null)
            initCallback = null

            // 3000ms后执行微信连接验证
            AppLogger.logger.info("微信--安排3000ms后执行微信连接验证")
            // verifyConnection only logs whether wxApi is non-null; it never calls initCallback or
            // changes state.
            Handler(Looper.getMainLooper()).postDelayed({
                verifyConnection()
            }, 3000)
        } catch (e: Exception) {
            AppLogger.logger.logException("微信--初始化异常", emptyArray<Any>(), e)
            // Covers exceptions from createWXAPI, registerApp and d7_2.a alike, passing the
            // message into the retry logic.
            onInitFailed("初始化异常: ${e.message}", e)
        }
    }

    /**
     * 初始化失败处理：重试或回调错误。
     * 失败次数未达3次且有 context 时，1000ms 后重试。
     */
    fun onInitFailed(error: String, exception: Exception?) {
        // Incremented before the check, so the first failure gives 1 and schedules attempt 2, the
        // second gives 2 and schedules attempt 3, and the third gives 3 and reports the final
        // error.
        retryCount++
        val detailedError = "微信SDK初始化失败(第${retryCount}次): $error"
        AppLogger.logger.logException("微信--SDK初始化失败，次数: $retryCount", emptyArray<Any>(), exception)

        val ctx = appContext
        if (retryCount < 3 && ctx != null) {
            val nextRetry = retryCount + 1
            AppLogger.logger.info("微信--1000ms后尝试重新初始化微信SDK(第${nextRetry}次)")
            // Retries run on the main looper, whereas the first attempt runs on whichever thread
            // called initSdk.
            Handler(Looper.getMainLooper()).postDelayed({
                initWxApi(ctx)
            }, 1000L)
            // 等待重试，暂不回调
        } else {
            // Without a context, the numbered error is replaced by a message saying no retry was
            // possible.
            val finalError = ctx?.let { detailedError } ?: "初始化失败且无法重试：缺少context"
            AppLogger.logger.error("微信--初始化失败，已达到最大重试次数")
            initCallback?.invoke(false, finalError)
            initCallback = null
        }
    }

    /**
     * 验证微信 SDK 连接是否正常。
     */
    private fun verifyConnection() {
        if (wxApi == null) {
            AppLogger.logger.error("微信--验证连接失败：wxApi未初始化")
        } else {
            AppLogger.logger.info("微信--微信SDK连接验证成功：wxApi已初始化")
        }
    }
}
