/*
 * Builds the agent screen: a gradient backdrop, with a top bar above AgentChat, whose trailing
 * content lambda shows the opening card. It also builds a smaller home entry card. Both cards read
 * their title and prompt from the same Localization keys, so editing those entries changes both
 * cards.
 */
package cn.fendemex.app.screens.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppBase
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.CommonWidgets
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.app.Localization
import com.google.android.gms.internal.mlkit_vision_common.x6_2

/**
 * Intro card. All four texts come from Localization keys, so wording changes belong there.
 */
@Composable
fun AgentOpeningCard() {
    // clip comes before background so the translucent fill follows the 16dp corners. The padding
    // after the background is inner spacing around the texts.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(AppColors.CardBackground.copy(alpha = 0.92f))
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = Localization.translate("agent.opening_title"),
            color = AppColors.TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = Localization.translate("agent.opening_body"),
            color = AppColors.TextSecondary,
            fontSize = 15.sp,
            lineHeight = 23.sp,
            modifier = Modifier.padding(top = 10.dp)
        )
        // Only the prompt line uses the Primary color, which sets it apart from the body text
        // above it.
        Text(
            text = Localization.translate("agent.opening_prompt"),
            color = AppColors.Primary,
            fontSize = 15.sp,
            lineHeight = 23.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 12.dp)
        )
        Text(
            text = Localization.translate("agent.opening_pronunciation"),
            color = AppColors.TextPrimary,
            fontSize = 14.sp,
            lineHeight = 21.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * Screen shell: a top bar above the chat, both over a gradient. onSend draws the chat background
 * for the given AppBase (the route passes the shared background lambda); modifier is unused.
 */
@Composable
fun AgentScreenContent(
    state: AgentChatState,
    modifier: Modifier?,
    onSend: @Composable (AppBase) -> Unit
) {
    // The value is null whenever x6_2.a or its currentUser is null, because every step is a safe
    // call. The result is passed to AgentChat as bottomInset.
    val currentUserId = x6_2.a?.currentUser?.id
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The overlay is declared first in the Box, so it is drawn beneath the Column that
        // follows.
        CommonWidgets.GradientOverlay(modifier = Modifier.align(Alignment.TopStart))
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar is measured first, so the chat's fillMaxSize takes only the height left
            // below it.
            CommonWidgets.GradientTopBar(
                title = Localization.translate("agent.title"),
                description = Localization.translate("agent.disclaimer")
            )
            // There is no top padding, so the chat starts right under the bar. onSend goes through
            // unchanged as logo, and the trailing lambda gives AgentOpeningCard as AgentChat's
            // content.
            AgentChat(
                state = state,
                bottomInset = currentUserId,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                logo = onSend
            ) {
                AgentOpeningCard()
            }
        }
    }
}

/**
 * The home's entry card for students: the agent's greeting and a prompt, pointing to the agent
 * tab. appState is not read.
 */
@Composable
fun AgentEntryCard(appState: cn.fendemex.app.viewmodel.AppState) {
    // Padding before clip acts as an outer margin, so the rounded card is inset 16dp from the
    // sides and 8dp vertically. Padding after background is inner spacing. Unlike
    // AgentOpeningCard, this card uses smaller text and omits the body and pronunciation lines.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.CardBackground.copy(alpha = 0.92f))
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = Localization.translate("agent.opening_title"),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = Localization.translate("agent.opening_prompt"),
            color = AppColors.Primary,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}
