/*
 * Builds one lazy-list item for a user screen. It stacks three section cards, an invite block and
 * a customer-service row, with fixed-height spacers between them. The class is itself a function
 * of (LazyItemScope, Composer, Int), so a lazy list can call it directly, and invoke passes those
 * three arguments to the stored composable content. Every callback and state object comes in
 * through the constructor and is only read here. Taps just call the matching callback. The first
 * card appears only when userRole equals 8. A null role or any other value skips that card, but
 * the 12dp spacer after it is still emitted.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState

/**
 * Follow, fans, collect, history, order, wallet and settings callbacks all go to the menu card.
 * onInviteClick goes to the invite button. onShareClick is wired to the customer-service row, not
 * to the invite button.
 */
class InviteFriendsItem(
    val userRole: Int?,
    val onShareClick: () -> Unit,
    val appState: AppState,
    val classState: ClassState,
    val classContent: suspend (ClassVerbose) -> Unit,
    val classroomState: ClassroomState,
    val onFollowClick: () -> Unit,
    val onFansClick: () -> Unit,
    val onCollectClick: () -> Unit,
    val onHistoryClick: () -> Unit,
    val onOrderClick: () -> Unit,
    val onWalletClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onInviteClick: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    // 邀请好友 + 分享
    private val content: @Composable LazyItemScope.() -> Unit = {
        // 仅 role 为 8 时显示该模块
        if (userRole == 8) {
            // The card body is wrapped with rememberComposableLambda under the fixed key 286076214
            // with tracking on. classContent is passed as a two-argument function, which matches
            // how a one-parameter suspend function is called on the JVM: its argument plus a
            // continuation.
            SectionCard(
                AppColors.shareSectionColor,
                rememberComposableLambda(286076214, true, ScreenContentLambda(appState, classState, classContent as Function2<Any?, Any?, Any?>)).asContent()
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        SectionCard(
            AppColors.classroomSectionColor,
            { ComposableContentLambda(6, appState, classroomState)() }
        )

        Spacer(modifier = Modifier.height(12.dp))

        SectionCard(
            AppColors.menuSectionColor,
            rememberComposableLambda(
                -197285870,
                true,
                UserScreenContentLambda(
                    onFollowClick,
                    onFansClick,
                    onCollectClick,
                    onHistoryClick,
                    onOrderClick,
                    onWalletClick,
                    onSettingsClick
                )
            ).asContent()
        )

        // 邀请好友区域
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(12.dp))
                .padding(16.dp)
        ) {
            // 标题
            val titleText = Localization.translate("share.invite_friends_title")
            // The title is centered across the full card width, and its 8dp bottom padding
            // separates it from the slogan.
            Text(
                text = titleText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            )
            // 口号
            val sloganText = Localization.translate("share.invite_friends_slogan1")
            // The 20dp bottom padding here is the gap between the slogan and the invite button.
            Text(
                text = sloganText,
                fontSize = 14.sp,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp)
            )
            // 立即邀请按钮
            val boundFunc: () -> Unit = {
                onInviteClick()
            }
            // The button is full width and 48dp tall. Its 24dp corner radius is half that height,
            // so both ends are fully round. The content color reuses the card background, so the
            // label takes the card's color on the primary fill.
            Button(
                onClick = boundFunc,
                shape = RoundedCornerShape(24.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    contentColor = AppColors.cardBackground
                )
            ) {
                // The label is translated again each time this button content recomposes, so it
                // follows the current language.
                val inviteText = Localization.translate("share.invite_button")
                // No color is set here, so the text takes the contentColor supplied by the button
                // colors above.
                Text(
                    text = inviteText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // 客服入口
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.cardBackground)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onShareClick() }
                )
                .padding(horizontal = 16.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The enclosing row has no ripple because its indication is null, and its click calls
            // onShareClick. Clipping comes before the background, so both are rounded. This 36dp
            // badge uses primary at 10% alpha.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(AppColors.primary.copy(alpha = 0.1f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                // A 20dp icon centered in the 36dp badge leaves (36 - 20) / 2 = 8dp on each side.
                SvgIcon("icon_chat", AppColors.primary, 20.dp)
            }
            // This leaves a 12dp gap between the badge and the label.
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the label all the row width left over, which pushes the arrow to
            // the right edge.
            Text(
                text = Localization.translate("customer_service.title"),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // This trailing 18dp arrow uses the secondary text color.
            SvgIcon("icon_arrow_right_line", AppColors.textSecondary, 18.dp)
        }

        Spacer(modifier = Modifier.height(12.dp))
    }

    // Runs the composable content with the composer handed in by the lazy list.
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // content is a composable extension lambda. Here it is viewed through erased as a plain
        // function of the scope, the composer and the changed flags, then called with the values
        // this item received.
        @Suppress("UNCHECKED_CAST")
        erased<(LazyItemScope, Composer, Int) -> Unit>(content).invoke(scope, composer, changed)
    }
}
