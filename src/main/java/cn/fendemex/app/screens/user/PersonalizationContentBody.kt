/*
 * Renders a personalization settings page as one vertically scrolling column: a background card
 * with a tab strip and a horizontal thumbnail row, a language navigation row, and a run-mode card
 * with two mode rows. The class takes all its data and callbacks through its constructor and is
 * drawn by calling the instance as a composable with the outer padding. Two MutableIntState fields
 * are shared with the caller: the tab strip writes selectedBgTab on click, while
 * performanceModeState is only read here to mark which mode row is selected. The thumbnail row
 * content comes from bgThumbnailRow and is cached until one of its inputs changes.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppBase
import cn.fendemex.app.AppColors
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon

/**
 * Holds everything one render needs; the two MutableIntState fields are read during composition,
 * so writes to them from anywhere recompose the parts of the page that read them.
 */
class PersonalizationContentBody(
    val isBackgroundDisabled: Boolean,
    val onBackgroundClick: () -> Unit,
    val dividerColor: Color,
    val owner: AppBase,
    val bgTarget: BgTarget,
    val topContent: @Composable (BgItem) -> Unit,
    val onBgTargetChange: (BgTarget) -> Unit,
    val bottomContent: @Composable (String) -> Unit,
    val selectedBgTab: MutableIntState,
    val performanceModeState: MutableIntState,
) {

    /**
     * Draws the page inside the given padding; the unchecked-cast suppression covers the casts of
     * the remembered SettingsActionRunner objects to () -> Unit in the run-mode rows.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Padding is applied before background and scroll, so the passed-in insets stay outside
        // the coloured, scrollable area and the whole page scrolls as one unit.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(AppColors.n)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(12.dp))

            // Background section, dimmed while the background cannot be changed
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    .background(AppColors.x1, RoundedCornerShape(16.dp)).then(
                    if (isBackgroundDisabled) Modifier.graphicsLayer(alpha = 0.38f) else Modifier
                )
            ) {
                // When isBackgroundDisabled is true, the card's modifier ends with a 0.38 alpha
                // layer, which fades this whole column, including the tabs and thumbnails.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(36.dp)
                                .background(AppColors.t0.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            SvgIcon("icon_about_1", AppColors.t0, 20.dp)
                        }
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = Localization.translate("settings.background"),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The notice comes after the weighted title, so it takes its natural width
                        // at the row's end and the title shrinks to make room.
                        if (isBackgroundDisabled) {
                            Text(
                                text = Localization.translate("settings.background_disabled"),
                                color = AppColors.P,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = dividerColor)

                    // Tabs choosing which screen the background applies to
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp).padding(top = 12.dp).fillMaxWidth()
                            .background(AppColors.w, RoundedCornerShape(10.dp)).padding(3.dp),
                        horizontalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // Tab index follows list order: 0 home, 1 room, 2 chat; selectedBgTab
                        // holds that index, and a value outside 0..2 leaves every tab unselected.
                        listOf(
                            Localization.translate("settings.bg_target_home"),
                            Localization.translate("settings.bg_target_room"),
                            Localization.translate("settings.bg_target_chat")
                        ).forEachIndexed { index, label ->
                            val selected = selectedBgTab.intValue == index
                            // This remember is keyed by its call position in the loop; the list
                            // always has the same three entries in the same order, so each tab
                            // keeps its own interaction source across recompositions.
                            val interactionSource = remember { MutableInteractionSource() }
                            // The click lambda is cached per index so clickable gets the same
                            // instance on each recomposition; a click writes the index into the
                            // shared state, which recomposes the strip with that tab highlighted.
                            val onTabClick: () -> Unit = remember(index) { { selectedBgTab.intValue = index } }
                            // With indication set to null there is no ripple, so selection shows
                            // only through the background colour and the text colour and weight.
                            Box(
                                modifier = Modifier.weight(1f).height(32.dp)
                                    .background(if (selected) AppColors.x1 else AppColors.z1, RoundedCornerShape(8.dp)).clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onTabClick
                                ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = label,
                                    color = if (selected) AppColors.G else AppColors.O,
                                    fontSize = 13.sp,
                                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                                )
                            }
                        }
                    }

                    // The LazyRow content is rebuilt only when one of these six inputs changes;
                    // selectedBgTab is not among them, so switching tabs alone does not rebuild
                    // it.
                    val rowContent = remember(
                        owner,
                        isBackgroundDisabled,
                        bgTarget,
                        topContent,
                        onBgTargetChange,
                        bottomContent
                    ) {
                        bgThumbnailRow(owner, isBackgroundDisabled, bgTarget, topContent, onBgTargetChange, bottomContent)
                    }
                    // Items are 10 dp apart, and the 16 dp side padding is content padding, so it
                    // scrolls with the thumbnails rather than clipping them.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        content = rowContent
                    )
                }
            }

            Spacer(Modifier.height(16.dp))
            // The row receives onBackgroundClick as its only argument.
            LanguageNavigationRow(onBackgroundClick)
            Spacer(Modifier.height(16.dp))

            // Run mode section
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    .background(AppColors.x1, RoundedCornerShape(16.dp))
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(36.dp)
                                .background(AppColors.c0.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            SvgIcon("icon_about_1", AppColors.c0, 20.dp)
                        }
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = Localization.translate("settings.run_mode"),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = dividerColor)
                    // Both mode rows read performanceModeState: 0 marks this row selected, 1 marks
                    // the next one, and any other value selects neither.
                    AppModeRow(
                        Localization.translate("settings.performance_mode"),
                        Localization.translate("settings.performance_mode_desc"),
                        performanceModeState.intValue == 0,
                        remember { SettingsActionRunner(3) } as () -> Unit
                    )
                    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = dividerColor)
                    // Each SettingsActionRunner is remembered with no keys, so it is created once
                    // on first composition and reused afterwards; the cast to () -> Unit is what
                    // the method-level suppression covers.
                    AppModeRow(
                        Localization.translate("settings.compat_mode"),
                        Localization.translate("settings.compat_mode_desc"),
                        performanceModeState.intValue == 1,
                        remember { SettingsActionRunner(4) } as () -> Unit
                    )
                }
            }
            // A larger bottom gap leaves space below the last card at the end of the scroll.
            Spacer(Modifier.height(32.dp))
        }
    }
}
