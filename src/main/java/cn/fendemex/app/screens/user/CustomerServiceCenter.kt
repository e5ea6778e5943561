/*
 * Renders a scrollable help screen: a heading above one rounded card that lists three tappable
 * rows, each drawn by CustomerServiceItemRow from a CustomerServiceItem. The caller supplies all
 * navigation through three callbacks. onBack goes to the top bar's back button, onHowToUse fires
 * directly from the first row, and onSubject receives input from the other two rows through
 * EmailSubjectAction. The screen keeps no state of its own apart from the scroll position, and
 * every visible text comes from Localization.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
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
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon

/**
 * The order of the items list fixes the order of the rows on screen. Adding a row only needs
 * another CustomerServiceItem in that list.
 */
@Composable
fun CustomerServiceCenterContent(
    onBack: () -> Unit,
    onHowToUse: () -> Unit,
    onSubject: (String) -> Unit,
) {
    // Built on every recomposition, so the translations are read again each time. The suggestion
    // and report rows pass their localized mail subject to onSubject (EmailSubjectAction 0 and 1),
    // which opens the mail app.
    val items = listOf(
        CustomerServiceItem(Localization.translate("share.how_to_use_fendemex"), Localization.translate("customer_service.how_to_use_description"), "icon_book", AppColors.bookIconColor, onHowToUse),
        CustomerServiceItem(Localization.translate("customer_service.suggestion"), Localization.translate("customer_service.suggestion_description"), "icon_chat", AppColors.chatIconColor, EmailSubjectAction(onSubject, 0) as () -> Unit),
        CustomerServiceItem(Localization.translate("customer_service.report"), Localization.translate("customer_service.report_description"), "icon_shield", AppColors.shieldIconColor, EmailSubjectAction(onSubject, 1) as () -> Unit)
    )

    // Passing WindowInsets(0) stops Scaffold from adding system bar insets, so the paddingValues
    // given to the content reflect the top bar. The column then scrolls vertically as one block,
    // heading and card together.
    Scaffold(
        topBar = {
            AppTopBar(
                title = Localization.translate("user.customer_service_center"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = Color.Transparent
            )
        },
        contentWindowInsets = WindowInsets(0)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = Localization.translate("customer_service.title"),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                color = AppColors.titleColor,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 5.dp)
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
            ) {
                // Rows stack inside the card with no spacing between them. Each row supplies its
                // own 14.dp of vertical padding.
                Column {
                    items.forEachIndexed { index, item ->
                        CustomerServiceItemRow(item)

                        // Draws a divider only between rows. With three items, indices 0 and 1 are
                        // each followed by one, and index 2 (the last) is not.
                        if (index < items.size - 1) {
                            Divider(color = AppColors.cardBackground, thickness = 1.dp)
                        }
                    }
                }
            }

            // Leaves a gap after the card so it does not end flush with the bottom of the
            // scrollable area.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws one row: a tinted icon tile, the title and description stacked in the middle, and a
 * trailing arrow. The whole row is the tap target and calls item.onClick directly.
 */
@Composable
fun CustomerServiceItemRow(item: CustomerServiceItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            // Clickable without a press indication
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = item.onClick
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is a 40.dp rounded tile whose background is the item's own icon colour at 10%
        // alpha. The icon itself uses that colour at full strength.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(item.iconColor.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center
        ) {
            SvgIcon(item.iconName, tint = item.iconColor, size = 21.dp)
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the tile, the spacers and the
        // arrow. Long descriptions therefore wrap instead of pushing the arrow out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = AppColors.titleColor
            )
            Text(
                item.description,
                modifier = Modifier.padding(top = 3.dp),
                fontSize = 13.sp,
                color = AppColors.descriptionColor,
                lineHeight = 18.sp
            )
        }
        // Keeps the arrow 8.dp clear of the text. The arrow always uses the description colour,
        // never the item's icon colour.
        Spacer(modifier = Modifier.width(8.dp))
        SvgIcon("icon_arrow_right_line", tint = AppColors.descriptionColor, size = 18.dp)
    }
}
