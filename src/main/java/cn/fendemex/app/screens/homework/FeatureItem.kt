package cn.fendemex.app.screens.homework

import androidx.compose.ui.graphics.Color

/**
 * One card of the homework hub: the texts, the card colour, and the SVG icon with its tint.
 */
data class FeatureItem(
    val title: String,
    val description: String,
    val color: Color,
    val iconColor: Color,
    val iconName: String,
)
