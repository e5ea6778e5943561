/*
 * Provides three selector composables that report a choice only through a callback: a read-only
 * subject dropdown, a horizontally scrolling row of subject tabs, and a user dropdown whose list
 * is requested once when it first composes. Both subject selectors turn the entry with id 0 into
 * null before calling back, so callers get null for that entry and a SubjectType otherwise. Each
 * selector keeps its own remembered selection plus expanded or pressed state, and that local state
 * decides what is shown or highlighted.
 */
package cn.fendemex.app.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import cn.fendemex.app.AppColors
import cn.fendemex.app.AppDimens
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.UserState

// Id 0 stands for "all subjects"
@Composable
fun subjectTypes(): List<SubjectType> =
    listOf(
        SubjectType(0, Localization.translate("common.subject_all")),
        SubjectType(1, Localization.translate("common.subject_1")),
        SubjectType(2, Localization.translate("common.subject_2")),
        SubjectType(3, Localization.translate("common.subject_3")),
        SubjectType(4, Localization.translate("common.subject_4")),
        SubjectType(5, Localization.translate("common.subject_5")),
        SubjectType(6, Localization.translate("common.subject_6")),
        SubjectType(7, Localization.translate("common.subject_7")),
        SubjectType(8, Localization.translate("common.subject_8")),
        SubjectType(9, Localization.translate("common.subject_9")),
        SubjectType(10, Localization.translate("common.subject_10"))
    )

/**
 * Opens a menu of the eleven subjects from the read-only field; picking the id 0 entry clears the
 * selection, so the field falls back to the select-subject placeholder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubjectDropdown(
    selectedType: SubjectType?,
    onSubjectSelected: (SubjectType?) -> Unit
) {
    val subjectTypes = subjectTypes()
    var expanded by remember { mutableStateOf(false) }
    // Seeded from selectedType on the first composition only, since remember has no key; after
    // that this local state alone decides the field's text.
    var selected by remember { mutableStateOf(selectedType) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Read-only with an empty onValueChange, so the field only displays; menuAnchor ties the
        // menu's position to it, and the hand cursor is added only when AppDimens.isDesktop is
        // true.
        OutlinedTextField(
            value = selected?.name ?: Localization.translate("common.select_subject"),
            onValueChange = {},
            readOnly = true,
            label = { Text(Localization.translate("common.subject")) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded)
            },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
            modifier = Modifier.menuAnchor().fillMaxWidth().then(
                if (AppDimens.isDesktop) Modifier.pointerHoverIcon(PointerIcon.Hand) else Modifier
            )
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth().background(AppColors.surfaceColor(), AppDimens.dialogShape)
        ) {
            // Example: choosing id 3 stores that SubjectType and passes it on, while choosing id 0
            // stores and passes null; selected is set before the callback so it receives the new
            // value, then the menu closes.
            subjectTypes.forEach { subject ->
                DropdownMenuItem(
                    text = {
                        Text(
                            subject.name,
                            color = AppColors.textPrimaryColor(),
                            modifier = Modifier.pointerHoverIcon(
                                if (AppDimens.isDesktop) PointerIcon.Hand else PointerIcon.Default
                            )
                        )
                    },
                    onClick = {
                        selected = if (subject.id == 0) null else subject
                        onSubjectSelected(selected)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Shows the subjects as pill tabs with the id 0 tab highlighted at start; a tap highlights that
 * tab at once and reports null for id 0 or the tapped SubjectType otherwise.
 */
