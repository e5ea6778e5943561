/*
 * Draws a user picker inside an exposed dropdown box. One instance renders a read-only outlined
 * text field showing the selected user's username, or a translated prompt when no user is
 * selected. It also renders a DropdownMenu whose content is a second instance of this class. That
 * content instance shows a single loading item while userState.isLoading is true, and otherwise
 * one item per user in the loaded list. Both instances share the selectedUser and expanded states
 * and the same onSelect handler; each invoke derives dirty bits, runs or skips, and remembers its
 * callbacks in composer slots.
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
import cn.fendemex.app.Localization
import cn.fendemex.app.model.UserVerbose
import cn.fendemex.app.viewmodel.UserState

/**
 * Content of the user dropdown.
 * Mode 1 draws the read-only text field and its menu, mode 0 draws the loading item or one menu item per user.
 */
@ExperimentalMaterial3Api
class UserDropdownContent : Function3<Any, Composer, Int, Unit> {
    /**
     * Fixed per constructor; the numbering is the reverse of the subject dropdown's, where 0 draws
     * the field.
     */
    val mode: Int
    val selectedUser: MutableState<UserVerbose?>
    val expanded: MutableState<Boolean>
    /**
     * Only isLoading and userListData?.list are read, both during mode 0 composition.
     */
    val userState: UserState
    val onSelect: Function1<UserVerbose, Unit>

    /**
     * Parameter order beginning with the selected-user state gives mode 1, the field-and-menu
     * branch.
     */
    constructor(
        selectedUser: MutableState<UserVerbose?>,
        expanded: MutableState<Boolean>,
        userState: UserState,
        onSelect: Function1<UserVerbose, Unit>
    ) {
        mode = 1
        this.selectedUser = selectedUser
        this.expanded = expanded
        this.userState = userState
        this.onSelect = onSelect
    }

    constructor(
        userState: UserState,
        onSelect: Function1<UserVerbose, Unit>,
        selectedUser: MutableState<UserVerbose?>,
        expanded: MutableState<Boolean>
    ) {
        mode = 0
        this.userState = userState
        this.onSelect = onSelect
        this.selectedUser = selectedUser
        this.expanded = expanded
    }

    /**
     * p1 is the receiver (the box scope in mode 1), and p3 holds the caller's change bits.
     */
    override fun invoke(p1: Any, composer: Composer, p3: Int) {
        when (mode) {
            0 -> {
                if (composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                    if (isTraceInProgress()) { traceEventStart(1250987112, p3, -1, "cn.fendemex.app.components.UserDropdown.<anonymous>.<anonymous> (SubjectSelectors.kt:185)") }
                    // While loading, the user list is not drawn, even if data from an earlier load
                    // is present.
                    if (userState.isLoading) {
                        // Each branch sits in its own replace group, so switching between loading
                        // and loaded replaces the slots instead of matching user items against the
                        // loading item's slots.
                        composer.startReplaceGroup(725870160)
                        // Keyed on nothing, so a single click handler instance serves the loading
                        // item for as long as this slot lives.
                        var onClick: Any? = composer.rememberedValue()
                        if (onClick === Composer.Empty) {
                            onClick = SectionProvider(1)
                            composer.updateRememberedValue(onClick)
                        }
                        DropdownMenuItem(
                            text = SelectorLambdas.loadingText as @Composable () -> Unit,
                            onClick = onClick as () -> Unit
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(726098537)
                        // The safe-call chain yields null whether userListData itself or its list
                        // is missing.
                        val userListData: List<UserVerbose>? = userState.userListData?.list
                        if (userListData == null) {
                            // An empty group keeps the group structure balanced when there is no
                            // list; nothing is drawn, just as with an empty list.
                            composer.startReplaceGroup(726098536)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(726098537)
                            for (element in userListData) {
                                val text = rememberComposableLambda(-263977293, true, androidx.compose.runtime.snapshots.f_2(element, 2))
                                val handler: Function1<UserVerbose, Unit> = onSelect
                                // changedInstance compares users by identity, so a newly loaded
                                // user object that is equal to the old one still rebuilds its
                                // click action. The non-short-circuit or ensures both checks
                                // always record their slots.
                                val result: Boolean = composer.changedInstance(element) or composer.changed(handler)
                                var value: Any? = composer.rememberedValue()
                                // The rebuilt action is given the user, the handler, and the
                                // selected-user and expanded states; otherwise the remembered
                                // action is reused.
                                if (result || value === Composer.Empty) {
                                    value = RankingCardAction(element, handler, selectedUser, expanded, 1)
                                    composer.updateRememberedValue(value)
                                }
                                DropdownMenuItem(
                                    text = text as @Composable () -> Unit,
                                    onClick = value as () -> Unit
                                )
                            }
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) { traceEventEnd() }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The receiver must be the box scope, since menuAnchor below is called on it.
                val scope = p1 as ExposedDropdownMenuBoxScope
                var dirty = p3
                // Same scope check as the subject field: mask 6 zero means the change is unknown,
                // bit 8 selects an identity comparison, and 4 or 2 records changed or unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                // Example: p3 = 16 with an unchanged scope gives dirty 18, which survives the 0x13
                // mask as 18, so the body can be skipped; a changed scope gives 20, masked to 16,
                // so it runs. The low bit forces a run.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) { traceEventStart(944664195, dirty, -1, "cn.fendemex.app.components.UserDropdown.<anonymous> (SubjectSelectors.kt:160)") }
                    // Reading selectedUser.value subscribes this scope; when it is null, the field
                    // shows the translation for home_work.select_user instead of a username.
                    val username = selectedUser.value?.username ?: Localization.translate("home_work.select_user")
                    val modifier = with(scope) { Modifier.menuAnchor() }.fillMaxWidth().height(50.dp)
                    val colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AppColors.focusedBorder,
                        unfocusedBorderColor = AppColors.unfocusedBorder
                    )
                    val cornerRadius = 8f
                    val shape = RoundedCornerShape(cornerRadius.dp)
                    val style = TextStyle(fontSize = 14.sp)
                    // Remembered without a key, so the read-only field receives the same listener
                    // instance on every recomposition.
                    var onValueChange: Any? = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = IgnoreTextChange(2)
                        composer.updateRememberedValue(onValueChange)
                    }
                    OutlinedTextField(
                        value = username,
                        onValueChange = onValueChange as (String) -> Unit,
                        modifier = modifier,
                        readOnly = true,
                        textStyle = style,
                        trailingIcon = rememberComposableLambda(374676794, true, ExpandedTrailingIcon(expanded, 1)) as @Composable () -> Unit,
                        singleLine = true,
                        shape = shape,
                        colors = colors
                    )
                    // Reading expanded.value here makes any toggle of the state recompose and show
                    // or hide the menu.
                    val isExpanded = expanded.value
                    // Created once and then reused; it holds the expanded state from the first
                    // composition.
                    var onDismiss: Any? = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        onDismiss = androidx.compose.foundation.text.contextmenu.provider.c_2(expanded, 5)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The menu content is a mode-0 instance holding the same state objects and
                    // handler; its lambda key 1250987112 equals the trace key of that branch.
                    DropdownMenu(
                        expanded = isExpanded,
                        onDismissRequest = onDismiss as () -> Unit,
                        modifier = androidx.compose.runtime.snapshots.c_2.f(cornerRadius, Modifier.fillMaxWidth(), AppColors.menuBackground),
                        content = rememberComposableLambda(1250987112, true, UserDropdownContent(userState, onSelect, selectedUser, expanded)) as @Composable ColumnScope.() -> Unit
                    )
                    if (isTraceInProgress()) { traceEventEnd() }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
