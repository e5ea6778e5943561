@file:JvmName("OneToManyMathTextKt")

package cn.fendemex.app.screens.homework

import android.annotation.SuppressLint
import android.graphics.Color as AndroidColor
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Renders text holding LaTeX between the delimiters of mathDelimiterRegex with KaTeX in a
 * WebView. The page loads from the KaTeX asset folder and reports its content height through the
 * FendemexContentHeight interface, which sizes the view.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun renderMath(text: String, fontSize: TextUnit, lineHeight: TextUnit, color: Color) {
    val heightState = remember { mutableIntStateOf(0) }
    val html = remember(text, fontSize, lineHeight, color) {
        val escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>")
        val rgb = String.format("#%06X", color.toArgb() and 0xFFFFFF)
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<link rel=\"stylesheet\" href=\"katex.min.css\"><script src=\"katex.min.js\"></script>" +
            "<script src=\"auto-render.min.js\"></script>" +
            "<style>body{margin:0;color:$rgb;font-size:${fontSize.value}px;line-height:${lineHeight.value}px;}</style></head>" +
            "<body><div id=\"c\">$escaped</div><script>" +
            "renderMathInElement(document.getElementById('c'),{delimiters:[" +
            "{left:'$$',right:'$$',display:true},{left:'\\\\[',right:'\\\\]',display:true}," +
            "{left:'\\\\(',right:'\\\\)',display:false},{left:'$',right:'$',display:false}],throwOnError:false});" +
            "FendemexContentHeight.updateHeight(Math.ceil(document.body.scrollHeight));" +
            "</script></body></html>"
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                setBackgroundColor(AndroidColor.TRANSPARENT)
                val handler = Handler(Looper.getMainLooper())
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun updateHeight(height: Int) {
                        handler.post { heightState.intValue = height }
                    }
                }, "FendemexContentHeight")
            }
        },
        modifier = Modifier.fillMaxWidth().height(maxOf(heightState.intValue, 1).dp),
        update = { webView ->
            // The tag holds the last HTML loaded, so recomposition with the same HTML skips the reload.
            if (webView.tag != html) {
                webView.tag = html
                webView.loadDataWithBaseURL("file:///android_asset/katex/", html, "text/html", "UTF-8", null)
            }
        },
    )
}
