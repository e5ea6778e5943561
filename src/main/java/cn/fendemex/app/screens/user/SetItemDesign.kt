package cn.fendemex.app.screens.user

import androidx.compose.ui.graphics.Color

// SetItemDesign — 设置项数据描述
data class SetItemDesign(
    val title: String,
    val iconName: String,
    val iconColor: Color,
    val iconTint: Color? = null,
    val status: ServeCondition? = null,
    val onClick: () -> Unit,
)
