/*
 * Shows a class's members in a dialog that closes on back press, an outside tap or the close icon,
 * all of which call the same onDismiss. ClassUserListView only wraps ClassUserListContent in a
 * Dialog. The content shows a header, an optional class code, and then either an empty message or
 * a wrapping grid with one MemberItem per entry in members. Members are shown in the order given,
 * with no sorting or de-duplication.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.model.UserGroupVerbose

@Composable
fun ClassUserListView(
    members: List<UserGroupVerbose>,
    classCode: String,
    className: String?,
    title: String?,
    emptyText: String?,
    onDismiss: () -> Unit,
) {
    // Every way of dismissing ends in onDismiss. Nothing here hides the dialog, so the caller must
    // stop composing it in that callback.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        ClassUserListContent(
            members = members,
            classCode = classCode,
            className = className,
            title = title,
            emptyText = emptyText,
            onDismiss = onDismiss,
        )
    }
}

/**
 * The dialog's card: the title (the class name when no title is given) with a close icon, the
 * class code when there is one, then the members, or emptyText when there are none.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ClassUserListContent(
    members: List<UserGroupVerbose>,
    classCode: String,
    className: String?,
    title: String?,
    emptyText: String?,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The header uses title, then className, then the localized default; for example, a
            // null title with className "3A" shows "3A". weight(1f) leaves room for the close
            // icon, and long text is cut off with an ellipsis.
            Text(
                text = title ?: className ?: Localization.translate("user.class_user_list_dialog_title"),
                color = AppColors.text,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, "关闭", tint = AppColors.iconTint)
            }
        }
        // An empty code hides this line entirely instead of leaving a blank gap.
        if (classCode.isNotEmpty()) {
            Text(text = classCode, color = AppColors.HintText, fontSize = 12.sp)
        }
        // When there are no members, a null emptyText still renders an empty Text, and it keeps
        // its 16dp vertical padding.
        if (members.isEmpty()) {
            Text(
                text = emptyText ?: "",
                color = AppColors.HintText,
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        } else {
            // FlowRow moves cells onto a new line when the card's width runs out.
            FlowRow(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                members.forEach { MemberItem(it) }
            }
        }
    }
}

@Composable
fun MemberItem(verbose: UserGroupVerbose) {
    val timeUtils = remember { TimeUtils() }

    Column(
        modifier = Modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null avatar falls back to a fixed default image. The 32dp square clipped with 16dp
        // corners gives a circle, and Crop fills it without letterboxing.
        PlatformNetworkImage(
            url = verbose.avatar ?: "https://cdn.avatar.example/image/default.png",
            contentDescription = "用户头像",
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
        )

        // A null username becomes an empty string before masking. softWrap = false and the 60dp
        // cap keep every label on one line so cells stay compact.
        Text(
            text = TimeUtils.maskPhoneNumber(verbose.username ?: ""),
            color = AppColors.x1,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            modifier = Modifier
                .padding(top = 4.dp)
                .widthIn(max = 60.dp),
        )
    }
}
