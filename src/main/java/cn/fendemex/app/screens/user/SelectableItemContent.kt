package cn.fendemex.app.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import cn.fendemex.app.AppBase
import cn.fendemex.app.BgTarget
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgPreset
import kotlin.jvm.functions.Function4

/** 背景列表项内容 */
internal class SelectableItemContent(
    private val items: List<BgItem>,
    val selectedItem: AppBase?,
    val enabled: Boolean,
    val target: BgTarget,
    val itemContent: @Composable (BgItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            // Index comes from the lazy list and must be below items.size, or the lookup throws.
            val item = items[index]
            // A null selectedItem never equals the new BgPreset, so no item shows as selected.
            val isSelected = selectedItem == BgPreset(item)
            BgThumbItem(
                isSelected = isSelected,
                onClick = BackgroundToggleAction(enabled, target, item),
                content = BoxContentLambda(itemContent, item),
            )
        }
    }
