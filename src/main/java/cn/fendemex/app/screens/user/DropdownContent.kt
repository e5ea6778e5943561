/*
 * Draws a read-only outlined text field and the exposed dropdown menu anchored to it, inside the
 * ExposedDropdownMenuBoxScope passed to invoke. One shared expanded state drives both the field's
 * trailing arrow and the menu's visibility. Dismissing the menu writes false back to that same
 * state. The menu's rows come from DropdownItemsContent, which receives the options, the selection
 * callback, the expanded state, the label and a variant number. The two branches differ only in
 * the placeholder, a 300 dp height cap on the variant 0 menu, and the number passed on to the
 * rows.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

/** 教材（variant 0）与年级（variant 1）下拉框内容 */
internal class DropdownContent(
    val text: String,
    val expanded: MutableState<Boolean>,
    val options: List<Any>,
    val onOptionSelected: (Any?) -> Unit,
    val label: String,
    private val variant: Int,
) {
        /**
         * Needs the scope of an enclosing ExposedDropdownMenuBox, since both the anchor modifier
         * and the menu are called on it.
         */
        @Composable
        operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
            // Any variant other than 0 falls into the else branch, which always passes 1 to
            // DropdownItemsContent, so a variant of 2 renders exactly like 1.
            when (variant) {
                0 -> {
                    // onValueChange discards input and readOnly is true, so the field only shows
                    // the text it is given. menuAnchor, taken from the box scope, makes this field
                    // the anchor the menu is positioned against.
                    OutlinedTextField(
                        value = text, onValueChange = {}, readOnly = true,
                        modifier = with(scope) { Modifier.menuAnchor() }
                            .fillMaxWidth().height(50.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = AppColors.textColor,
                            unfocusedTextColor = AppColors.textColor,
                            focusedContainerColor = AppColors.fieldColor,
                            unfocusedContainerColor = AppColors.fieldColor,
                            focusedBorderColor = AppColors.labelColor,
                            unfocusedBorderColor = AppColors.hintColor,
                        ),
                        shape = RoundedCornerShape(8.dp),
                        textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
                        placeholder = PersonalInfoComposables.Lambda10.asContent(),
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
                        singleLine = true,
                    )
                    // Visibility reads expanded.value, and dismissal sets it to false, so the
                    // trailing arrow flips back in step. The menu is a fixed 180 dp wide and is
                    // limited to at most 300 dp tall.
                    scope.ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.width(180.dp)
                            .heightIn(max = 300.dp)
                            .background(AppColors.fieldColor, RoundedCornerShape(8.dp)),
                        content = {
                            DropdownItemsContent<Any>(options, onOptionSelected, expanded, label, 0)(this)
                        },
                    )
                }

                else -> {
                    // Identical to the variant 0 field except for the Lambda9 placeholder.
                    OutlinedTextField(
                        value = text, onValueChange = {}, readOnly = true,
                        modifier = with(scope) { Modifier.menuAnchor() }
                            .fillMaxWidth().height(50.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = AppColors.textColor,
                            unfocusedTextColor = AppColors.textColor,
                            focusedContainerColor = AppColors.fieldColor,
                            unfocusedContainerColor = AppColors.fieldColor,
                            focusedBorderColor = AppColors.labelColor,
                            unfocusedBorderColor = AppColors.hintColor,
                        ),
                        shape = RoundedCornerShape(8.dp),
                        textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
                        placeholder = PersonalInfoComposables.Lambda9.asContent(),
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
                        singleLine = true,
                    )
                    // Unlike variant 0, this menu has no height limit, so its height follows its
                    // rows.
                    scope.ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.width(180.dp)
                            .background(AppColors.fieldColor, RoundedCornerShape(8.dp)),
                        content = {
                            DropdownItemsContent<Any>(options, onOptionSelected, expanded, label, 1)(this)
                        },
                    )
                }
            }
        }
}
