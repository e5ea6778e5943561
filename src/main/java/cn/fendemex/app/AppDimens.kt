package cn.fendemex.app

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** App-wide dimensions and shapes. */
object AppDimens {

    // ---------- Corner radii (theme shapes) ----------
    val radiusSmall: Dp = 8.dp
    val radiusMedium: Dp = 12.dp
    val radiusLarge: Dp = 16.dp

    // ---------- Corner radii (components) ----------
    val radius: Dp = 10.dp // AppButton default
    val fieldRadius: Dp = 8.dp // AppTextField
    val cornerRadius: Dp = 20.dp // subject chips

    // ---------- Shapes ----------
    val dialogShape: Shape = RoundedCornerShape(12.dp) // dropdown menus

    // ---------- Platform ----------
    val isDesktop: Boolean = false // this is the Android build
}
