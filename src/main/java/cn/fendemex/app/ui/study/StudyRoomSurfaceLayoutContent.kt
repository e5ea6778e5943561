package cn.fendemex.app.ui.study

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors

@Composable
internal fun BoxWithConstraintsScope.StudyRoomSurfaceLayoutContent(
    compactLayout: Boolean,
    roomType: String,
    secondaryRoomType: String,
    bottomPadding: Dp,
    topContent: @Composable (Modifier) -> Unit,
    headerContent: @Composable BoxScope.(topPadding: Dp) -> Unit,
    showHeaderSpacing: Boolean,
    bottomContent: @Composable () -> Unit,
) {
    // Capped at maxWidth / 0.84, and at 55% of the height when the width exceeds 60% of the
    // height. For example, 400dp by 800dp gives min(476, 800) = 476dp.
    val topAreaHeight = minOf(maxWidth / 0.84f, if (maxWidth > maxHeight * 0.6f) maxHeight * 0.55f else maxHeight)
    val primaryHeaderHeight = when {
        // 176/594 keeps the header's aspect ratio, so a 594dp width gives a 176dp header.
        compactLayout -> if (roomType == "class_group_user") maxWidth * (176f / 594f) else 160.dp
        // The header takes whatever the top area and bottom padding leave, so together they fill
        // the height.
        secondaryRoomType == "class_group_user" -> maxHeight - topAreaHeight - bottomPadding
        roomType == "class_group_user" -> maxWidth * (176f / 594f)
        else -> 160.dp
    }
    val primaryHeaderVisibleHeight = if (compactLayout) {
        maxHeight
    } else {
        // Stops above the bottom header and its padding so the two boxes don't overlap.
        if (secondaryRoomType == "class_group_user") topAreaHeight else maxHeight - primaryHeaderHeight - bottomPadding
    }

    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(primaryHeaderVisibleHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // In compact mode this box spans the full height, so the padding pushes the header content
        // below the header height plus spacing.
        headerContent(
            if (compactLayout) {
                (if (showHeaderSpacing) LargeSpacing else 0.dp) + primaryHeaderHeight + SmallSpacing
            } else {
                4.dp
            }
        )
    }

    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = bottomPadding)
            .fillMaxWidth()
            .height(primaryHeaderHeight)
            .then(if (roomType == "class_group_user") Modifier.background(Color.Transparent) else Modifier.clip(RoundedCornerShape(4.dp)).background(AppColors.PanelBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        bottomContent()
    }

    // Drawn last so it sits above both boxes.
    topContent(Modifier.align(Alignment.BottomCenter))
}
