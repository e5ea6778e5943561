/*
 * Renders one pre-split row of selection chips and marks the chip whose option or book id equals
 * selectedId. Items of any other type get a null id, so they show as selected only when selectedId
 * is also null. Each chip takes an equal weight of the row's width.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperOption

@Composable
private fun LazyItemScope.OptionRowContent(
    items: List<List<Any>>,
    itemLabel: (Any) -> String,
    selectedId: Int?,
    onItemClick: (Any) -> Unit,
    index: Int,
) {
    val rowItems = items[index]
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        rowItems.forEach { item ->
            val itemId = when (item) {
                is SmartPaperOption -> item.id
                is SmartPaperBook -> item.id
                else -> null
            }
            // The click hands back the original item, so the caller decides what the choice means.
            SelectionChip(
                itemLabel(item),
                itemId == selectedId,
                Modifier.weight(1f),
                { onItemClick(item) },
            )
        }
        // Pad short rows so every chip keeps the width of a three-column row.
        repeat(3 - rowItems.size) {
            // When a row holds three or more items, repeat gets zero or a negative count and adds
            // no spacer.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
