package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.GradeItem
import cn.fendemex.app.model.TextbookItem

/**
 * Items are typed only by kind: 0 means the list must hold TextbookItem, any other value
 * GradeItem. A mismatch throws ClassCastException while iterating, not at construction.
 */
class DropdownItemsContent<T>(
    val items: List<*>,
    val onSelect: (T?) -> Unit,
    val expanded: MutableState<Boolean>,
    val selectedId: String?,
    val kind: Int              // 0 = textbook items (List<TextbookItem>), else grade items (List<GradeItem>)
) {
    /**
     * Casting to T is erased and never checked here, so a wrong T shows up only where onSelect
     * uses the value. A click hands the item to onSelect, then closes the menu.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> for (item in items as List<TextbookItem>) {
                // A null selectedId highlights nothing.
                DropdownMenuItem(
                    text = { Text(item.name) },
                    onClick = {
                        onSelect(item as T)
                        expanded.value = false
                    },
                    // the currently selected entry gets a highlighted background
                    modifier = Modifier.height(44.dp).background(
                        if (item.id.toString() == selectedId) AppColors.selectedItemBackground
                        else AppColors.itemBackground
                    ),
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
            else -> for (item in items as List<GradeItem>) {
                DropdownMenuItem(
                    text = { Text(item.name) },
                    onClick = {
                        onSelect(item as T)
                        expanded.value = false
                    },
                    // the currently selected entry gets a highlighted background
                    modifier = Modifier.height(44.dp).background(
                        if (item.id.toString() == selectedId) AppColors.selectedItemBackground
                        else AppColors.itemBackground
                    ),
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
