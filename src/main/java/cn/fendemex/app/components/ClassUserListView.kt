package cn.fendemex.app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.model.UserGroupVerbose

/**
 * Shows the member list in a dialog. All closing goes through onDismiss.
 */
@Composable
fun ClassUserListView(
    members: List<UserGroupVerbose>,
    classCode: String,
    className: String?,
    title: String?,
    emptyText: String?,
    onDismiss: () -> Unit,
) {
    // Back press and outside tap both call onDismiss. The caller must remove the dialog there, or
    // it stays open.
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


@Composable
fun MemberItem(verbose: UserGroupVerbose) {
    // remember keeps one TimeUtils per item across recompositions.
    val timeUtils = remember { TimeUtils() }

    Column(
        modifier = Modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null avatar falls back to the fixed default URL, but an empty string is passed through
        // as is. A 16dp corner on a 32dp box makes it a circle.
        PlatformNetworkImage(
            url = verbose.avatar ?: "https://cdn.avatar.example/image/default.png",
            description = "用户头像",
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
        )

        // A null username is masked as an empty string. The text stays on one line, at most 60dp
        // wide, and ends with an ellipsis.
        Text(
            text = timeUtils.maskPhoneNumber(verbose.username ?: ""),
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
