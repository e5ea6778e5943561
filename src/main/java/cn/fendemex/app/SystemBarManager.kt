package cn.fendemex.app

import android.view.Window
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gives the status and navigation bars the light theme's look: light bars with dark icons.
 */
object SystemBarManager {
    /** The activity window whose bars are styled; MainActivity sets it in onCreate. */
    @JvmField
    var window: Window? = null

    /** Styles the bars of [window]; does nothing while no window is set. */
    suspend fun applyThemeEffect() {
        val window = window ?: return
        withContext(Dispatchers.Main) {
            @Suppress("DEPRECATION")
            window.statusBarColor = AppColors.topBarColor.toArgb()
            @Suppress("DEPRECATION")
            window.navigationBarColor = AppColors.backgroundDefault.toArgb()
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }
}
