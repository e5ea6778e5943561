/*
 * Draws one bottom-navigation entry as an icon stacked above its label. The selected flag sets the
 * colour of both and the label weight, and the HOME route gets a larger icon.
 */
package cn.fendemex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppRoute
import cn.fendemex.app.components.SvgIcon

class BottomNavItemContent(
    val icon: String,
    val selected: Boolean,
    val route: AppRoute,
    val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isHome = route == AppRoute.HOME
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The home icon is drawn at 28dp and every other icon at 24dp, so the home entry
            // stands out.
            SvgIcon(
                assetName = icon,
                tint = if (selected) AppColors.primary else AppColors.unselected,
                size = if (isHome) 28.dp else 24.dp,
            )
            // The -3dp vertical offset pulls the label up toward the icon without changing the
            // column's measured size.
            Text(
                text = label,
                color = if (selected) AppColors.primary else AppColors.unselected,
                fontSize = 11.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                modifier = Modifier.offset(y = (-3).dp),
            )
        }
    }
}
