/*
 * Renders a card showing one or two classmates and a grid of group members, with a close button,
 * from six untyped captured values chosen by a branch number. invoke casts the slots to concrete
 * types. It then composes an outer Box holding a height-capped Column, with a row carrying the
 * close button layered over it. The caller owns the slot order and the dismiss callback, and the
 * card keeps no state beyond the remembered scroll position.
 */
package cn.fendemex.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.model.UserGroupVerbose

// Composable body of the class user list card (branch 0). The paper board toolbar that shared it
// (the other branches) has no caller and stays with the paper board, which is not in the build.
class ComposeBodyLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val branch: Int,
) {
    /**
     * Each branch casts captured0 to captured5 to its own types, so the caller must fill the slots
     * in the matching order. A mismatched slot throws ClassCastException during composition.
     * Branch 0 is the user list card; other values draw nothing.
     */
    @Composable
    operator fun invoke() { when (branch) { 0 -> {
                    // The cast checks only that captured0 is a List, because element types are
                    // erased. A list of another type passes here and fails later, when MemberItem
                    // reads an element.
                    val members = captured0 as List<UserGroupVerbose>
                    // Nullable casts accept null. classmate1Name below is cast to a non-null
                    // String, so a null in captured3 fails at composition.
                    val classmate2Name = captured1 as String?
                    val mate1Avatar = captured2 as String?
                    val classmate1Name = captured3 as String
                    val mate2Avatar = captured4 as String?
                    val onDismiss = captured5 as () -> Unit
                    // Box stacks its children, so the close-button Box composed after the Column
                    // is drawn over the Column's top edge rather than below it.
                    Box(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .background(AppColors.cardColor, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The height stays between 160 and 300 dp. A short list still yields a card at
                // least 160 dp tall, while a long one is capped at 300 dp and the overflow goes to
                // the inner scroll.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(12.dp).heightIn(min = 160.dp, max = 300.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) gives this Column the space left inside the capped parent, and
                    // verticalScroll lets its content exceed that space. The scroll state is
                    // remembered, so the position survives recomposition.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(4.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // ClassMate 1
                        Column(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A null avatar falls back to a fixed default image address, so the
                            // first classmate always shows an image.
                            PlatformNetworkImage(
                                url = mate1Avatar ?: "https://cdn.example/pate/image/1/1763292053295.png",
                                contentDescription = "学长头像",
                                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(20.dp)),
                                contentScale = ContentScale.Crop
                            )
                            Text(
                                classmate1Name,
                                modifier = Modifier.padding(top = 8.dp),
                                color = AppColors.subtextColor,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // ClassMate 2 (if exists)
                        if (!classmate2Name.isNullOrEmpty()) {
                            // Shown only when the second name is non-null and non-empty. An avatar
                            // without a name is ignored, while a name without an avatar uses the
                            // same default image.
                            Column(
                                modifier = Modifier.padding(horizontal = 8.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                PlatformNetworkImage(
                                    url = mate2Avatar ?: "https://cdn.example/pate/image/1/1763292053295.png",
                                    contentDescription = "第二学长头像",
                                    modifier = Modifier.size(40.dp).clip(RoundedCornerShape(20.dp)),
                                    contentScale = ContentScale.Crop
                                )
                                Text(
                                    classmate2Name,
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = AppColors.subtextColor,
                                    fontSize = 12.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                    // Alpha 0 makes the line transparent, so the divider only adds its 8 dp
                    // vertical padding as a gap between the classmates and the members.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = AppColors.subtextColor.copy(alpha = 0f)
                    )
                    // An empty list shows the localized "room.no_members" text in place of any
                    // grid rows.
                    if (members.isEmpty()) {
                        Text(
                            Localization.translate("room.no_members"),
                            modifier = Modifier.padding(16.dp),
                            color = AppColors.subtextColor,
                            fontSize = 14.sp
                        )
                    } else {
                        // Members are laid out four per row: ten members give rows of 4, 4 and 2.
                        // SpaceAround spreads the two in the last row across the full width
                        // instead of packing them to the left.
                        members.chunked(4).forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                rowItems.forEach { member ->
                                    MemberItem(verbose = member)
                                }
                            }
                            // The spacer follows every row, including the last, so the grid ends
                            // with 16 dp of empty space.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    }
                }
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Aligned to TopEnd, the button sits in the card's top-right corner over the
                    // scrolling content. Pressing it only calls onDismiss, so removing the card is
                    // left to the caller.
                    IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd).padding(0.dp)) {
                        Icon(Icons.Default.Close, "关闭", tint = AppColors.subtextColor, modifier = Modifier.size(20.dp))
                    }
                }
            }
        
                }
        
    } }
}
