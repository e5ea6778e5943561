package cn.fendemex.app.screens.user

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import cn.fendemex.app.AppBase
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgTarget

/** The preset backgrounds offered on the personalization screen, in display order. */
internal val bgPresets = listOf(
    BgItem(1, "bg_blue_cat", "bg_blue_cat"),
    BgItem(2, "bg_pink_castle", "bg_pink_castle"),
    BgItem(3, "bg_star_tree", "bg_star_tree"),
    BgItem(4, "bg_wood", "bg_wood"),
    BgItem(5, "bg_book", "bg_book"),
    BgItem(6, "bg_forest", "bg_forest"),
    BgItem(7, "bg_green_gradient", "bg_green_gradient"),
    BgItem(8, "bg_pink_plane", "bg_pink_plane"),
    BgItem(9, "bg_gray_gradient", "bg_gray_gradient"),
)

/**
 * The personalization screen (PERSONALIZATION_SCREEN): background per target (home, room, chat:
 * none, presets, or a picked image), the language entry ([onLanguageClick]) and the run mode.
 */
@Composable
fun PersonalizationScreen(onBack: () -> Unit, onLanguageClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The target whose custom image is being picked; the pick result stores it there.
    val pickTarget = remember { mutableStateOf<BgTarget?>(null) }
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        remember(scope) { ScreenCallbackLambda(0, pickTarget, scope) } as (Uri?) -> Unit,
    )
    val onPickBackground = remember(photoPicker) { ScreenCallbackLambda(4, pickTarget, photoPicker) } as (BgTarget) -> Unit
    PersonalizationContent(
        onBack = onBack,
        onBackgroundClick = onLanguageClick,
        onBgTargetChange = onPickBackground,
        topContent = UserHomeComposables.Lambda0.asContentOf<BgItem>(),
        bottomContent = UserHomeComposables.Lambda1.asContentOf<String>(),
    )
}

/**
 * Thumbnail row of the background section for [target]: "none", the presets (drawn by
 * [presetContent]) and the custom image (drawn by [customContent]; a tap picks a new one through
 * [onPickCustom]). [owner] is the target's current background; [disabled] ignores taps.
 */
internal fun bgThumbnailRow(
    owner: AppBase,
    disabled: Boolean,
    target: BgTarget,
    presetContent: @Composable (BgItem) -> Unit,
    onPickCustom: (BgTarget) -> Unit,
    customContent: @Composable (String) -> Unit,
): LazyListScope.() -> Unit = {
    item(content = PersonalizationRowItem(owner, disabled, target) as @Composable LazyItemScope.() -> Unit)
    items(bgPresets.size) { index -> SelectableItemContent(bgPresets, owner, disabled, target, presetContent)(this, index) }
    item(content = PersonalizationSectionItem(owner, disabled, onPickCustom, target, erased<Function3<Any?, Any?, Any?, Any?>>(customContent)) as @Composable LazyItemScope.() -> Unit)
}
