package cn.fendemex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's font family: the system sans-serif font (no font file is bundled).
 */
@Composable
fun rememberAppFontFamily(): FontFamily? = FontFamily.Default
