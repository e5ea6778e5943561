/*
 * Renders one of two composable bodies, chosen by an integer kind, from five untyped slots that
 * are cast each time the object is invoked. For kind 0 the slots go straight through, in order, to
 * MyClassroomSection. Any other kind reads them as a rank, a user, a list, a text and a point
 * count, and lays them out as one horizontal row. The casts run during composition, so the caller
 * must fill each slot with the type the chosen branch expects or the cast throws.
 */
package cn.fendemex.app.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.MyClassroomSection
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.User
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState

// kind 0: classroom section list item; otherwise: row of the personal ranking card
class HomeSectionLambda2(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) {
    /**
     * Called like a composable function. Kind is fixed per instance, so every recomposition of a
     * given object takes the same branch.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            // The slot order must match MyClassroomSection's parameter order. A value of the wrong
            // class in the first three slots throws ClassCastException here.
            0 -> MyClassroomSection(
                first as AppState,
                second as ClassroomState,
                third as ClassState,
                fourth as (ClassroomItem) -> Unit,
                fifth as suspend (Int) -> Int?,
            )
            else -> {
                // Every slot is cast to a nullable type, so null is accepted everywhere and
                // handled by the fallbacks below. The list's elements are never read; only whether
                // it is null matters.
                val rank = first as Int?
                val avatarUser = second as User?
                val authorDisplay = third as List<*>?
                val bestSenderUidText = fourth as String?
                val point = fifth as Int?
                Row(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fixed 36dp box keeps the rank column the same width whatever the digit
                    // count, so rows line up.
                    Box(
                        modifier = Modifier.size(36.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null rank shows "--" at 14sp instead of the 16sp used for a real
                        // number, such as "3". A very long rank is cut to one line with an
                        // ellipsis.
                        Text(
                            text = rank?.toString() ?: "--",
                            color = AppColors.TextPrimary,
                            fontSize = if (rank != null) 16.sp else 14.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // Weight 1f gives this inner row all the width left after the 36dp rank box.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Spacer(Modifier.width(12.dp))
                        // Falls back to a fixed default image address when the user or its avatar
                        // is null. The image is cropped into a 42dp circle over the avatar
                        // background color.
                        PlatformNetworkImage(
                            avatarUser?.avatar ?: "https://images.example/avatar/default.png",
                            "\u7528\u6237\u5934\u50cf",
                            Modifier
                                .size(42.dp)
                                .clip(CircleShape)
                                .background(AppColors.AvatarBackground),
                            ContentScale.Crop,
                        )
                        Spacer(Modifier.width(12.dp))
                        // The weighted texts in this row split the width left after the image and
                        // spacers equally between them.
                        Text(
                            text = Localization.translate("rank.my"),
                            modifier = Modifier.weight(1f),
                            color = AppColors.TextPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.width(12.dp))
                        // When the list is null, the sender column and its spacer are skipped. The
                        // two remaining weighted texts then take halves of the width instead of
                        // thirds.
                        if (authorDisplay != null) {
                            Text(
                                text = bestSenderUidText ?: "--",
                                modifier = Modifier.weight(1f),
                                color = AppColors.TextPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(Modifier.width(12.dp))
                        }
                        // A null point count shows as 0, so null gives "0" followed by the
                        // translated rank.point text.
                        Text(
                            text = "${point ?: 0}${Localization.translate("rank.point")}",
                            modifier = Modifier.weight(1f),
                            color = AppColors.TextPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }

}
