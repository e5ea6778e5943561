/*
 * Builds the personalization settings screen in Jetpack Compose, plus reusable rows for choosing
 * an app mode, picking a background thumbnail and opening language settings.
 * PersonalizationContent keeps the selected tab as an integer in remembered state and maps it to a
 * BgTarget. It then reads that target's state from BgManager and passes it, along with the raw tab
 * state, into PersonalizationContentBody. Background editing is flagged as disabled when the
 * shared AppModeState value equals 1. Every clickable here uses indication = null, so taps show no
 * ripple.
 */
package cn.fendemex.app.screens.user

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.AppModeState
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.utils.LanguageManager.Language

import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.h9_2

/**
 * A full-width radio-style row: the caller owns the selection and the row only forwards taps
 * through onClick. When selected, the 20 dp circle at the end is filled with the primary color and
 * holds an 8 dp onPrimary dot; otherwise it is muted with a muted border.
 */
@Composable
internal fun AppModeRow(title: String, desc: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .composed {
                // 无点击波纹
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
            }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the two texts all the width left after the fixed 20 dp indicator, which
        // pushes the indicator to the row end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium)
            Text(desc, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // 单选圆：选中时实心 + 内圆点
        Box(
            modifier = Modifier.size(20.dp)
                .background(
                    if (selected) AppColors.primary else AppColors.surfaceMuted,
                    CircleShape
                )
                .border(2.dp, if (selected) AppColors.primary else AppColors.borderMuted, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Box(modifier = Modifier.size(8.dp).background(AppColors.onPrimary, CircleShape))
            }
        }
    }
}

/**
 * A 64 by 88 dp background thumbnail whose preview is supplied by the caller through content.
 * Selection springs the scale to 1.06, switches the 1 dp subtle border to a 2 dp primary one and
 * overlays a check badge.
 */
@Composable
internal fun BgThumbItem(
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // 选中态弹性缩放
    val scale by animateFloatAsState(
        targetValue = if (selected) 1.06f else 1f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 300f),
        label = "bgThumbScale",
    )
    // One shape is shared by the clip and both borders, so the outline follows the same rounded
    // corners as the clipped content.
    val thumbShape = RoundedCornerShape(10.dp)
    val interaction = remember { MutableInteractionSource() }
    // graphicsLayer scales at draw time, so the selected growth (about 68 by 93 dp on screen) does
    // not change the measured 64 by 88 dp size or move neighboring thumbnails.
    Box(
        modifier = Modifier
            .size(64.dp, 88.dp)
            .graphicsLayer(scaleX = scale, scaleY = scale)
            .clip(thumbShape)
            .then(if (selected) Modifier.border(2.dp, AppColors.primary, thumbShape)
                  else Modifier.border(1.dp, AppColors.borderSubtle, thumbShape))
            .clickable(interactionSource = interaction, indication = null, onClick = { onClick() }),
        contentAlignment = Alignment.TopStart
    ) {
        // content is emitted first, so the check badge that follows in the same Box is drawn on
        // top of it, in the bottom-end corner.
        content()
        if (selected) {
            Box(
                modifier = Modifier.align(Alignment.BottomEnd).padding(3.dp)
                    .size(18.dp).background(AppColors.primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "✓", color = AppColors.onPrimary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * A rounded card row showing the localized language label and the current language's display name.
 * A tap only calls onClick; the row itself never changes the language.
 */
@Composable
fun LanguageNavigationRow(onClick: () -> Unit) {
    // Both lookups are remembered without keys, so they run once each time the row enters
    // composition. A language changed elsewhere appears only after the row leaves and re-enters
    // composition, and a null lookup shows Language.CHINESE.
    val prefs = remember { b7_2.b() }
    val currentLanguage = remember { h9_2.b(prefs) ?: Language.CHINESE }
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .background(AppColors.onPrimary, RoundedCornerShape(16.dp))
    ) {
        // The outer Box is inset 16 dp before its background, and this Row fills it, so the whole
        // visible card is the tap target.
        Row(
            modifier = Modifier.fillMaxWidth()
                .composed {
                    // 无点击波纹
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    )
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(36.dp)
                    .background(AppColors.iconTint.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                SvgIcon("icon_about_1", AppColors.iconTint, 20.dp)
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the label absorb the spare width, keeping the current language name
            // and arrow at the end.
            Text(
                text = Localization.translate("settings.language"),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(currentLanguage.displayName, color = AppColors.valueText,
                style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.width(4.dp))
            SvgIcon("icon_arrow_right_line", AppColors.arrowTint, 16.dp)
        }
    }
}

/**
 * Screen entry point that wraps the body in a Scaffold whose top bar is left-aligned and has no
 * divider, with back taps going to onBack.
 */
@Composable
fun PersonalizationContent(
    onBack: () -> Unit,
    onBackgroundClick: () -> Unit,
    onBgTargetChange: (BgTarget) -> Unit,
    topContent: @Composable (BgItem) -> Unit,
    bottomContent: @Composable (String) -> Unit
) {
    val dividerColor  = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)

    // Only mode value 1 disables background editing; any other value leaves it enabled. Reading
    // intValue during composition subscribes this screen, so a change to the shared mode
    // recomposes it.
    val performanceModeState = AppModeState.appModeState
    val isBackgroundDisabled = performanceModeState.intValue == 1

    // Tab：选择当前编辑的背景对象
    val bgTabState = remember { mutableIntStateOf(0) }
    // Tab index 0 maps to HOME and 1 to ROOM; every other value, including 2 and anything out of
    // range, falls back to CHAT. The tab state is remembered locally, so it resets to HOME when
    // the screen leaves composition.
    val selectedBgTab = when (bgTabState.intValue) {
        0 -> BgTarget.HOME
        1 -> BgTarget.ROOM
        else -> BgTarget.CHAT
    }

    // 三个背景目标各自的状态
    val chatOwner by BgManager.stateOf(BgTarget.CHAT)
    val homeOwner by BgManager.stateOf(BgTarget.HOME)
    val roomOwner by BgManager.stateOf(BgTarget.ROOM)
    // This when has no else branch, so it must cover every BgTarget. A new target needs a branch
    // here as well as a slot in the tab mapping above.
    val currentOwner = when (selectedBgTab) {
        BgTarget.CHAT -> chatOwner
        BgTarget.HOME -> homeOwner
        BgTarget.ROOM -> roomOwner
    }

    // WindowInsets(0) stops Scaffold from adding system-bar insets, so paddingValues carry only
    // the top bar's space. The body gets bgTabState itself, so a tab switch there updates
    // selectedBgTab and currentOwner on the next recomposition.
    Scaffold(
        contentWindowInsets = WindowInsets(0),
        topBar = {
            AppTopBar(
                title = Localization.translate("settings.personalization"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = AppColors.containerColor,
                contentColor = AppColors.contentColor,
                showDivider = false,
                centerTitle = false,
            )
        }
    ) { paddingValues ->
        PersonalizationContentBody(
            isBackgroundDisabled = isBackgroundDisabled,
            onBackgroundClick = onBackgroundClick,
            dividerColor = dividerColor,
            owner = currentOwner,
            topContent = topContent,
            onBgTargetChange = onBgTargetChange,
            bgTarget = selectedBgTab,
            performanceModeState = performanceModeState,
            bottomContent = bottomContent,
            selectedBgTab = bgTabState
        )(paddingValues)
    }
}
