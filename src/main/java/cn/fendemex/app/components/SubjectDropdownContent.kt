/*
 * Draws a subject picker inside an exposed dropdown box. One instance renders a read-only outlined
 * text field showing the chosen subject's name, plus a DropdownMenu. The menu's content is a
 * second instance of this same class, built with the other constructor. Both instances share the
 * selectedOption and expanded states, so a change to either state recomposes the field and the
 * menu. Each invoke follows Compose's restartable-lambda pattern: it derives dirty bits, runs or
 * skips its body, and remembers callbacks in composer slots.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors

/**
 * Content of the subject dropdown.
 * Mode 0 draws the read-only text field and its menu, mode 1 draws one menu item per subject.
 */
@ExperimentalMaterial3Api
class SubjectDropdownContent : Function3<Any, Composer, Int, Unit> {
    /**
     * Set only by the constructors, so an instance always draws the same branch; the branch is
     * chosen by which parameter order was used, not by a flag argument.
     */
    val mode: Int
    val selectedOption: MutableState<SubjectType>
    val expanded: MutableState<Boolean>
    val options: List<SubjectType>
    val onSelect: Function1<SubjectType, Unit>

    /**
     * Parameter order beginning with the selected-state gives mode 0; the two constructors differ
     * only in order, so argument order at call sites decides what gets drawn.
     */
    constructor(
        selectedOption: MutableState<SubjectType>,
        expanded: MutableState<Boolean>,
        options: List<SubjectType>,
        onSelect: Function1<SubjectType, Unit>
    ) {
        mode = 0
        this.selectedOption = selectedOption
        this.expanded = expanded
        this.options = options
        this.onSelect = onSelect
    }

    constructor(
        options: List<SubjectType>,
        onSelect: Function1<SubjectType, Unit>,
        selectedOption: MutableState<SubjectType>,
        expanded: MutableState<Boolean>
    ) {
        mode = 1
        this.options = options
        this.onSelect = onSelect
        this.selectedOption = selectedOption
        this.expanded = expanded
    }

    /**
     * p1 is the lambda receiver (the dropdown box scope in mode 0, a column scope in mode 1), and
     * p3 holds the caller's change bits.
     */
    override fun invoke(p1: Any, composer: Composer, p3: Int) {
        when (mode) {
            0 -> {
                val scope = p1 as ExposedDropdownMenuBoxScope
                var dirty = p3
                // Mask 6 is zero when the caller does not know whether the scope changed, so it is
                // compared here: bit 8 picks an identity check over equals, and the result adds 4
                // for changed or 2 for unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                // Example: p3 = 16 with an unchanged scope gives dirty 18, and 18 and 0x13 is 18,
                // so the body may be skipped; a changed scope gives 20, masked to 16, so it runs.
                // The low bit (value 1) forces a run.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) { traceEventStart(-727648250, dirty, -1, "cn.fendemex.app.components.SubjectDropdown.<anonymous> (SubjectSelectors.kt:98)") }
                    val text = selectedOption.value.name
                    // menuAnchor must be called on the received box scope, which is why p1 is cast
                    // to that scope above.
                    val modifier = with(scope) { Modifier.menuAnchor() }.fillMaxWidth().height(50.dp)
                    val colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AppColors.focusedBorder,
                        unfocusedBorderColor = AppColors.unfocusedBorder
                    )
                    // One radius feeds both the field shape and the menu modifier call, keeping
                    // the two corners equal.
                    val cornerRadius = 8f
                    val shape = RoundedCornerShape(cornerRadius.dp)
                    val style = TextStyle(fontSize = 14.sp)
                    // Composer.Empty is returned only the first time this slot is read, so one
                    // listener instance is created and reused on every recomposition.
                    var onValueChange: Any? = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = IgnoreTextChange(3)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // readOnly keeps typing from changing the shown name; the trailing icon lambda
                    // is built from the shared expanded state.
                    OutlinedTextField(
                        value = text,
                        onValueChange = onValueChange as (String) -> Unit,
                        modifier = modifier,
                        readOnly = true,
                        textStyle = style,
                        trailingIcon = rememberComposableLambda(-1438771601, true, ExpandedTrailingIcon(expanded, 2)) as @Composable () -> Unit,
                        singleLine = true,
                        shape = shape,
                        colors = colors
                    )
                    // Reading expanded.value here subscribes this scope, so toggling the state
                    // recomposes and opens or closes the menu.
                    val isExpanded = expanded.value
                    // Keyed on nothing, like the change listener: it is created once per slot and
                    // captures the expanded state seen in the first composition.
                    var onDismiss: Any? = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        onDismiss = androidx.compose.foundation.text.contextmenu.provider.c_2(expanded, 6)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The menu content is a mode-1 instance sharing the same options, onSelect and
                    // states; its lambda key 2053179777 matches the trace key of that branch.
                    DropdownMenu(
                        expanded = isExpanded,
                        onDismissRequest = onDismiss as () -> Unit,
                        modifier = androidx.compose.runtime.snapshots.c_2.f(cornerRadius, Modifier.fillMaxWidth(), AppColors.menuBackground),
                        content = rememberComposableLambda(2053179777, true, SubjectDropdownContent(options, onSelect, selectedOption, expanded)) as @Composable ColumnScope.() -> Unit
                    )
                    if (isTraceInProgress()) { traceEventEnd() }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Only the caller's bits decide here: with p3 = 16 the mask 0x11 gives 16, so the
                // body may be skipped.
                if (composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                    if (isTraceInProgress()) { traceEventStart(2053179777, p3, -1, "cn.fendemex.app.components.SubjectDropdown.<anonymous>.<anonymous> (SubjectSelectors.kt:123)") }
                    // An empty options list draws no items, leaving the menu empty.
                    for (element in options) {
                        val text = rememberComposableLambda(-1028325952, true, androidx.compose.runtime.snapshots.f_2(element, 3))
                        val handler: Function1<SubjectType, Unit> = onSelect
                        // The non-short-circuit or makes both changed calls run and each record
                        // its slot; with || a true first check would skip the second and shift the
                        // slot layout.
                        val result: Boolean = composer.changed(element) or composer.changed(handler)
                        var value: Any? = composer.rememberedValue()
                        // The click action is rebuilt when the subject (compared by equals) or the
                        // handler changed; otherwise the remembered one is reused. It is given
                        // both shared states along with the subject and handler.
                        if (result || value === Composer.Empty) {
                            value = RankingCardAction(element, handler, selectedOption, expanded, 2)
                            composer.updateRememberedValue(value)
                        }
                        DropdownMenuItem(
                            text = text as @Composable () -> Unit,
                            onClick = value as () -> Unit
                        )
                    }
                    if (isTraceInProgress()) { traceEventEnd() }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
