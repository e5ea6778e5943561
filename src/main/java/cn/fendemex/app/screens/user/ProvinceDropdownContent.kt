/*
 * Renders a province picker, and it must be called inside an ExposedDropdownMenuBox because it
 * extends that box's scope. The caller owns two MutableStates: selectedOption holds the whole
 * PersonalInfoData whose province the field shows, and expanded decides whether the menu is open.
 * Picking an item writes a copy of selectedOption with the new province, reports the name through
 * onSelected and closes the menu. Dismissing only closes it.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

/**
 * Province dropdown: a read-only field showing the selected province and a menu
 * that lists every province.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.ProvinceDropdownContent(
    selectedOption: MutableState<PersonalInfoData>,
    expanded: MutableState<Boolean>,
    provinces: List<String>,
    onSelected: (String) -> Unit,
) {
    // Read-only with an empty onValueChange, so the text changes only through selectedOption.
    // menuAnchor makes this field the position the menu opens from. The placeholder shows while
    // province is empty.
    OutlinedTextField(
        value = selectedOption.value.province,
        onValueChange = {},
        modifier = Modifier
            .menuAnchor()
            .fillMaxWidth()
            .height(50.dp),
        readOnly = true,
        textStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        ),
        placeholder = PersonalInfoComposables.Lambda8.asContent(),
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
        },
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppColors.FieldText,
            unfocusedTextColor = AppColors.FieldText,
            focusedContainerColor = AppColors.FieldBackground,
            unfocusedContainerColor = AppColors.FieldBackground,
            focusedBorderColor = AppColors.FieldFocusedBorder,
            unfocusedBorderColor = AppColors.FieldUnfocusedBorder,
        ),
    )
    // Width is fixed at 180dp rather than matching the field. With 44dp items and a 300dp cap, six
    // items fit fully and a seventh only partly (6 × 44 = 264, 7 × 44 = 308), so longer lists
    // scroll. Dismissing by tapping outside leaves selectedOption unchanged.
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .width(180.dp)
            .heightIn(max = 300.dp)
            .background(AppColors.FieldBackground, RoundedCornerShape(8.dp)),
    ) {
        // One item per province; the selected one gets its own background
        for (option in provinces) {
            // Items match the selection by string equality, so both the weight and the background
            // mark every entry equal to the current province. In onClick the state is updated
            // before onSelected runs, so the callback sees the new province, and the menu closes
            // last.
            DropdownMenuItem(
                text = {
                    Text(
                        text = option,
                        fontWeight = if (option == selectedOption.value.province) FontWeight.Medium else FontWeight.Normal,
                    )
                }, // label
                onClick = {
                    selectedOption.value = selectedOption.value.copy(province = option)
                    onSelected(option)
                    expanded.value = false
                },
                modifier = Modifier.height(44.dp)
                    .background(
                        color = if (option == selectedOption.value.province) AppColors.DropdownSelectedBackground else AppColors.DropdownItemBackground,
                    ),
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
            )
        } // end for
    }
}
