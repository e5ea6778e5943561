/*
 * Installs the WebView message callback and forwards it as channel and body, passing a null body
 * on as an empty string.
 */
package cn.fendemex.app.screens.courseware

internal suspend fun bindWebMessageHandler(
    webViewState: WebViewState,
    onWebMessageReceived: (channel: String, body: String) -> Unit,
) {
    webViewState.onWebMessageReceived = { name, body ->
        onWebMessageReceived(name, body ?: "")
    }
}
