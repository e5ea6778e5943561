@file:JvmName("ImageSection")

package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

/**
 * One tile of the VIP plan row: plan name, price and the original price struck through, on the
 * plan's colour. The selected tile gets the primary outline; a tap runs [onClick].
 */
@Composable
fun VipPlanItem(plan: VipPayPackage, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(10.dp)
    Column(
        modifier = modifier
            .clip(shape)
            .background(plan.bgColor)
            .border(if (selected) 2.dp else 1.dp, if (selected) AppColors.primary else AppColors.borderColor, shape)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(plan.name, color = AppColors.textPrimary, fontSize = 13.sp, maxLines = 2, textAlign = TextAlign.Center)
        Text("¥" + plan.price.toString().removeSuffix(".0"), color = AppColors.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(
            "¥" + plan.initialPrice.toString().removeSuffix(".0"),
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            textDecoration = TextDecoration.LineThrough,
        )
    }
}
