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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Action buttons of the version update dialog, run as a composable lambda that receives the
 * composer and its change flags.
 */
class VersionUpdateActions(
    val isForced: Boolean,
    val onUpdateClick: () -> Unit,
    val onLaterClick: () -> Unit,
    val showSkipButton: Boolean,
    val onSkipClick: () -> Unit,
    val onIgnoreClick: () -> Unit,
    val downloadProgress: Float,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Runs only when the low two flag bits are not 2; otherwise the composer keeps the earlier
        // output and skips the group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Start and end are both gated on the same check, so trace events stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    1855334279,
                    changed,
                    -1,
                    "cn.fendemex.app.screens.home.VersionUpdateDialog.<anonymous> (HomeContent.kt:357)",
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // In forced mode no update or later button is shown; the disabled button only
                // reports progress.
                if (isForced) {
                    // Disabled button that only shows the progress
                    Button(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        enabled = false,
                    ) {
                        // Truncates rather than rounds, so 0.999 shows 99%.
                        Text("${(downloadProgress * 100).toInt()}%")
                    }
                } else {
                    Button(
                        onClick = onUpdateClick,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        content = HomeContentLambdas.welcomeLambda,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = onLaterClick,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        content = HomeContentLambdas.loginLambda,
                    )
                }
                // This gap appears in both modes, because one text button always follows.
                Spacer(modifier = Modifier.height(8.dp))
                // The two branches cover every case, so exactly one of skip or ignore is shown,
                // forced or not.
                when {
                    showSkipButton ->
                        TextButton(
                            onClick = onSkipClick,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                            content = HomeContentLambdas.settingsLambda,
                        )
                    !showSkipButton ->
                        TextButton(
                            onClick = onIgnoreClick,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                            content = HomeContentLambdas.aboutLambda,
                        )
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
