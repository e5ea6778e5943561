/*
 * Draws a bottom share sheet over a half-transparent scrim, holding a banner image, translated
 * title and slogan texts, and a row of three share targets. The composable keeps no state of its
 * own and only forwards each tap to one of the four callbacks the caller supplies, so what
 * dismissing or sharing does is up to the caller. Taps on the scrim call onDismiss, while the
 * sheet's own empty click handler consumes taps so they never reach the scrim. Every clickable
 * here passes indication = null, so no ripple is drawn, and each remembers its own
 * MutableInteractionSource so it survives recomposition.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon
import org.jetbrains.compose.resources.painterResource

/**
 * Fills whatever constraints it is given, so the caller decides where and whether it is shown.
 * Each callback is run only from the matching tap, once per tap.
 */
@Composable
fun ShareFriendContent(
    onDismiss: () -> Unit,
    onWeChatClick: () -> Unit,
    onMomentsClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Scrim layer covering the whole area at 50% alpha of AppColors.scrim. BottomCenter pins the
    // sheet to the bottom edge, and the sheet's height comes only from its content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim.copy(alpha = 0.5f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Only dismiss path in this composable. It fires for taps outside the sheet
                // because the sheet's empty clickable stops taps inside it from landing here.
                onDismiss()
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Sheet content; swallows clicks so tapping it does not dismiss
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding is applied after the height, so it is taken out of the 180dp. That leaves
            // 180 − 10 − 16 = 154dp for the image, which ContentScale.Fit scales into without
            // cropping.
            Image(
                painter = painterResource(AppResources.shareBackground),
                contentDescription = "分享背景图",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(top = 10.dp, bottom = 16.dp),
                contentScale = ContentScale.Fit
            )

            // Invite title
            Text(
                text = Localization.translate("share.invite_friends_title"),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textTitle,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Spacers set the vertical rhythm: 8dp between title and slogan, 24dp before the share
            // section, 16dp before the icons.
            Spacer(modifier = Modifier.height(8.dp))

            // Slogan subtitle
            Text(
                text = Localization.translate("share.invite_friends_slogan2"),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textBody,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // This larger gap separates the invitation text from the share section below it.
            Spacer(modifier = Modifier.height(24.dp))

            // "Share to..."
            Text(
                text = Localization.translate("share.share_to_title") + "...",
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                color = AppColors.textLabel,
                fontSize = 14.sp
            )

            // The row below uses spacedBy(40.dp, CenterHorizontally), so the three content-sized
            // columns sit 40dp apart and are centred as a group rather than spread to the edges.
            Spacer(modifier = Modifier.height(16.dp))

            // Share icons row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // WeChat friend
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onWeChatClick() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Size is applied before background, so the circle is exactly 56dp and the
                    // icon is centred inside it.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(AppColors.shareIconBackground, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // A 32dp icon in a 56dp circle leaves (56 − 32) / 2 = 12dp on each side.
                        // Tinting with the surface colour draws it in the sheet's background
                        // colour on the coloured circle.
                        SvgIcon(
                            assetName = "icon_weChat",
                            tint = AppColors.surface,
                            size = 32.dp
                        )
                    }
                    // The clickable sits on the whole Column, so tapping this label also triggers
                    // onWeChatClick.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = Localization.translate("share.share_wechat_friend"),
                        color = AppColors.textBody,
                        fontSize = 12.sp
                    )
                }

                // Moments
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onMomentsClick() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(AppColors.shareIconBackground, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only the asset name, the label key and the callback differ from the
                        // first target.
                        SvgIcon(
                            assetName = "icon_wechatmoments",
                            tint = AppColors.surface,
                            size = 32.dp
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = Localization.translate("share.share_moments"),
                        color = AppColors.textBody,
                        fontSize = 12.sp
                    )
                }

                // More
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onMoreClick() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Uses moreIconBackground instead of shareIconBackground and draws a text
                    // glyph rather than an SvgIcon. This makes it look different from the two
                    // share targets.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(AppColors.moreIconBackground, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The glyph is text, so its size follows the 24sp font size and it is
                        // centred by the Box's contentAlignment.
                        Text(
                            text = "···",
                            color = AppColors.textBody,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = Localization.translate("share.share_more_option"),
                        color = AppColors.textBody,
                        fontSize = 12.sp
                    )
                }
            }

            // Added to the Column's 20dp bottom padding, this leaves 32dp between the labels and
            // the sheet's bottom edge.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
