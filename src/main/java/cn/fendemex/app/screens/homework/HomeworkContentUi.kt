/*
 * Builds the homework menu as six localized FeatureItem entries and draws cards for them in three
 * rows, two, two and one, under a translated header. Each card is a FeatureCard whose press
 * shrinks it through a scale animation tied to its own MutableInteractionSource. A click goes to
 * dispatchSimpleFeature, directly or through dispatchSimpleFeatureDefault. That function logs
 * which feature was chosen, runs the matching callback and catches any Exception it throws.
 */
@file:JvmName("HomeworkContentUi")

package cn.fendemex.app.screens.homework

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon

/**
 * Draws one tappable card: an icon tile on the left, then a title and a description of up to two
 * lines. The caller's modifier comes first in the chain, so a Row weight passed in applies before
 * the height, scale and click modifiers added here.
 */
@Composable
private fun FeatureCard(
    item: FeatureItem,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The source is remembered, so one instance lives across recompositions. The same object goes
    // to clickable, so the presses it reports are the ones observed just below.
    val interactionSource = remember { MutableInteractionSource() }
    // True from touch-down until release or cancel. It drives the scale target, so the card
    // shrinks only while a finger is held on it.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrinks the card slightly while it is pressed
    val animatedScale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1.0f,
        animationSpec = tween(100),
        label = "cardScale"
    )

    // Scale changes only how the card is drawn, not its layout size, so neighbouring cards do not
    // move during the press. Clickable sits outside padding, so the padded margin is also part of
    // the touch area. Indication is null, so the scale is the only visual press feedback.
    Row(
        modifier = modifier
            .heightIn(min = 85.dp)
            .scale(animatedScale)
            .clickable(indication = null, interactionSource = interactionSource, onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The tile is a fixed 36dp square with a rounded background, and the 18dp icon is centred
        // inside it.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(AppColors.x1, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            SvgIcon(
                item.iconName,
                item.iconColor,
                18.dp
            )
        }

        // This 8dp gap plus the 36dp tile leaves the text column the card width minus 44dp, before
        // the 8dp of horizontal padding.
        Spacer(modifier = Modifier.width(8.dp))

        // Weight 1f gives the text all the width left after the tile and spacer, so long titles
        // wrap instead of pushing the tile off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                color = AppColors.N,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp
            )
            // The description stops at two lines and ends in an ellipsis, which keeps cards in one
            // row at similar heights. The 85dp minimum height still applies when the text is
            // short.
            Text(
                text = item.description,
                color = AppColors.K,
                fontSize = 11.sp,
                lineHeight = 14.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}

/**
 * Takes one callback per menu action and forwards card clicks to them through the dispatch
 * functions below.
 */
