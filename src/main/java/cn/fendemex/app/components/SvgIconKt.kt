/*
 * Draws SVG icons from bytes held in SvgAssetCache, decoding them with Coil, and can fill that
 * cache ahead of time. SvgIcon looks the bytes up synchronously first. On a miss it awaits the
 * suspending read in a LaunchedEffect and writes the result into state, which recomposes the icon.
 * Until bytes exist, only an empty box of the given size is drawn, so the layout does not shift.
 */
package cn.fendemex.app.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Any character other than letters, digits, underscore, dot or hyphen becomes an underscore in the
 * cache key, e.g. "icons/home.svg" gives "svg_icons_home.svg".
 */
private val unsafeCharsPattern = Regex("[^a-zA-Z0-9_.-]")

/**
 * SVG 图标组件，用 Coil 解码 SVG 资源。
 *
 * @param backgroundColor 背景色（铺满整个 size 框）。
 * @param cornerRadius 背景圆角，默认 0。
 */
@Composable
fun SvgIcon(
    assetName: String,
    tint: Color = Color.Unspecified,
    size: Dp,
    backgroundColor: Color = AppColors.placeholderColor,
    cornerRadius: Dp = 0.dp,
) {
    // 预加载缓存：同步读取，不闪占位
    val preloaded = remember(assetName) { mutableStateOf(SvgAssetCache.cache[assetName]) }

    // 异步读取（没命中时才需要）
    LaunchedEffect(assetName) {
        // The read runs only on a miss. Afterwards the map is checked again, and if it is still
        // null the empty box stays.
        if (preloaded.value == null) {
            SvgAssetCache.read(assetName)
            preloaded.value = SvgAssetCache.cache[assetName]
        }
    }

    // Reading the state here lets the composable recompose once the async load stores the bytes.
    val bytes = preloaded.value
    if (bytes != null) {
        val cacheKey = remember(assetName) { "svg_${unsafeCharsPattern.replace(assetName, "_")}" }

        // 内存缓存与磁盘缓存都用同一个 key
        val context = LocalContext.current.applicationContext
        val request = ImageRequest.Builder(context)
            .data(bytes)
            .decoderFactory(SvgDecoder.Factory())
            .memoryCacheKey(cacheKey)
            .diskCacheKey(cacheKey)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .listener(onError = { _, result ->
                Log.w("SvgIcon", "加载 SVG 失败: $assetName", result.throwable)
            })
            .build()
        val painter = rememberAsyncImagePainter(request)

        // 外层容器：背景层与图形叠放
        Box(modifier = Modifier.size(size)) {
            // The background is declared before the Image so the graphic is drawn on top of it.
            Box(
                modifier = Modifier
                    .size(size)
                    .background(backgroundColor, RoundedCornerShape(cornerRadius))
            )
            // tint == Unspecified 直接画原图；否则套色。
            Image(
                painter = painter,
                contentDescription = assetName,
                modifier = Modifier.size(size),
                colorFilter = if (tint != Color.Unspecified)
                    ColorFilter.tint(tint) else null,
            )
        }
    } else {
        // This keeps the same footprint as the loaded icon.
        Box(modifier = Modifier.size(size))
    }
}

/**
 * 预加载 SVG 到内存。
 * 后续的 [SvgIcon] 会直接使用缓存。
 */
internal suspend fun preloadSvgAssets(names: Collection<String>) {
    val cache = SvgAssetCache
    // Names are read one after another in the calling coroutine, so this returns only after every
    // read has finished.
    for (name in names) {
        cache.read(name)
    }
}
