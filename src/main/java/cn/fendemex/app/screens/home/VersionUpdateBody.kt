/*
 * Lays out the body of the version update dialog: the new version number, a height-capped
 * scrollable list of changelog lines, and, only while a download runs, a percentage label above a
 * linear progress bar. The caller builds it with the version info, download flag and progress,
 * then calls it like a composable. It keeps no state of its own, so each recomposition shows
 * exactly the values it was constructed with.
 */
package cn.fendemex.app.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import versionupdate.VersionInfo

class VersionUpdateBody(
    val updateInfo: VersionInfo,
    val isDownloading: Boolean,
    val progress: Float,
) {
    @Composable
    operator fun invoke() {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = Localization.translate("common.latest_version") + ": " + updateInfo.version,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
                Text(
                    text = Localization.translate("common.update_log") + ":",
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 4.dp),
                )
                // Capping the height at 150dp makes a long changelog scroll inside the LazyColumn
                // instead of stretching the column and pushing the download section down.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 150.dp),
                ) {
                    LazyColumn {
                        // Items are emitted by index over logItems; an empty list renders no rows
                        // and leaves only the heading.
                        items(updateInfo.logItems.size) { index ->
                            val item = updateInfo.logItems[index]
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = "• ",
                                )
                                // weight(1f) gives the entry the rest of the row's width, so
                                // wrapped lines stay indented to the right of the bullet.
                                Text(
                                    text = item,
                                    modifier = Modifier.weight(1f),
                                )
                            }
                        }
                    }
                }
                if (isDownloading) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // toInt truncates, so a progress of 0.457 reads "45%". This matches the
                    // disabled button in VersionUpdateActions, so both show the same number.
                    Text(
                        text =
                            Localization.translate("common.downloading") +
                                " ${(progress * 100).toInt()}%",
                        color = AppColors.A1,
                        fontSize = 13.sp,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The same fraction drives the bar; values outside 0 to 1 would not map to a
                    // sensible fill.
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier.fillMaxWidth().height(4.dp),
                    )
                }
            }
    }
}
