/*
 * Shows the localized "common.not_join_room" text as a full-width lazy-list item, centred
 * horizontally, with 20 dp above and below. As an extension on LazyItemScope, it can only be
 * called inside a lazy list's item content.
 */
package cn.fendemex.app.screens.classGroup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
@Composable fun LazyItemScope.NotJoinRoomText() {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(text = Localization.translate("common.not_join_room"), modifier = Modifier.padding(vertical = 20.dp), color = AppColors.A1)
    }
}
