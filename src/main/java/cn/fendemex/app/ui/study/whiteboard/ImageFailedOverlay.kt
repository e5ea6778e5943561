/*
 * Shows a centered failure message with a tappable retry label over a failed image; tapping
 * increments the shared counter, which the whiteboard canvas uses as a key to reload its
 * background.
 */
package cn.fendemex.app.ui.study.whiteboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.Localization
/**
 * Runs inside a Box so the column can be centered in whatever area the caller's error slot fills.
 */
@Composable
internal fun BoxScope.ImageFailedOverlay(retryCounter: MutableIntState) {
    Column(
        modifier = Modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(Localization.translate("paper_board.image_failed"))
        // The padding is applied after clickable, so the extra 12 dp around the text is part of
        // the tap target.
        Text(
            Localization.translate("paper_board.retry"),
            modifier = Modifier.clickable { retryCounter.intValue++ }.padding(12.dp),
        )
    }
}
