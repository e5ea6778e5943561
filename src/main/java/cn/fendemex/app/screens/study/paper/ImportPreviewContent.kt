/*
 * Renders a preview screen for importing a paper snapshot: title, warning and hint texts, an
 * optional error, the remote snapshot image filling the leftover height, and an action row.
 * Calling the instance as a composable draws it, and mode 0 re-enters with mode 1 inside a
 * system-bar-padded surface. Image status lives in caller-owned holders: the image callbacks and
 * retry button write loaded, imageFailed and reloadCount, and those values pick spinner, failure
 * text or image, and feed the action row.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import coil.compose.AsyncImage

/**
 * The three mutable holders belong to the caller, so status written here persists across
 * recompositions and is visible to whoever created them.
 */
internal class ImportPreviewContent(
    private val errorMessage: String?,
    private val editable: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val snapshot: PaperSnapshot,
    private val loaded: MutableState<Boolean>,
    private val imageFailed: MutableState<Boolean>,
    private val reloadCount: MutableIntState,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        // Mode 0 wraps the content in a full-screen surface; any other mode draws the content itself.
        if (mode == 0) {
            Surface(Modifier.fillMaxSize().systemBarsPadding()) {
                // Passing the same values with mode 1 makes the inner call take the Column branch;
                // the return below stops the content being drawn a second time outside the
                // surface.
                ImportPreviewContent(
                    errorMessage,
                    editable,
                    onPrimaryAction,
                    onSecondaryAction,
                    snapshot,
                    loaded,
                    imageFailed,
                    reloadCount,
                    1,
                )()
            }
            return
        }
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                Localization.translate("paper_board.import_title"),
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                Localization.translate("paper_board.import_warning"),
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                Localization.translate("paper_board.coauthor_hint"),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The error is run through Localization.translate, so callers pass a key, not display
            // text; null adds no line.
            errorMessage?.let {
                Text(
                    Localization.translate(it),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // The weight gives the image box all height left after the texts and the action row.
            Box(
                Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Changing the snapshot id or reloadCount drops the old AsyncImage and starts a
                // new load, so bumping reloadCount from 0 to 1 re-requests the same url.
                key(snapshot.id, reloadCount.intValue) {
                    AsyncImage(
                        model = snapshot.url,
                        contentDescription = Localization.translate("paper_board.ink_preview"),
                        modifier = Modifier.fillMaxSize(),
                        onSuccess = { loaded.value = true; imageFailed.value = false },
                        onError = { loaded.value = false; imageFailed.value = true },
                        contentScale = ContentScale.Fit,
                    )
                }
                // The spinner shows only while neither callback has reported, that is, both flags
                // are false.
                if (!loaded.value && !imageFailed.value) {
                    CircularProgressIndicator()
                }
                if (imageFailed.value) {
                    Column(Modifier, verticalArrangement = Arrangement.Top) {
                        Text(Localization.translate("paper_board.image_failed"))
                        // Retry bumps reloadCount to re-key the image and clears imageFailed;
                        // since onError already set loaded to false, the spinner returns until the
                        // new load reports.
                        TextButton(
                            onClick = { reloadCount.intValue++; imageFailed.value = false },
                            content = { Text(Localization.translate("paper_board.retry")) },
                        )
                    }
                }
            }
            // The actions get loaded.value, so they can react to whether the preview image
            // succeeded.
            PaperWhiteboardImportActions(
                loaded.value,
                editable,
                onPrimaryAction,
                onSecondaryAction,
            )
        }
    }
}
