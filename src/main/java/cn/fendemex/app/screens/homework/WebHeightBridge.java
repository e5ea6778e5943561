/*
 * Lets JavaScript in a WebView report a content height. Each value goes to the HomeworkCallback's
 * requestWebHeight on the main thread, through a Handler bound to the main looper.
 */
package cn.fendemex.app.screens.homework;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class WebHeightBridge {
    public final Handler handler;
    public final HomeworkCallback host;

    public WebHeightBridge(HomeworkCallback homeworkCallback) {
        this.host = homeworkCallback;
        // The handler is created once on the main looper, so every post runs there whatever thread
        // calls updateHeight.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void updateHeight(final int height) {
        // JavaScript callbacks arrive off the main thread, so hand the height over to it
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                WebHeightBridge.this.host.requestWebHeight(height);
            }
        });
    }
}
