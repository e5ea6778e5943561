package cn.fendemex.app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage

/**
 * A network image loaded by Coil. contentScale defaults to Crop. (The Kotlin form of
 * PlatformImageKt.java, which Kotlin callers can't call as a composable; same JVM signatures.)
 */
@Composable
fun PlatformNetworkImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}

/**
 * A network image with its own content while loading and on failure; no loading slot when
 * loading is null, TopStart alignment by default.
 */
@Composable
fun PlatformNetworkImageWithStates(
    url: String,
    contentDescription: String?,
    modifier: Modifier,
    contentScale: ContentScale,
    alignment: Alignment = Alignment.TopStart,
    loading: (@Composable () -> Unit)? = null,
    error: (@Composable () -> Unit)?,
) {
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        loading = loading?.let { content -> { content() } },
        error = error?.let { content -> { content() } },
        alignment = alignment,
        contentScale = contentScale,
    )
}
