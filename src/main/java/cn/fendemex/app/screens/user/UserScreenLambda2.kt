/*
 * Builds composable lambdas for the user profile screens: date picker content bound to a given
 * DatePickerState, a Modifier extension that makes an element clickable without a ripple, and a
 * star row for a lazy list item. Each factory only captures its argument; the composable code
 * inside runs when the caller invokes the returned lambda during composition.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.CommonWidgets
import cn.fendemex.app.viewmodel.UserState

/**
 * Content of the birthday date picker dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun datePickerDialogContent(
    datePickerState: DatePickerState,
): @Composable ColumnScope.() -> Unit = {
    DatePicker(state = datePickerState)
}

/**
 * Modifier factory for a click without ripple indication.
 */
fun noRippleClickFactory(
    onClick: () -> Unit,
): @Composable Modifier.() -> Modifier = {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/**
 * Stars display item of the profile list.
 */
fun starItemContent(
    uiState: UserState,
): @Composable LazyItemScope.() -> Unit = {
    val starText = when (uiState.userInfo?.star) {
        // Only star values 1 to 5 get their own label. A null userInfo, a null star or any other
        // number, such as 0 or 6, falls through to the loading text.
        1 -> Localization.translate("personal_info.star_1")
        2 -> Localization.translate("personal_info.star_2")
        3 -> Localization.translate("personal_info.star_3")
        4 -> Localization.translate("personal_info.star_4")
        5 -> Localization.translate("personal_info.star_5")
        else -> Localization.translate("common.loading")
    }
    CommonWidgets.IconTextRow(
        AppColors.InfoRowAccent,
        20.dp,
        Localization.translate("personal_info.my_star") + "：",
        starText,
        AppColors.InfoValueText,
        null,
    )
    Spacer(modifier = Modifier.height(16.dp))
}
