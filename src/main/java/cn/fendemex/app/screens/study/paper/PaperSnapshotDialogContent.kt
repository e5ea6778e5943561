/*
 * Shows a paper snapshot full screen, where the user can zoom and pan it, with a toolbar to close,
 * reset the view and, in host views, toggle pointer mode. All view state is owned by the caller
 * and passed in as state holders: zoom, offset, the pointer toggle, the load and failure flags,
 * and the retry counter. Gestures write zoomScale and offset, and a graphicsLayer reads them. The
 * image-load callbacks set the flags that decide between the spinner, the error panel and the
 * pointer overlay. Retry bumps retryKey, which rebuilds the image request.
 */
package cn.fendemex.app.screens.study.paper

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import coil.compose.AsyncImage

@Composable
internal fun PaperSnapshotDialogContent(
    snapshot: PaperSnapshot,
    pointerHint: MutableState<Boolean>,
    zoomScale: MutableFloatState,
    offset: MutableState<Offset>,
    onDismiss: () -> Unit,
    session: PaperBoardSession,
    context: Context,
    imageLoaded: MutableState<Boolean>,
    imageFailed: MutableState<Boolean>,
    page: PaperSource,
    retryKey: MutableIntState
) {
    Surface(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        // The toolbar, hint text and image area are stacked, and weight(1f) gives the image area
        // all remaining height.
        Column(Modifier.fillMaxSize().padding(8.dp)) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextButton(onClick = onDismiss) { Text(Localization.translate("dialog.close")) }
                // A scale of 1 with a zero offset is the identity transform for the graphicsLayer
                // below.
                TextButton(onClick = { zoomScale.floatValue = 1f; offset.value = Offset.Zero }) {
                    Text(Localization.translate("paper_board.reset_zoom"))
                }
                // The pointer chip appears only for host views, and toggling it also resets zoom
                // and offset.
                if (session.hostView) {
                    FilterChip(
                        selected = pointerHint.value,
                        onClick = { pointerHint.value = !pointerHint.value; zoomScale.floatValue = 1f; offset.value = Offset.Zero },
                        label = { Text(Localization.translate("paper_board.exit_pointer")) }
                    )
                }
            }
            Text(
                text = Localization.translate(if (pointerHint.value) "paper_board.pointer_hint" else "paper_board.zoom_hint"),
                style = MaterialTheme.typography.bodySmall
            )
            Box(
                Modifier.weight(1f).fillMaxWidth()
                    .clipToBounds()
                    .background(Color(0xFFEEEEEE))
                    .pointerInput(pointerHint.value, snapshot.id) {
                        if (pointerHint.value) return@pointerInput
                        // The scale is multiplied, not replaced: at 2 with a pinch factor of 1.5
                        // it becomes 3. Each pan delta is added to the offset.
                        detectTransformGestures { _, pan, zoom, _ ->
                            zoomScale.floatValue = zoomScale.floatValue * zoom
                            offset.value += pan
                        }
                    }
            ) {
                Box(
                    Modifier.fillMaxSize().graphicsLayer {
                        scaleX = zoomScale.floatValue
                        scaleY = zoomScale.floatValue
                        translationX = offset.value.x
                        translationY = offset.value.y
                        clip = true
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // retryKey forces a fresh request after a failed load
                    key(snapshot.id, retryKey.intValue) {
                        // Size.ORIGINAL makes Coil decode the image at its full dimensions rather
                        // than the view size, so zooming in keeps detail.
                        val request = coil.request.ImageRequest.Builder(context)
                            .data(snapshot.url)
                            .size(coil.size.Size.ORIGINAL)
                            .build()
                        AsyncImage(
                            model = request,
                            contentDescription = Localization.translate("paper_board.snapshot_description"),
                            modifier = Modifier.fillMaxSize(),
                            onSuccess = { imageLoaded.value = true; imageFailed.value = false },
                            onError = { imageFailed.value = true; imageLoaded.value = false },
                            contentScale = ContentScale.Fit
                        )
                    }
                    // The overlay is drawn only after a successful load and is given the
                    // snapshot's own width and height.
                    if (imageLoaded.value) {
                        PaperPointerOverlay(session, page, snapshot.id, snapshot.width, snapshot.height, pointerHint.value)
                    }
                }
                // The spinner shows while neither flag is set, which is before the first result
                // and again after Retry clears the failure.
                if (!imageLoaded.value && !imageFailed.value) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
                if (imageFailed.value) Column(
                    Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(Localization.translate("paper_board.image_failed"))
                    // Clearing imageFailed brings the spinner back. Incrementing retryKey changes
                    // the key block above, so a new request and AsyncImage are created.
                    TextButton(onClick = { imageFailed.value = false; retryKey.intValue++ }) {
                        Text(Localization.translate("common.retry"))
                    }
                }
            }
        }
    }
}
