/*
 * Receives messages from the page's JavaScript and hands each one to the WebViewState's message
 * callback on the main thread.
 */
package cn.fendemex.app.screens.courseware;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class CoursewareJsBridge {

    public final WebViewState webViewState;

    public CoursewareJsBridge(WebViewState webViewState) {
        this.webViewState = webViewState;
    }

    @JavascriptInterface
    public final void _js2native(String message, String data) {
        message.getClass();
        // JavascriptInterface methods are called off the main thread, so the callback is posted to
        // the main looper; a null message throws before posting, while data may be null.
        new Handler(Looper.getMainLooper()).post(() -> this.webViewState.getOnWebMessageReceived().invoke(message, data));
    }

}
