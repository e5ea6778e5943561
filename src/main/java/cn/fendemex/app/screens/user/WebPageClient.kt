package cn.fendemex.app.screens.user

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import cn.fendemex.app.Localization

/**
 * WebView客户端，处理页面导航、加载状态和外部链接处理。
 *
 * 功能特点：
 * - 页面加载状态跟踪（onPageStarted/onPageFinished）
 * - 外部协议链接处理（如wechat、QQ等）
 * - URL加载拦截和自定义处理
 *
 * @param onLoadingChanged 回调，用于通知页面加载状态的变化
 */
class WebPageClient(
    private val onLoadingChanged: (Boolean) -> Unit
) : WebViewClient() {
    /**
     * 当页面加载完成时调用。
     * 通知调用者加载状态变化。
     *
     * @param view 正在加载页面的 WebView
     * @param url 已完成加载的 URL
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after the base class handling, once per finished page, to clear the loading flag.
        onLoadingChanged(false)
    }

    /**
     * 当页面开始加载时调用。
     * 通知调用者加载状态变化。
     *
     * @param view 正在加载页面的 WebView
     * @param url 正在加载的 URL
     * @param favicon 页面的网站图标
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Sets the loading flag after the base class has handled the page start.
        onLoadingChanged(true)
    }

    /**
     * 决定WebView是否应该加载给定的URL。
     * 处理特殊协议链接（如wechat://），通过原生应用打开而不是在WebView中打开。
     *
     * @param view 请求加载的WebView
     * @param url 要加载的URL
     * @return 如果URL不应在WebView中加载则返回true，否则返回false
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?):
            Boolean {
        // 检查URL是否为空或空白
        if (url.isNullOrBlank()) return false

        // 获取URL的协议部分
        val scheme = url.substringBefore(":")

        return when {
            // 处理非http/https协议（包括wechat://、QQ://等）
            scheme.isNotBlank() && scheme != "http" && scheme != "https" -> {
                // 通过系统Intent启动外部应用，如微信
                val context = view?.context
                // Without a context the URL is still reported as handled, and nothing opens.
                if (context != null) {
                    try {
                        // 创建Intent打开外部应用
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Only ActivityNotFoundException is caught and shown as a toast. Any other
                        // exception from startActivity propagates.
                        context.startActivity(intent)
                    } catch (e: android.content.ActivityNotFoundException) {
                        // 如果找不到应用（如微信未安装），显示提示
                        Toast.makeText(context, Localization.translate("share.wechat_not_installed"), Toast.LENGTH_SHORT).show()
                    }
                }
                // 返回true表示拦截并处理该URL
                true
            }
            else -> false
        }
    }
}
