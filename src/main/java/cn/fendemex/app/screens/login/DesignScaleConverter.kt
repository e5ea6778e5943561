package cn.fendemex.app.screens.login

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 将设计尺寸（dp）转换为当前窗口缩放下的逻辑 Dp */
internal fun designDp(value: Float, designScale: Float): Dp = (value * designScale).dp
