/*
 * Draws a top bar as a column holding a 56dp-high box and an optional thin divider below it.
 * Inside the box, an optional circular back button sits at the start and forwards taps to
 * onBackClick, so the caller decides what going back means. The title sits in a row that is either
 * centered in the full width or start-aligned with padding that depends on whether the back button
 * is shown.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

@Composable
fun AppTopBar(
    title: String,
    modifier: Modifier = Modifier,
    showBack: Boolean,
    onBackClick: () -> Unit,
    backgroundColor: Color = AppColors.Background,
    contentColor: Color = AppColors.TextPrimary,
    showDivider: Boolean = true,
    centerTitle: Boolean = true
) {
    Column(
        modifier = modifier.background(backgroundColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
        ) {
            if (showBack) {
                // Remembered so the same source survives recomposition; paired with a null
                // indication, tapping the back button shows no ripple or highlight.
                val interactionSource = remember { MutableInteractionSource() }
                // 4dp start padding plus a 48dp size ends the touch target at 52dp from the start
                // edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 4.dp)
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onBackClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    SvgIcon("icon_back", contentColor, 20.dp)
                }
            }
            Row(
                modifier = if (centerTitle) {
                    Modifier.align(Alignment.Center)
                } else {
                    Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = if (showBack) 56.dp else 16.dp)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = contentColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // When shown, the divider is stacked below the 56dp box inside the column.
        if (showDivider) {
            Divider(
                thickness = 0.5.dp,
                color = AppColors.DividerColor
            )
        }
    }
}
