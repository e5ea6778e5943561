/*
 * Holds everything one customer service row needs: its two texts, its icon name and tint, and its
 * tap action.
 */
package cn.fendemex.app.screens.user

import androidx.compose.ui.graphics.Color

data class CustomerServiceItem(
    val title: String,
    val description: String,
    val iconName: String,
    val iconColor: Color,
    val onClick: () -> Unit,
)
