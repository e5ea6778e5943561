/*
 * Wraps app content in a Material 3 theme whose colors, corner shapes and text styles come from
 * AppColors, AppDimens and the app font family. The chat background setting decides whether
 * background and surface use the default palette or the chat-specific colors. A one-time effect
 * hands system bar styling to SystemBarManager. Shapes are built once at file level, typography is
 * cached per font family, and the color scheme is rebuilt on every recomposition.
 */
package cn.fendemex.app

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// ---------- Shapes (M3) ----------
val shapes = Shapes(
    small = RoundedCornerShape(AppDimens.radiusSmall),
    medium = RoundedCornerShape(AppDimens.radiusMedium),
    large = RoundedCornerShape(AppDimens.radiusLarge),
)

// ---------- Theme ----------
@Composable
fun FendemexTheme(content: @Composable () -> Unit) {
    // Chat-bg state picks the background and surface colors
    val chatBg = BgManager.stateOf(BgTarget.CHAT).value
    // Only a BgCustom value counts as a custom chat background; any other state keeps the default
    // background and translucent surface.
    val chatHasBg = chatBg is BgCustom

    // A constant key makes the effect start once when the theme enters composition and not restart
    // on recomposition, so system bars are styled a single time per entry.
    LaunchedEffect(null) {
        SystemBarManager.applyThemeEffect()
    }

    // The scheme is rebuilt on each recomposition, so a change in the chat background state is
    // reflected as soon as this function recomposes after reading it.
    val fendemexColorScheme = lightColorScheme(
        primary = AppColors.primary,
        onPrimary = AppColors.onPrimary,
        secondary = AppColors.secondary,
        onSecondary = AppColors.onSecondary,
        tertiary = AppColors.tertiary,
        onTertiary = AppColors.onTertiary,
        error = AppColors.error,
        // Background — switches when chat has a custom bg
        background = if (!chatHasBg) AppColors.backgroundDefault else AppColors.backgroundChat,
        // Surface — slightly translucent base unless chat has a custom bg
        surface = if (!chatHasBg) AppColors.surfaceBase.copy(alpha = 0.92f) else AppColors.surfaceChat,
        onSurface = AppColors.onSurface,
        surfaceVariant = AppColors.surfaceVariant,
        onBackground = AppColors.onBackground
    )

    // Build typography from the app font family (keyed on font family)
    val systemFonts = rememberAppFontFamily()
    // Keyed on the font family, so the eleven text styles are rebuilt only when
    // rememberAppFontFamily returns a different family instance.
    val fendemexTypography = remember(systemFonts) {
        Typography(
            displayLarge = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Bold, fontSize = 32.sp, lineHeight = 40.sp),
            displayMedium = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 36.sp),
            titleLarge = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 28.sp),
            titleMedium = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, lineHeight = 24.sp),
            titleSmall = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.SemiBold, fontSize = 15.sp, lineHeight = 22.sp),
            bodyLarge = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp),
            bodyMedium = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 22.sp),
            bodySmall = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 20.sp),
            labelLarge = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 24.sp),
            labelMedium = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp),
            labelSmall = TextStyle(fontFamily = systemFonts, fontWeight = FontWeight.Medium, fontSize = 12.sp, lineHeight = 18.sp),
        )
    }

    // Every composable inside content reads these colors, shapes and text styles through
    // MaterialTheme.
    MaterialTheme(
        colorScheme = fendemexColorScheme,
        shapes = shapes,
        typography = fendemexTypography,
        content = content
    )
}
