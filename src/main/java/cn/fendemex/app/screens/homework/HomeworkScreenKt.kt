/*
 * Builds the homework screen: a gradient overlay and a top bar with an empty title, above a
 * scrolling list of six feature cards. HomeworkScreen layers the overlay behind a column that
 * holds the bar and HomeworkContent. HomeworkContent turns localized titles and hints into card
 * data and draws each item through FeatureCard. Each card gets a click lambda that picks one of
 * the screen's callbacks from its list position. The only state kept across recompositions is each
 * card's remembered interaction source.
 */
@file:JvmName("HomeworkScreenKt")

package cn.fendemex.app.screens.homework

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.CommonWidgets
import cn.fendemex.app.components.SvgIcon

/**
 * Draws one card with a fixed height of 90 dp: a tinted circle holding the icon, then the title
 * and description to its right. The caller's modifier comes first in the chain, so its padding
 * sits outside the colored background. With the list's 5 dp vertical padding, neighbouring cards
 * show a 10 dp gap.
 */
@Composable
private fun FeatureCard(item: FeatureItem, onClick: () -> Unit, modifier: Modifier) {
    // Remembered so the same source survives recomposition. Because the clickable gets indication
    // = null, a tap shows no ripple or pressed highlight.
    val interactionSource = remember { MutableInteractionSource() }
    val cardModifier = modifier
        .height(90.dp)
        .background(item.color, RoundedCornerShape(12.dp))
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)

    Box(modifier = cardModifier, contentAlignment = Alignment.TopStart) {
        // The text column below takes weight 1f and so fills the leftover width. That leaves
        // Arrangement.Center no free space to share out, so the content starts at the 6 dp left
        // padding.
        Row(modifier = Modifier.padding(6.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // Circle icon background with SVG icon
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(item.iconColor.copy(alpha = 0.1f), RoundedCornerShape(30.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The 20 dp icon sits centered in the 40 dp circle, leaving 10 dp on each side.
                // The circle is tinted with the same icon color at 10% alpha.
                SvgIcon(item.iconName, item.iconColor, 20.dp)
            }
            
            Spacer(modifier = Modifier.width(6.dp))
            
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.weight(1f)
            ) {
                // The line limits keep the text inside the fixed 90 dp height: one title line plus
                // at most two description lines.
                Text(item.title, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.titleMedium)
                Text(item.description, color = AppColors.TextSecondary, maxLines = 2, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 2.dp))
            }
        }
    }
}

@Composable
fun HomeworkContent(kind: ()->Unit, onFirst: ()->Unit, onSecond: ()->Unit, onThird: ()->Unit, onFourth: ()->Unit, onFifth: ()->Unit, onSixth: ()->Unit) {
    // Two cards (one-to-many and word study) use this shared accent for their icons instead of an
    // accent of their own.
    val primary = AppColors.SharedFeatureAccent
    // The list is not remembered, so it is rebuilt on every recomposition and each translation is
    // looked up again.
    val features = listOf(
        FeatureItem(
            title = Localization.translate("home_work.homework_check"),
            description = Localization.translate("home_work.homework_check_hint"),
            color = AppColors.HomeworkCheckBackground,
            iconName = "icon_camera",
            iconColor = AppColors.HomeworkCheckAccent
        ),
        FeatureItem(
            title = Localization.translate("home_work.error_notebook"),
            description = Localization.translate("home_work.error_notebook_hint"),
            color = AppColors.ErrorNotebookBackground,
            iconName = "icon_cuotiben",
            iconColor = AppColors.ErrorNotebookAccent
        ),
        FeatureItem(
            title = Localization.translate("home_work.homework_correction"),
            description = Localization.translate("home_work.homework_correction_hint"),
            color = AppColors.CorrectionBackground,
            iconName = "icon_book",
            iconColor = AppColors.CorrectionAccent
        ),
        FeatureItem(
            title = Localization.translate("home_work.one_to_many"),
            description = Localization.translate("home_work.one_to_many_hint"),
            color = AppColors.OneToManyBackground,
            iconName = "icon_zujuan",
            iconColor = primary
        ),
        FeatureItem(
            title = Localization.translate("home_work.intelligent_paper"),
            description = Localization.translate("home_work.intelligent_paper_hint"),
            color = AppColors.IntelligentPaperBackground,
            iconName = "icon_zujuan",
            iconColor = AppColors.IntelligentPaperAccent
        ),
        FeatureItem(
            title = Localization.translate("home_work.word_study"),
            description = Localization.translate("home_work.word_study_hint"),
            color = AppColors.WordStudyBackground,
            iconName = "icon_book",
            iconColor = primary
        )
    )
    
    // Cards are emitted by count and fetched by index, so the index given to each item is also the
    // position that the tap routing below uses.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Feature cards in vertical layout
        items(features.size) { index ->
            FeatureCard(item = features[index], onClick = {
                when(index) {
                    // Taps route by list position, not by card, so reordering the features list
                    // changes which callback each card fires. Positions 0 to 5 call the first six
                    // callbacks in order (kind, then onFirst to onFifth), the order of
                    // HomeworkContentSimple. An index with no branch does nothing on tap.
                    0 -> kind()
                    1 -> onFirst()
                    2 -> onSecond()
                    3 -> onThird()
                    4 -> onFourth()
                    5 -> onFifth()
                }
            }, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 5.dp))
        }
    }
}

/**
 * Top-level screen entry. It adds the background layer and top bar, then hands every callback to
 * HomeworkContent.
 */
@Composable
fun HomeworkScreen(kind: ()->Unit, onFirst: ()->Unit, onSecond: ()->Unit, onThird: ()->Unit, onFourth: ()->Unit, onFifth: ()->Unit, onSixth: ()->Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Drawn first inside the Box, so the Column emitted after it paints on top. The overlay
        // starts 48 dp below the top edge.
        CommonWidgets.GradientOverlay(modifier = Modifier.align(Alignment.TopStart).padding(top = 48.dp))
        
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The bar gets an empty title, so it shows no heading text.
            CommonWidgets.GradientTopBar(title = "")
            // The callbacks are forwarded in the same order they were received, so each position
            // keeps the meaning given in HomeworkContent.
            HomeworkContent(kind, onFirst, onSecond, onThird, onFourth, onFifth, onSixth)
        }
    }
}
