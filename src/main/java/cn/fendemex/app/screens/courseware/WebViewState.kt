/*
 * Holds a courseware WebView's start URL, message callback and live instance.
 */
package cn.fendemex.app.screens.courseware

import android.webkit.WebView

internal data class WebViewState(
    val initialUrl: String,
    var onWebMessageReceived: (String, String) -> Unit,
    var webView: WebView? = null,
)
