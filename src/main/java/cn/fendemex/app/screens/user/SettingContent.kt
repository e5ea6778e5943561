@file:JvmName("SettingContent")

package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.viewmodel.AppState

/**
 * The settings screen (SETTING_SCREEN): top bar with back, then the SettingScreenContent body
 * (legal links, personalization, analysis switches, about, logout).
 */
@Composable
fun settingContent(
    appState: AppState,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onUserAgreement: () -> Unit,
    onAbout: () -> Unit,
    onPersonalization: () -> Unit,
) {
    Scaffold(
        topBar = {
            AppTopBar(
                title = Localization.translate("settings.settings"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = AppColors.containerColor,
                contentColor = AppColors.contentColor,
                showDivider = false,
                centerTitle = false,
            )
        },
        contentWindowInsets = WindowInsets(0),
    ) { padding ->
        SettingScreenContent(onPrivacyPolicy, onUserAgreement, appState, onLogout, onPersonalization, onAbout)(padding)
    }
}

/**
 * One tappable settings row. The tap runs the item's callback after a short delay
 * (setItemDesignClick), launched in this row's scope.
 */
@Composable
fun setItemDesignView(item: SetItemDesign) {
    val scope = rememberCoroutineScope()
    val onClick = remember(item, scope) { ActionRunner(1, scope, item) } as () -> Unit
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        menuContent(item)
    }
}

/** Icon box, title and trailing arrow of a settings row. */
@Composable
fun RowScope.menuContent(item: SetItemDesign) {
    // No background colour given: a light tint of the icon colour.
    Box(
        modifier = Modifier
            .size(36.dp)
            .background(item.iconTint ?: item.iconColor.copy(alpha = 0.1f), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center,
    ) {
        SvgIcon(item.iconName, item.iconColor, 20.dp)
    }
    Spacer(Modifier.width(12.dp))
    Text(
        text = item.title,
        modifier = Modifier.weight(1f),
        color = AppColors.textPrimary,
        style = MaterialTheme.typography.bodyMedium,
    )
    SvgIcon("icon_arrow_right_line", AppColors.arrowTint, 16.dp)
}

/** A settings row with a title, a description and a switch. */
@Composable
internal fun analysisSwitchRow(item: AnalysisSwitchItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (item.iconName != null) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(AppColors.primary.copy(alpha = 0.1f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                SvgIcon(item.iconName, AppColors.primary, 20.dp)
            }
            Spacer(Modifier.width(12.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.title, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            Text(text = item.description, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.width(8.dp))
        Switch(
            checked = item.checked,
            onCheckedChange = item.onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = AppColors.primary),
        )
    }
}