@Composable
fun SubjectTabSelector(
    onSubjectSelected: (SubjectType?) -> Unit
) {
    // Holds the highlighted subject's id, compared directly with SubjectType.id; onSubjectSelected
    // is not called for this starting value of 0.
    var selectedIndex by remember { mutableIntStateOf(0) }
    val subjectTypes = subjectTypes()
    val scrollState = rememberScrollState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The remember and animation calls in this loop are tied to each tab's position, so
        // reordering or filtering subjectTypes() would hand one tab's state to another.
        subjectTypes.forEach { subject ->
            val isSelected = selectedIndex == subject.id
            var isPressed by remember { mutableStateOf(false) }
            val coroutineScope = rememberCoroutineScope()
            // Pressed is checked first, so a pressed tab shrinks to 0.95 even when selected;
            // otherwise the selected tab grows to 1.03 and the rest stay at 1, and damping of 0.5
            // makes it bounce.
            val tabScale by animateFloatAsState(
                targetValue = if (isPressed) 0.95f else if (isSelected) 1.03f else 1f,
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = Spring.StiffnessHigh
                ),
                label = "tab_scale"
            )
            // The background follows a softer spring while the text color fades in a fixed 150 ms,
            // so the two may finish at different times.
            val bgColor by animateColorAsState(
                targetValue = if (isSelected) AppColors.primaryColor() else AppColors.surfaceVariantColor(),
                animationSpec = spring(
                    dampingRatio = 0.8f,
                    stiffness = 220f
                ),
                label = "tab_bg"
            )
            val textColor by animateColorAsState(
                targetValue = if (isSelected) AppColors.getOnPrimaryColor() else AppColors.getOnSurfaceColor(),
                animationSpec = tween(durationMillis = 150),
                label = "tab_text"
            )

            // Used with indication = null, so a tap shows no ripple and the scale animation is the
            // only press feedback.
            val interactionSource = remember { MutableInteractionSource() }

            // graphicsLayer scales only the drawing, not the measured size, so a scaled tab never
            // pushes its neighbours; the selected tab's border drops to zero width.
            Box(
                modifier = Modifier
                    .graphicsLayer(
                        scaleX = tabScale,
                        scaleY = tabScale
                    )
                    .clip(RoundedCornerShape(AppDimens.cornerRadius))
                    .background(bgColor)
                    .border(
                        width = if (isSelected) 0.dp else 1.dp,
                        color = if (isSelected) AppColors.surfaceVariantColor() else AppColors.outlineColor(),
                        shape = RoundedCornerShape(AppDimens.cornerRadius)
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            // Brief press feedback that shrinks the tab
                            coroutineScope.launch {
                                // Raised for 100 ms and then cleared, sending tabScale to 0.95 and
                                // back; the selection below is applied at once without waiting for
                                // this coroutine.
                                isPressed = true
                                delay(100)
                                isPressed = false
                            }
                            selectedIndex = subject.id
                            onSubjectSelected(if (subject.id == 0) null else subject)
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = subject.name,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Shows the chosen user's name in a read-only field; picking from the menu stores the id locally
 * and passes it to onUserSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserDropdown(
    selectedUserId: Int?,
    onUserSelected: (Int) -> Unit
) {
    // Remembered so one UserState instance is shared by the fetch below and the reads in the field
    // and menu across recompositions.
    val userState = remember { UserState() }
    var selectedUser by remember { mutableStateOf<Int?>(null) }
    var expanded by remember { mutableStateOf(false) }

    // Keyed on Unit, so fetchUserList runs once when the dropdown enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        fetchUserList(userState, null)
    }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The stored id is looked up in the current list on each recomposition; a null list, a
        // null id or an id missing from the list all show the select-user placeholder.
        OutlinedTextField(
            value = userState.userListData?.list.orEmpty().find { it.id == selectedUser }?.username ?: Localization.translate("common.select_user"),
            onValueChange = {},
            readOnly = true,
            label = { Text(Localization.translate("common.user")) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded)
            },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
            modifier = Modifier.menuAnchor().fillMaxWidth().then(
                if (AppDimens.isDesktop) Modifier.pointerHoverIcon(PointerIcon.Hand) else Modifier
            )
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth().background(
                AppColors.surfaceColor(),
                AppDimens.dialogShape
            )
        ) {
            // Checked in order, so loading wins even when a list is already present; the loading
            // and empty rows have no-op clicks and leave the menu open.
            if (userState.isLoading) {
                DropdownMenuItem(
                    text = {
                        PlatformLoadingIndicator(
                            size = 16.dp,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        Text(Localization.translate("common.loading"))
                    },
                    onClick = {}
                )
            } else if (userState.userListData?.list.orEmpty().isEmpty()) {
                DropdownMenuItem(
                    text = { Text(Localization.translate("common.no_user_data")) },
                    onClick = {}
                )
            } else {
                // Example: clicking the user with id 7 sets selectedUser to 7, which the field
                // resolves to that username, calls onUserSelected(7) and closes the menu.
                userState.userListData?.list.orEmpty().forEach { user ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                user.username,
                                color = AppColors.textPrimaryColor(),
                                modifier = Modifier.pointerHoverIcon(
                                    if (AppDimens.isDesktop) PointerIcon.Hand else PointerIcon.Default
                                )
                            )
                        },
                        onClick = {
                            selectedUser = user.id
                            onUserSelected(user.id)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}
