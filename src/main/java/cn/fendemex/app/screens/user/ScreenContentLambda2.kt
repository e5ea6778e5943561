/*
 * Draws one of three bodies, and `type` picks which one. Each branch casts the untyped `value`,
 * `extra` and `pad` to what it needs, so a caller passing the wrong kinds gets a
 * ClassCastException. The web view branch shares a MutableState with its caller: the web view
 * writes it and the loader overlay reads it. The background branch passes custom backgrounds to a
 * composable taken from `extra` and draws a "+" placeholder tile for any other value. The last
 * branch lays out two equal points cells and calls back through the two lambdas.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppBase
import cn.fendemex.app.AppColors
import cn.fendemex.app.BgCustom
import cn.fendemex.app.Localization
import cn.fendemex.app.components.LoadingBox

/**
 * Shared composable content, picked by [type]: 0 is the legal web view page,
 * 1 is the custom background tile, anything else is the points entry row.
 */
class ScreenContentLambda2(
    val type: Int,
    val value: Any?,
    val extra: Any?,
) {
    /**
     * Only the type 0 branch reads `pad`, and it must be the Scaffold's PaddingValues there. The
     * other branches ignore it, so null is accepted for them.
     */
    @Composable
    operator fun invoke(pad: Any?) {
        when (type) {

            1 -> {
                val center = value as AppBase
                // This runs before the BgCustom check, so a null `extra` throws a
                // NullPointerException even when only the placeholder would be drawn.
                val onPickFile: @Composable (String) -> Unit = erased(extra!!)
                when (center) {
                    is BgCustom -> {

                        // The caller's composable draws the tile from the file path. This class
                        // adds nothing around it.
                        onPickFile(center.filePath)
                    }

                    else -> {
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .background(AppColors.centerBackground),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center,
                            ) {

                                // The line height equals the font size, so the glyph adds no extra
                                // vertical space above the label.
                                Text(
                                    text = "+",
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Thin,
                                    color = AppColors.plusColor,
                                    lineHeight = 24.sp,
                                )

                                Text(
                                    text = Localization.translate("settings.bg_custom"),
                                    fontSize = 10.sp,
                                    color = AppColors.labelColor,
                                )
                            }
                        }
                    }
                }
            }

            0 -> {
                val url2 = value as String
                // This is an unchecked generic cast. It must be the same state object the caller
                // remembers, or the caller never sees the loading changes.
                val showLoader2 = extra as MutableState<Boolean>
                val pad2 = pad as PaddingValues
                // The background comes before the padding, so it fills the whole area under the
                // top bar's inset while the web view starts below that inset.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppColors.pageBackground)
                        .padding(pad2),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The platform web view is a Java composable, so it takes the composer
                    // itself. Its client reports loading (true) and finished (false).
                    PlatformWebView.ShowPlatformWebView(
                        Modifier.fillMaxSize(),
                        url2,
                        { loading: Any? -> showLoader2.value = loading == true },
                        currentComposer,
                        0,
                    )
                    // Declared after the web view so the Box draws the loader on top. It stays
                    // until the finished page clears the shared flag.
                    if (showLoader2.value) {
                        LoadingBox()
                    }
                }
            }

            else -> {
                // These are unchecked function casts. A mismatch only fails when the cell is
                // clicked and the lambda is called.
                val onHistory = value as () -> Unit
                val onRules = extra as () -> Unit
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both cells weigh 1f, so they split the space left after the padding and the
                    // 12dp gap. For a 360dp width: 360 − 32 − 12 = 316, so each cell is 158dp.
                    PointsEntryCell(
                        title = Localization.translate("points.history_title"),
                        onClick = { onHistory() },
                        modifier = Modifier.weight(1f),
                    )
                    PointsEntryCell(
                        title = Localization.translate("points.rules_title"),
                        onClick = { onRules() },
                        modifier = Modifier.weight(1f),
                    )
                }
                // The spacer is emitted after the Row as a sibling, so its 16dp gap shows below
                // the row only when the caller stacks children vertically.
                Spacer(Modifier.height(16.dp))
            }

        }
    }
}
