/*
 * Draws backgrounds and their thumbnails in Compose. BgImageView picks a branch by the kind of
 * background. A preset goes through drawableFor to a bundled drawable. A custom background hands
 * its file path to a7_2.a. An empty one becomes a box filled with backgroundColor. BgThumbView and
 * BgFileThumbView do the same for a preset item and for a file path, but show the caller's
 * placeholder instead of a colored box.
 */
@file:JvmName("BgImageViewKt")

package cn.fendemex.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import bgres.AppResources
import com.google.android.gms.internal.mlkit_vision_common.a7_2
import org.jetbrains.compose.resources.painterResource

@Composable
fun BgImageView(bg: AppBase, modifier: Modifier = Modifier.fillMaxSize(), backgroundColor: Color) {
    when (bg) {
        is BgPreset -> {
            val drawable = drawableFor(bg.item)
            // A preset whose image name has no drawable, such as a null imageName, falls back to
            // the plain colored box rather than drawing nothing.
            if (drawable != null) {
                Image(
                    painter = painterResource(drawable),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(modifier = modifier.background(backgroundColor))
            }
        }
        is BgCustom -> {
            // Same call as in BgFileThumbView, but with false as the fourth argument, the caller's
            // backgroundColor, and no placeholder.
            a7_2.a(bg.filePath, ContentScale.Crop, modifier, false, backgroundColor)
        }
        is BgEmpty -> Box(modifier = modifier.background(backgroundColor))
    }
}

@Composable
fun BgThumbView(item: BgItem, modifier: Modifier = Modifier.fillMaxSize(), placeholder: @Composable () -> Unit = {}) {
    val drawable = drawableFor(item)
    if (drawable != null) {
        Image(
            painter = painterResource(drawable),
            contentDescription = item.nameKey,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        placeholder()
    }
}

@Composable
fun BgFileThumbView(path: String, modifier: Modifier = Modifier.fillMaxSize(), placeholder: @Composable () -> Unit = {}) {
    a7_2.a(path, ContentScale.Crop, modifier, true, AppColors.thumbBackground, placeholder)
}

/**
 * Maps an image name to its bundled drawable by exact string match. A null imageName or any
 * unlisted name gives null, which both views treat as no image; for example, BgItem(0, key, null)
 * yields null.
 */
fun drawableFor(item: BgItem): org.jetbrains.compose.resources.DrawableResource? = when (item.imageName) {
    "bg_blue_cat" -> AppResources.drawable.bg_blue_cat
    "bg_pink_castle" -> AppResources.drawable.bg_pink_castle
    "bg_star_tree" -> AppResources.drawable.bg_star_tree
    "bg_wood" -> AppResources.drawable.bg_wood
    "bg_book" -> AppResources.drawable.bg_book
    "bg_forest" -> AppResources.drawable.bg_forest
    "bg_green_gradient" -> AppResources.drawable.bg_green_gradient
    "bg_pink_plane" -> AppResources.drawable.bg_pink_plane
    "bg_gray_gradient" -> AppResources.drawable.bg_gray_gradient
    else -> null
}
