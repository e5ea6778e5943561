/*
 * Calls the optional callback whether or not a font family is given.
 */
package cn.fendemex.app

import androidx.compose.ui.text.font.FontFamily

/** 字体就绪后调用 [onFontReady]（若有）。 */
fun fendemexThemeFontReady(appFontFamily: FontFamily?, onFontReady: (() -> Unit)?) {
    if (appFontFamily == null) { /* no-op */ }
    onFontReady?.invoke()
}
