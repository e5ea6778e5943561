package cn.fendemex.app.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.Localization

/**
 * Action buttons of the version update dialog (its confirm slot): the app-store and download
 * buttons, or the download progress while downloading, then one text button.
 */
class VersionUpdateActions(
    val isDownloading: Boolean,
    val onUpdateClick: () -> Unit,
    val onIgnoreClick: () -> Unit,
    val isForced: Boolean,
    val onSecondaryClick: () -> Unit,
    val onDismiss: () -> Unit,
    val progress: Float,
) {
    @Composable
    operator fun invoke() {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // While downloading no store or download button is shown; the disabled button only
                // reports progress.
                if (isDownloading) {
                    // Disabled button that only shows the progress
                    Button(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        enabled = false,
                    ) {
                        // Truncates rather than rounds, so 0.999 shows 99%.
                        Text("${(progress * 100).toInt()}%")
                    }
                } else {
                    Button(
                        onClick = onUpdateClick,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    ) { Text(Localization.translate("common.update_via_market")) }
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = onIgnoreClick,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    ) { Text(Localization.translate("common.update_download")) }
                }
                // This gap appears in both modes, because one text button always follows.
                Spacer(modifier = Modifier.height(8.dp))
                // The two branches cover every case, so exactly one of exit or ignore is shown:
                // a forced update can only be left by exiting the app.
                when {
                    isForced ->
                        TextButton(
                            onClick = onSecondaryClick,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        ) { Text(Localization.translate("common.exit_app")) }
                    !isForced ->
                        TextButton(
                            onClick = onDismiss,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        ) { Text(Localization.translate("common.ignore_version")) }
                }
            }
    }
}
