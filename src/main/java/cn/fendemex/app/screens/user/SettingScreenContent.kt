/*
 * Builds the settings screen as one vertically scrolling column of rounded cards placed in the
 * padding a scaffold hands to invoke. The class only holds the click callbacks and appState, and
 * each row's click is wired straight to one of them. The analysis switches read their values from
 * SettingsState flags and are given toggle objects built on that same SettingsState. The logout
 * button is the only place appState is used.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.SettingsState
import cn.fendemex.app.viewmodel.AppState

// Scaffold content of the settings screen: link items, analysis switches, about entry and the bottom button.
class SettingScreenContent(val onPrivacyPolicyClick: () -> Unit, val onUserAgreementClick: () -> Unit, val appState: AppState, val onLogoutClick: () -> Unit, val onPersonalizationClick: () -> Unit, val onAboutClick: () -> Unit) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The padding comes before the background, so the scaffold's insets are not painted with
        // screenBackground. verticalScroll is last, so the scroll happens inside the padded,
        // painted area.
        Column(modifier = Modifier.fillMaxSize().padding(padding).background(color = AppColors.screenBackground).verticalScroll(state = rememberScrollState())) {
            // This list and its translations are rebuilt on every recomposition of invoke.
            val items = listOf(
                SetItemDesign(title = Localization.translate("settings.privacy_policy"), iconName = "icon_shield", iconColor = AppColors.primary, onClick = onPrivacyPolicyClick),
                SetItemDesign(title = Localization.translate("settings.user_agreement"), iconName = "icon_wode", iconColor = AppColors.primary, onClick = onUserAgreementClick)
            )
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxWidth().background(color = AppColors.cardBackground, shape = RoundedCornerShape(16.dp))) {
                    items.forEachIndexed { index, item ->
                        setItemDesignView(item)
                        // A divider goes only between rows. With these 2 items, index 0 satisfies
                        // 0 < 1 and gets a divider, while index 1 does not, so exactly one divider
                        // is drawn.
                        if (index < items.size - 1) {
                            Divider(modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
                        }
                    }
                }
            }
            // Padding on an empty Spacer becomes its size, so this gap is 16 dp above plus 16 dp
            // below, 32 dp in all.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            // The horizontal padding comes before the background, so the card sits 16 dp in from
            // each screen edge. It holds a single row, so it needs no divider.
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(color = AppColors.cardBackground, shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.TopStart) {
                // Of all the rows in this file, only this one passes an iconTint.
                setItemDesignView(SetItemDesign(title = Localization.translate("settings.personalization"), iconName = "icon_gexinghua", iconColor = AppColors.primary, iconTint = Color.Unspecified, onClick = onPersonalizationClick))
            }
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            // Each switch gets the setting's value read while this content is built. A toggle
            // writes the state (and stores it), so this content runs again with the new value.
            val analysisItems = listOf(
                AnalysisSwitchItem(title = Localization.translate("settings.analysis_vision"), description = Localization.translate("settings.analysis_vision_desc"), iconName = "icon_camera", checked = SettingsState.firstFlag.value, onCheckedChange = VisionAnalysisToggle(SettingsState)),
                AnalysisSwitchItem(title = Localization.translate("settings.analysis_homework"), description = Localization.translate("settings.analysis_homework_desc"), iconName = "icon_paizhao", checked = SettingsState.secondFlag.value, onCheckedChange = HomeworkObservationToggle(SettingsState)),
                AnalysisSwitchItem(title = Localization.translate("settings.analysis_speech"), description = Localization.translate("settings.analysis_speech_desc"), iconName = "icon_voiceChat_1", checked = SettingsState.thirdFlag.value, onCheckedChange = SpeechRecognitionToggle(SettingsState))
            )
            // Unlike the first card, the rounded background is set on the Column itself, with no
            // wrapping Box.
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(color = AppColors.cardBackground, shape = RoundedCornerShape(16.dp))) {
                // The header has no bottom padding, so the first switch row follows it directly.
                Text(text = Localization.translate("settings.analysis_section"), modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp), color = AppColors.sectionTitle, style = MaterialTheme.typography.bodySmall)
                analysisItems.forEachIndexed { index, item ->
                    analysisSwitchRow(item)
                    // With 3 switch rows, indices 0 and 1 get dividers and index 2 does not, which
                    // gives two dividers.
                    if (index < analysisItems.size - 1) {
                        Divider(modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
                    }
                }
            }
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(color = AppColors.cardBackground, shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.TopStart) {
                setItemDesignView(SetItemDesign(title = Localization.translate("settings.about"), iconName = "icon_about_1", iconColor = AppColors.aboutIcon, onClick = onAboutClick))
            }
            // appState.logout() is called before onLogoutClick, so the callback runs after the app
            // state has been asked to log out.
            Button(
                onClick = {
                    appState.logout()
                    onLogoutClick()
                },
                modifier = Modifier.width(200.dp).padding(horizontal = 16.dp, vertical = 24.dp).align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.cardBackground)
            ) {
                // The label uses a "profile." key, while every other string here uses a
                // "settings." key.
                Text(text = Localization.translate("profile.logout"))
            }
        }
    }
}
