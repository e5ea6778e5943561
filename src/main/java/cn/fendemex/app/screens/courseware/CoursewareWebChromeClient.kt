package cn.fendemex.app.screens.courseware

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import logging.AppLogger

/**
 * Chrome client of the courseware WebView. Mode 0 (the courseware page) passes the page's console
 * output to the app log, so script errors in the H5 page show up beside the app's own lines.
 */
class CoursewareWebChromeClient(private val mode: Int) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (mode == 0 && consoleMessage != null) {
            AppLogger.d("CoursewareWebView console: ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
            return true
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