@Composable
fun HomeworkContentSimple(
    onPhoto: () -> Unit,
    onWrongAnswer: () -> Unit,
    onRecord: () -> Unit,
    onOneToMany: () -> Unit,
    onSmartPaper: () -> Unit,
    onWordStudy: () -> Unit,
    onDismiss: () -> Unit
) {
    // Cards pick their entry by index, with 0 for photo, 1 for wrong answers, 2 for the record, 3
    // for one-to-many, 4 for smart paper and 5 for word study. Reordering this list changes which
    // title appears over which click action. The list is not remembered, so it and every translate
    // call are rebuilt on each recomposition.
    val features = listOf(
        FeatureItem(
            title = Localization.translate("home_work.homework_check"),
            description = Localization.translate("home_work.homework_check_hint"),
            color = AppColors.j0.copy(alpha = 0.62f),
            iconColor = AppColors.h0,
            iconName = "icon_camera"
        ),
        FeatureItem(
            title = Localization.translate("home_work.error_notebook"),
            description = Localization.translate("home_work.error_notebook_hint"),
            color = AppColors.v1.copy(alpha = 0.62f),
            iconColor = AppColors.j1,
            iconName = "icon_cuotiben"
        ),
        FeatureItem(
            title = Localization.translate("home_work.homework_correction"),
            description = Localization.translate("home_work.homework_correction_hint"),
            color = AppColors.r.copy(alpha = 0.62f),
            iconColor = AppColors.i1,
            iconName = "icon_book"
        ),
        FeatureItem(
            title = Localization.translate("home_work.one_to_many"),
            description = Localization.translate("home_work.one_to_many_hint"),
            color = AppColors.j0.copy(alpha = 0.62f),
            iconColor = AppColors.h0,
            iconName = "icon_zujuan"
        ),
        FeatureItem(
            title = Localization.translate("home_work.intelligent_paper"),
            description = Localization.translate("home_work.intelligent_paper_hint"),
            color = AppColors.f.copy(alpha = 0.62f),
            iconColor = AppColors.e,
            iconName = "icon_zujuan"
        ),
        FeatureItem(
            title = Localization.translate("home_work.word_study"),
            description = Localization.translate("home_work.word_study_hint"),
            color = AppColors.s.copy(alpha = 0.62f),
            iconColor = AppColors.h0,
            iconName = "icon_book"
        )
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header takes the full width with its own 20dp horizontal inset, wider than the 16dp
        // used for the card grid below.
        Text(
            text = Localization.translate("home_work.home_work"),
            color = AppColors.N,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 第一行
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both cards in a row have weight 1f, so each gets half of the row width left
                // after the 12dp gap.
                FeatureCard(
                    item = features[0],
                    onClick = { dispatchSimpleFeatureDefault(HomeworkSimpleFeature.Photo, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper) },
                    modifier = Modifier.weight(1f)
                )
                FeatureCard(
                    item = features[1],
                    onClick = { dispatchSimpleFeatureDefault(HomeworkSimpleFeature.WrongAnswer, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper) },
                    modifier = Modifier.weight(1f)
                )
            }

            // The 12dp gap between rows matches the 12dp horizontal spacing inside each row.
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                FeatureCard(
                    item = features[2],
                    onClick = { dispatchSimpleFeatureDefault(HomeworkSimpleFeature.Record, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper) },
                    modifier = Modifier.weight(1f)
                )
                FeatureCard(
                    item = features[3],
                    onClick = { dispatchSimpleFeatureDefault(HomeworkSimpleFeature.OneToMany, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper) },
                    modifier = Modifier.weight(1f)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // With one weighted card alone in this row, it fills the full row width. It calls
                // dispatchSimpleFeature directly because it is the only card that needs the
                // word-study callback.
                FeatureCard(
                    item = features[5],
                    onClick = { dispatchSimpleFeature(HomeworkSimpleFeature.WordStudy, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper, onWordStudy) },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Each branch prints a log line before calling its callback inside a try. An Exception from the
 * callback is caught and printed with its message, so it does not escape the click handler.
 * Throwables that are not Exceptions, such as Errors, still propagate. A callback that is never
 * reached is never invoked. For example, Record prints its line and then calls only onRecord.
 */
fun dispatchSimpleFeature(feature: HomeworkSimpleFeature, onPhoto: () -> Unit, onWrongAnswer: () -> Unit, onRecord: () -> Unit, onOneToMany: () -> Unit, onSmartPaper: () -> Unit, onWordStudy: () -> Unit) {
    when (feature) {
        HomeworkSimpleFeature.Photo -> try { println("点击作业拍照"); onPhoto() } catch (e: Exception) { println("点击作业拍照失败: ${e.message}") }
        HomeworkSimpleFeature.WrongAnswer -> try { println("点击错题本"); onWrongAnswer() } catch (e: Exception) { println("点击错题本失败: ${e.message}") }
        HomeworkSimpleFeature.Record -> try { println("点击作业列表"); onRecord() } catch (e: Exception) { println("点击作业列表失败: ${e.message}") }
        HomeworkSimpleFeature.OneToMany -> try { println("点击举一反三"); onOneToMany() } catch (e: Exception) { println("点击举一反三失败: ${e.message}") }
        HomeworkSimpleFeature.SmartPaper -> try { println("点击智能组卷"); onSmartPaper() } catch (e: Exception) { println("点击智能组卷失败: ${e.message}") }
        HomeworkSimpleFeature.WordStudy -> try { println("点击背单词"); onWordStudy() } catch (e: Exception) { println("点击背单词失败: ${e.message}") }
    }
}

/**
 * Passes an empty trailing lambda as onWordStudy. Sending WordStudy through this path therefore
 * prints its log line and does nothing else, while the other five features behave exactly as in
 * dispatchSimpleFeature.
 */
fun dispatchSimpleFeatureDefault(feature: HomeworkSimpleFeature, onPhoto: () -> Unit, onWrongAnswer: () -> Unit, onRecord: () -> Unit, onOneToMany: () -> Unit, onSmartPaper: () -> Unit) { dispatchSimpleFeature(feature, onPhoto, onWrongAnswer, onRecord, onOneToMany, onSmartPaper) {} }
