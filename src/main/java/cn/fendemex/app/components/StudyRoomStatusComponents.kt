/*
 * Renders the study room's status chrome with Jetpack Compose: a fixed-ratio score tile, a
 * dot-plus-label showing the session's formatted time, and a top bar of small icon buttons. The
 * top bar embeds the progress label only in full-width mode and reports every button press through
 * one onAction callback with an integer code: 0 for the display toggle, 1 for layout, 2 for
 * minimize and 3 for exit. Exit goes through a confirmation dialog whose open flag lives in
 * remembered local state, so callers receive code 3 only after the user confirms. Of the session
 * state, only formattedTime is read here.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.StudySessionState

/**
 * Score box display component
 */
@Composable
fun ScoreBox(
    score: Int,
    width: Dp,
    fontSize: TextUnit,
    textColor: Color,
    backgroundColor: Color
) {
    // Height is derived from width, so a width of 160.dp gives a 90.dp tall box. Clipping comes
    // before background so the fill is drawn with rounded corners.
    Box(
        modifier = Modifier
            .size(width, width * 0.5625f)  // 16:9 ratio (height = width * 9/16)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // With one line and an ellipsis, a score too wide for the box is truncated instead of
        // wrapping into a taller box.
        Text(
            text = score.toString(),
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Study session progress status component
 * Displays the localized in-progress label followed by the formatted session time
 */
@Composable
fun StudyProgressStatus(
    state: StudySessionState,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to this outer row; the dot and spacer keep fixed
    // sizes.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Indicator dot
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(AppColors.StatusIndicator)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Label and time are joined by a colon with no space, so a label L and time T render as
        // "L:T".
        Text(
            text = "${Localization.translate("common.in_progress")}:${state.formattedTime}",
            color = AppColors.StatusText,
            fontSize = 14.sp
        )
    }
}

/**
 * Study Room top progress bar
 */
@Composable
fun StudyTopProgressBar(
    state: StudySessionState,
    modifier: Modifier,
    fillWidth: Boolean,
    showCloseButton: Boolean,
    showIconButton: Boolean,
    isActive: Boolean,
    showSecondButton: Boolean,
    onAction: (Int) -> Unit
) {
    // In full-width mode the row spans the width and SpaceBetween puts the status at the start and
    // the buttons at the end. Otherwise only the buttons are shown, packed at the end of whatever
    // width the modifier gives.
    Row(
        modifier = if (fillWidth) modifier.fillMaxWidth() else modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (fillWidth) Arrangement.SpaceBetween else Arrangement.End
    ) {
        // Show progress when in full-width mode
        if (fillWidth) {
            // No modifier is passed, so the status takes only its intrinsic width.
            StudyProgressStatus(state = state)
        }

        // Action button group
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Display mode button
            if (showIconButton) {
                // The button only emits code 0; the icon switches only when the caller passes a
                // new isActive.
                IconButton(
                    onClick = { onAction(0) },
                    modifier = Modifier.size(32.dp)
                ) {
                    // Visibility is shown when isActive is true and VisibilityOff when it is
                    // false.
                    Icon(
                        if (isActive) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = "Switch display",
                        tint = AppColors.StatusText,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            // Layout button
            if (showSecondButton) {
                IconButton(
                    onClick = { onAction(1) },
                    modifier = Modifier.size(32.dp)
                ) {
                    // This icon does not change with any state.
                    Icon(
                        Icons.Outlined.Image,
                        contentDescription = "Switch layout",
                        tint = AppColors.StatusText,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            // Minimize button
            IconButton(
                onClick = { onAction(2) },
                modifier = Modifier.size(32.dp)
            ) {
                // The minimize button has no show flag, so it appears in every configuration and
                // always emits code 2.
                Icon(
                    Icons.Filled.KeyboardArrowDown,
                    contentDescription = "Minimize",
                    tint = AppColors.StatusText,
                    modifier = Modifier.size(20.dp)
                )
            }

            // Exit button with confirmation dialog
            if (showCloseButton) {
                // Because this state is remembered inside the showCloseButton branch, it leaves
                // composition when the flag turns false. An open dialog is then discarded and
                // starts closed when the button returns.
                var showDialog by remember { mutableStateOf(false) }
                // Pressing exit only opens the dialog; nothing is reported to onAction yet.
                IconButton(
                    onClick = { showDialog = true },
                    modifier = Modifier.size(32.dp)
                ) {
                    Icon(
                        Icons.Filled.ExitToApp,
                        contentDescription = "Exit",
                        tint = AppColors.StatusText,
                        modifier = Modifier.size(20.dp)
                    )
                }

                if (showDialog) {
                    // Tapping outside, pressing back or choosing Cancel only closes the dialog.
                    // Confirm hides the dialog first and then emits code 3, so the dialog is
                    // already closed whatever the callback does.
                    AlertDialog(
                        onDismissRequest = { showDialog = false },
                        title = { Text(Localization.translate("common.close_confirm_title")) },
                        text = { Text(Localization.translate("common.close_confirm_msg")) },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    showDialog = false
                                    onAction(3)
                                }
                            ) { Text(Localization.translate("common.confirm")) }
                        },
                        dismissButton = {
                            TextButton(onClick = { showDialog = false }) { Text(Localization.translate("common.cancel")) }
                        }
                    )
                }
            }
        }
    }
}
