package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.Image
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

/** The page decorations shared by the tab and feature screens. */
object CommonWidgets {
    /** The soft band of colour at the top of a page, fading downwards into the page. */
    @Composable
    fun GradientOverlay(modifier: Modifier = Modifier) = cn.fendemex.app.components.GradientOverlay(modifier)

    /** A page title in the gradient area, with an optional line under it. */
    @Composable
    fun GradientTopBar(title: String, description: String? = null) = cn.fendemex.app.components.GradientTopBar(title, description)

    /** A sub-page header: a back arrow (when [showBackButton]) and the title. */
    @Composable
    fun HeaderView(title: String, showBackButton: Boolean, onBackClick: () -> Unit) =
        AppTopBar(title, showBack = showBackButton, onBackClick = onBackClick, showDivider = false)

    /** A dot of [color] and [iconSize], then [label] and [value]; [icon] replaces the dot when given. */
    @Composable
    fun IconTextRow(color: Color, iconSize: Dp, label: String, value: String, valueColor: Color, icon: Painter?) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) Image(icon, null, Modifier.size(iconSize))
            else Box(Modifier.size(iconSize).background(color, CircleShape))
            Spacer(Modifier.width(8.dp))
            Text(label, color = AppColors.textPrimary, fontSize = 15.sp)
            Text(value, color = valueColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/** The gradient band drawn [topOffset] below the top of its box, from [color] to transparent. */
@Composable
fun GradientOverlay(modifier: Modifier = Modifier, topOffset: Dp = 0.dp, color: Color = AppColors.gradientEnd) {
    Box(
        modifier.padding(top = topOffset).fillMaxWidth().height(220.dp)
            .background(Brush.verticalGradient(listOf(color, Color.Transparent)))
    )
}

/** A page title, bold, with [description] under it when given. */
@Composable
fun GradientTopBar(title: String, description: String? = null) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, color = AppColors.textTitle, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        if (description != null) Text(description, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}
