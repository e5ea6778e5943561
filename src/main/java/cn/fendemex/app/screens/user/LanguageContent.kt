/*
 * Shows a language picker with one tappable row per LanguageManager.Language entry and a tick next
 * to the selected one. Tapping a row updates the local selection, saves it through LanguageManager
 * into the prefs store, and then calls onLanguageChange so the caller can react. The initial
 * selection is read from the stored preference, falling back to CHINESE when none is returned.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.providePrefsStore
import cn.fendemex.app.utils.LanguageManager

@Composable
fun LanguageContent(
    onBack: () -> Unit,
    onLanguageChange: () -> Unit,
) {
    // remember keeps the same prefs store for the initial read and for every later write while
    // this composable stays in the composition.
    val prefs = remember { providePrefsStore() }
    // The stored preference is read only when this composable first enters the composition. A null
    // result shows CHINESE as ticked even though nothing has been stored. After that, only the
    // click handler changes this value.
    var currentLanguage by remember { mutableStateOf(LanguageManager.getPreferredLanguage(prefs) ?: LanguageManager.Language.CHINESE) }
    // Rows follow the enum's declaration order, so reordering or adding Language constants changes
    // this list directly.
    val entries = LanguageManager.Language.entries

    Scaffold(
        topBar = {
            AppTopBar(
                title = Localization.translate("language.title"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = Color.Transparent
            )
        },
        contentWindowInsets = WindowInsets(0)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = Localization.translate("language.description"),
                fontSize = 13.sp,
                color = AppColors.descriptionColor,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 5.dp)
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
            ) {
                Column {
                    entries.forEachIndexed { index, language ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The local state changes first so the tick moves on the next
                                    // recomposition. setLanguage then persists the choice, and
                                    // onLanguageChange runs last, after the write. Tapping the
                                    // already selected row still runs all three steps.
                                    currentLanguage = language
                                    LanguageManager.setLanguage(prefs, language)
                                    onLanguageChange()
                                }
                                .padding(horizontal = 16.dp, vertical = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                language.displayName,
                                fontSize = 16.sp,
                                color = AppColors.titleColor,
                                modifier = Modifier.weight(1f)
                            )
                            // Compares against the local state, not the stored preference, so the
                            // tick follows the last tap.
                            if (currentLanguage == language) {
                                SvgIcon("icon_tick", tint = Color(0xFF34C759), size = 20.dp)
                            }
                        }

                        // Draws a divider only between rows, never after the last entry.
                        if (index < entries.size - 1) {
                            Divider(color = AppColors.cardBackground, thickness = 1.dp)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(14.dp))
        }
    }
}
