/*
 * Renders one of eight small Compose UI pieces, chosen by an integer case, with two untyped
 * captured values supplying each piece's data and callbacks. A caller builds the object with a
 * case index and two captures. Invoking it inside a composition casts the captures to the types
 * that case expects and emits that UI. Several cases read or write a shared MutableState of
 * PersonalInfoData, so edits made here recompose every other reader of that state. Selection
 * highlighting in the list-item cases compares an item's id, as text, with a captured string.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.model.GradeItem
import cn.fendemex.app.model.TextbookItem
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassroomState

// Shared body for several composable content lambdas; caseIndex selects which one runs.
class ComposableContentLambda(
    private val caseIndex: Int,
    private val firstCapture: Any?,
    private val secondCapture: Any?,
) {

    /**
     * Called from a composable context like a content lambda; the opt-in covers the experimental
     * exposed dropdown menu used in case 4.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The casts are unchecked, so the two captures must be passed in the order and with the
        // types each case reads. A mismatch throws ClassCastException during composition, not at
        // construction. Any index outside 0 to 6, including negatives, takes the else branch.
        when (caseIndex) {
            0 -> {
                val savingDownloads = firstCapture as String
                val triggerAppDownload = secondCapture as () -> Unit
                // The back arrow runs the captured function, and the captured string is shown
                // unchanged as the title.
                AppTopBar(
                    title = savingDownloads,
                    modifier = Modifier,
                    showBack = true,
                    onBackClick = triggerAppDownload,
                    backgroundColor = AppColors.topBarBackground,
                    showDivider = false
                )
            }
            1 -> {
                val grade = secondCapture as GradeItem
                val provider = firstCapture as String
                // The grade counts as selected only when its id, turned into a string, equals the
                // captured string exactly; for id 3 the string must be "3", so "03" or " 3" leaves
                // it unselected.
                Text(
                    text = grade.name,
                    color = if (grade.id.toString() == provider) AppColors.selectedText else AppColors.unselectedText,
                    fontSize = 14.sp)
            }
            2 -> {
                val item = firstCapture as String
                val uiState = secondCapture as MutableState<PersonalInfoData>
                // Here the captured string is itself the label and is compared with the province
                // in the current state value, so the highlight follows whatever province the state
                // holds when this recomposes.
                Text(
                    text = item,
                    color = if (item == uiState.value.province) AppColors.selectedText else AppColors.unselectedText,
                    fontSize = 14.sp)
            }
            3 -> {
                val item = secondCapture as TextbookItem
                val provider = firstCapture as String
                // Uses the same id-to-string match as case 1, but long textbook names are cut to
                // one line with an ellipsis.
                Text(
                    text = item.name,
                    color = if (item.id.toString() == provider) AppColors.selectedText else AppColors.unselectedText,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
            }
            4 -> {
                val expanded = firstCapture as MutableState<Boolean>
                val uiState = secondCapture as MutableState<PersonalInfoData>
                // Tapping the anchor flips the shared expanded flag, so a second tap closes the
                // menu as well.
                ExposedDropdownMenuBox(
                    expanded = expanded.value,
                    onExpandedChange = { expanded.value = !expanded.value },
                ) {
                    // Read-only gender field (Kotlin form of DropdownMenuContent's field): gender 1
                    // shows the male label and 2 the female label, any other value an empty field.
                    val genderText = when (uiState.value.gender) {
                        1 -> Localization.translate("personal_info.male")
                        2 -> Localization.translate("personal_info.female")
                        else -> ""
                    }
                    // The field is disabled and read-only, so it takes no typing. Setting the
                    // disabled text color keeps the label in the normal text color instead of the
                    // dimmed disabled one.
                    TextField(
                        value = genderText,
                        onValueChange = {},
                        modifier = Modifier.menuAnchor().width(130.dp).height(50.dp)
                            .border(1.dp, AppColors.borderColor, RoundedCornerShape(4.dp)),
                        enabled = false,
                        readOnly = true,
                        trailingIcon = PersonalInfoComposables.Lambda1.asContent(),
                        shape = RoundedCornerShape(4.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = AppColors.textColor,
                            unfocusedTextColor = AppColors.textColor,
                            disabledTextColor = AppColors.textColor,
                        ),
                    )
                    // The menu items set gender 1 or 2 and close the menu (GenderSelectionAction).
                    ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.border(1.dp, AppColors.borderColor, RoundedCornerShape(4.dp)),
                    ) {
                        // remember keeps one action per item across recompositions, built with the
                        // state holders seen on the first composition; the third argument differs
                        // between the two items.
                        DropdownMenuItem(
                            text = PersonalInfoComposables.Lambda2.asContent(),
                            onClick = remember { GenderSelectionAction(uiState, expanded, 0) } as () -> Unit,
                            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                        )
                        DropdownMenuItem(
                            text = PersonalInfoComposables.Lambda3.asContent(),
                            onClick = remember { GenderSelectionAction(uiState, expanded, 1) } as () -> Unit,
                            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                        )
                    }
                }
            }
            5 -> {
                // The second capture must be the receiver of the enclosing Column, because
                // Modifier.weight exists only in ColumnScope.
                val uiState = firstCapture as MutableState<PersonalInfoData>
                val columnScope = secondCapture as ColumnScope
                val data = uiState.value
                val value = data.intro
                // Every edit replaces the whole state value with a copy carrying the new intro.
                // Other fields keep their values, and readers of the state recompose.
                val onValueChange = { value: String ->
                    uiState.value = uiState.value.copy(intro = value)
                }
                // The weight shares the column's leftover space with other weighted children, and
                // the fixed 150 dp height is chained after it.
                val modifier = with(columnScope) { Modifier.weight(1f) }.height(150.dp)
                    .border(1.dp, AppColors.inputBorder, RoundedCornerShape(4.dp))
                val isReadOnly = false
                val style: TextStyle = TextStyle(fontSize = 16.sp)
                val shape = RoundedCornerShape(4.dp)
                // Multi-line input shows at most five lines at once. The indicator colors equal
                // the container color, so no underline stands out against the background.
                TextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = modifier,
                    readOnly = isReadOnly,
                    textStyle = style,
                    placeholder = PersonalInfoComposables.Lambda4.asContent(),
                    singleLine = false,
                    maxLines = 5,
                    shape = shape,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = AppColors.inputBackground,
                        unfocusedContainerColor = AppColors.inputBackground,
                        focusedIndicatorColor = AppColors.inputBackground,
                        unfocusedIndicatorColor = AppColors.inputBackground
                    )
                )
            }
            6 -> {
                val state = firstCapture as AppState
                val streak = secondCapture as ClassroomState
                // Delegates wholly to ScheduleContent, passing both captures.
                ScheduleContent(state, streak)
            }
            else -> {
                val value = firstCapture as String
                // The field is controlled: typed text appears only if the callback leads to a
                // later composition whose first capture holds the new string.
                val onValueChange = secondCapture as (String) -> Unit
                Column(
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    OutlinedTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth(),
                        readOnly = false,
                        label = VipPayComposables.lambda11.asContent(),
                        singleLine = true
                    )
                    // Leaves a 12 dp gap between the code field and the hint text below it.
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = Localization.translate("payment.redeem_code_where_get"),
                        style = TextStyle(
                            color = AppColors.hintText,
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }
}
