/*
 * Draws one background thumbnail for a list index and marks it selected when selectedItem equals a
 * BgPreset wrapping that item. Taps are wired to BackgroundToggleAction, which is rebuilt only
 * when enabled, target or item changes.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.fendemex.app.AppBase
import cn.fendemex.app.BgTarget
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgPreset


/** 背景列表项内容 */
internal class SelectableItemContent(
    private val items: List<BgItem>,
    val selectedItem: AppBase?,
    val enabled: Boolean,
    val target: BgTarget,
    val itemContent: @Composable (BgItem) -> Unit,
) {
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // Throws IndexOutOfBoundsException unless index is within items.
            val item = items[index]
            // Selection relies on the equality of BgPreset. A null selectedItem never matches.
            val isSelected = selectedItem == BgPreset(item)
            // enabled is the section's disabled flag: a disabled section ignores the tap.
            BgThumbItem(
                selected = isSelected,
                onClick = remember(enabled, target, item) { BackgroundToggleAction(enabled, target, item) } as () -> Unit,
                content = { itemContent(item) },
            )
        }
    }
