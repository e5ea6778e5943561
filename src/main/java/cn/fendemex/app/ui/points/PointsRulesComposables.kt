/*
 * Shows the points rules as a list of cards. PointsRulesScreen asks PointsState to load the rules
 * when it enters composition and reads back the PointRulesConfig it exposes. While that config is
 * null the list renders empty, and once it arrives the screen draws one PointRuleRow per enabled
 * rule. Each row pairs the translated rule type, plus its daily cap when it is positive, with the
 * signed point amount.
 */
@file:JvmName("PointsRulesComposables")

package cn.fendemex.app.ui.points

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.FendemexTheme
import cn.fendemex.app.Localization
import cn.fendemex.app.model.PointRule
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.model.pointTypeI18nKey
import cn.fendemex.app.viewmodel.PointsState

/** 单条积分规则行，右侧显示积分值 */
@Composable
fun PointRuleRow(rule: PointRule) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.CardSurface,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // weight(1f) gives the text column all the width the amount does not need, which
            // pushes the amount to the right edge even when the labels are short.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = Localization.translate(pointTypeI18nKey(rule.bizType)),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = AppColors.PrimaryText,
                )
                // The rule has no stage; its daily cap is shown instead, only when one is set.
                rule.dailyCap.takeIf { it > 0 }?.let {
                    Text(
                        text = "每日上限：$it",
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.SecondaryText,
                    )
                }
            }
            // Same sign rule as the history rows: 10 shows +10, -2 shows -2 and 0 shows 0.
            Text(
                text = if (rule.amount > 0) "+${rule.amount}" else "${rule.amount}",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.PointValue,
            )
        }
    }
}

/** 积分规则页：进入时加载规则并逐条展示。 */
@Composable
fun PointsRulesScreen(
    state: PointsState,
    onBack: () -> Unit,
    topBar: (@Composable (String, () -> Unit) -> Unit)?,
) {
    // Keyed on Unit, so the load runs once each time the screen enters composition and not on
    // every recomposition; leaving and coming back loads again.
    LaunchedEffect(Unit) {
        state.loadPointRules()
    }
    // This screen has no loading indicator: while this value is null the list is simply empty.
    val pointRules: PointRulesConfig? = state.pointRules
    FendemexTheme {
        Column(Modifier.fillMaxSize()) {
            // The title comes from the points.rules_title key; with no topBar the list starts at
            // the top.
            topBar?.invoke(Localization.translate("points.rules_title"), onBack)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A null config or null rule list renders as an empty list rather than failing.
                // Only enabled rules get rows.
                items(pointRules?.rules.orEmpty().filter { it.enabled }) { PointRuleRow(it) }
            }
        }
    }
}
