/*
 * Draws one of two user screen layouts, chosen by kind. Kind 0 shows a scrolling page with a
 * rounded card of customer service rows separated by dividers, padded by the PaddingValues passed
 * in. Any other kind lays out schedule cards in two rows, with card width and gaps derived from
 * the width of a BoxWithConstraints scope. Elements of items are cast to CustomerServiceItem or
 * ScheduleItem as they are drawn, so the list contents must match kind.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors

/**
 * Items are cast one by one while rendering, so an element of the wrong type fails only when it is
 * reached.
 */
class UserContentLambda(val items: List<*>, val kind: Int) {
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val paddingValues = p1 as PaddingValues
                // The background comes before the padding, so it covers the whole area including
                // the insets; the 16/12 dp padding comes after verticalScroll and so is part of
                // the scrolled content.
                Column(
                    modifier = Modifier.fillMaxSize().background(AppColors.PageBackground).padding(paddingValues).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().background(AppColors.CardBackground, RoundedCornerShape(12.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        items.forEachIndexed { index, item ->
                            CustomerServiceItemRow(item as CustomerServiceItem)

                            // Dividers go only between rows: with three items they follow indices
                            // 0 and 1, not the last. The 72 dp start inset keeps them off the
                            // leading part of each row.
                            if (index < items.lastIndex) {
                                Divider(
                                    modifier = Modifier.padding(start = 72.dp, end = 16.dp),
                                    color = AppColors.DividerColor
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                val w = p1 as BoxWithConstraintsScope
                // Four cards per row, the remaining width split into three equal gaps
                val cardWidth = w.maxWidth / 5
                // With a maxWidth of 400 dp, cardWidth is 80 dp, four cards take 320 dp and
                // spacing is (400 - 320) / 3 ≈ 26.7 dp, so a full row fills the width exactly.
                val spacing = (w.maxWidth - cardWidth * 4) / 3

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        verticalAlignment = Alignment.Top
                    ) {
                        // With fewer than four items the row is shorter and starts at the left,
                        // and the gaps keep the same size.
                        items.take(4).forEach { item ->
                            ScheduleCard(item as ScheduleItem, cardWidth)
                        }
                    }

                    // The 8 dp gap is drawn even when the second row is empty.
                    Spacer(modifier = Modifier.height(8.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Every item after the fourth goes into this row, so with four or fewer
                        // items it stays empty.
                        items.drop(4).forEach { item ->
                            ScheduleCard(item as ScheduleItem, cardWidth)
                        }
                    }
                }
            }
        }
    }
}
