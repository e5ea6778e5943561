/*
 * Implements several web view callbacks in one `Function1`, chosen by `value`. Case 0 builds and
 * configures a `WebView` from a `Context`, case 1 detaches and clears a view, case 2 reloads the
 * initial URL, and any other value returns a disposal result. All cases share `value2`: case 0
 * stores the new view in it, and case 1 or dispose clears it.
 */
package cn.fendemex.app.screens.courseware

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class CoursewareWebViewLambda(val value2: WebViewState, val value: Int) : Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        // The argument type depends on `value`, and a mismatched argument throws a
        // `ClassCastException` from the casts.
        return when (value) {
            0 -> {
                val context = p1 as Context
                val webView = WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = true
                    // Media may autoplay without a user gesture.
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.setSupportZoom(false)
                    settings.builtInZoomControls = false
                    settings.displayZoomControls = false
                    setBackgroundColor(-15763858)

                    // 通过反射关闭 setTriWebViewEnabled
                    try {
                        val m = settings.javaClass.getDeclaredField("setTriWebViewEnabled")
                        m.isAccessible = true
                        m.set(settings, false)
                    } catch (e: Exception) {
                        // reflection 失败不影响主流程
                    }

                    // 设置 User-Agent，添加标识
                    val originalUA = settings.userAgentString
                    // The marker is appended to the existing user agent rather than replacing it.
                    settings.userAgentString = "$originalUA HuaweiWebKit"
                }
                
                webView.webViewClient = CoursewareWebViewClient(0)
                webView.webChromeClient = CoursewareWebChromeClient(0)
                
                // 添加 JavaScript 接口
                webView.addJavascriptInterface(CoursewareJsBridge(value2), "xdyAndroid")
                webView.loadUrl(value2.initialUrl)

                value2.webView = webView

                webView
            }
            1 -> {
                val webView = p1 as WebView
                try {
                    webView.removeJavascriptInterface("xdyAndroid")
                } catch (e: Exception) {
                    println("CoursewareWebView: 移除 JavaScript 接口失败: ${e.message}")
                }
                webView.stopLoading()
                webView.clearCache(true)
                webView.clearHistory()
                webView.clearFormData()
                webView.clearMatches()
                // The reference is cleared only when it points to this same view, so a newer view
                // stored in the state is kept.
                if (value2.webView == webView) {
                    value2.webView = null
                }
                Unit
            }
            2 -> {
                val webView = p1 as WebView
                val currentUrl = webView.url
                // A reload happens only when the view has navigated elsewhere. For example, with
                // initial URL A and current URL B, A is loaded again. A null or empty current URL
                // skips the reload.
                if (!currentUrl.isNullOrEmpty() && currentUrl != value2.initialUrl) {
                    webView.loadUrl(value2.initialUrl)
                }
                Unit
            }
            else -> {
                p1 as DisposableEffectScope
                // Leaving composition destroys the WebView and drops the reference to it.
                object : DisposableEffectResult {
                    override fun dispose() {
                        // If case 1 has already cleared the reference, this does nothing.
                        value2.webView?.destroy()
                        value2.webView = null
                    }
                }
            }
        }
    }
}
