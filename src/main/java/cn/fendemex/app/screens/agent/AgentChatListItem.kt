/*
 * Renders one row of a lazy list as a chat bubble, a selectable paper range node or a class card,
 * depending on kind. The caller passes the backing items and two untyped slots, extra and payload,
 * whose types depend on kind. It then invokes the instance once for each row index.
 */
package cn.fendemex.app.screens.agent

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.SmartPaperTreeNode
import cn.fendemex.app.model.paymentExpiryExpired
import cn.fendemex.app.screens.homework.RangeNodeRow
import cn.fendemex.app.screens.user.renderClassHeader
import cn.fendemex.app.viewmodel.AgentChatMessage
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.app.viewmodel.ClassState
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Each kind needs specific types. Kind 0 needs a message List in extra and an AgentChatState
 * payload. Kind 1 needs a Set<Int> and a node callback. Any other kind needs a ClassState and an
 * (Int, String) callback. A mismatch throws ClassCastException at the casts below.
 */
class AgentChatListItem(
 private val kind: Int,
 private val items: List<Any?>,
 private val extra: Any?,
 private val payload: Any?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
                // kind 0: chat messages, 1: paper range nodes, otherwise: class cards
                when (kind) {
            0 -> {
                val message = items[index] as AgentChatMessage
                // A message shows as running only if it equals the last element of extra,
                // generation is on and it has no text yet.
                AgentMessageBubble(
                    message = message,
                    isRunning = (payload as AgentChatState).isGenerating &&
                        message == (extra as List<*>).lastOrNull() &&
                        message.content.isEmpty()
                )
            }
            1 -> {
                val onRangeToggle = payload as (SmartPaperTreeNode) -> Unit
                val node = items[index] as SmartPaperTreeNode
                // The row shows as selected when the node's id is in the set, and a tap hands the
                // whole node to the callback.
                val selectedRangeIds = extra as Set<Int>
                RangeNodeRow(
                    node = node,
                    selected = node.id in selectedRangeIds,
                    onClick = {
                        onRangeToggle(node)
                    }
                )
            }
            else -> {
                val onClick = payload as (Int, String) -> Unit
                val cls = items[index] as ClassVerbose
                val palette = listOf(
                    AppColors.Accent,
                    AppColors.Primary,
                    AppColors.Secondary,
                    AppColors.Tertiary
                )
                // Colors cycle by row position, not by class: index 5 gives 5 % 4 = 1, which is
                // Primary.
                val classColor = palette[index % palette.size]
                val classState = extra as ClassState
                // A per-class entry in the state's map overrides the class's own endTime, and both
                // may be null.
                val memberValidUntil = classState.memberValidUntilByClass[cls.id] ?: cls.endTime
                // Null or empty dates never count as expired, and otherwise paymentExpiryExpired
                // decides. Only if it returns null are the first ten characters parsed as an ISO
                // date. That date counts as expired when it is on or before today in the device
                // zone. An unparsable value counts as not expired.
                val isExpired = !memberValidUntil.isNullOrEmpty() && (
                    paymentExpiryExpired(memberValidUntil, Clock.System.now())
                        ?: try {
                            LocalDate.parse(
                                memberValidUntil.take(10)
                            )
                                .let { it <= kotlinx.datetime.Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date }
                        } catch (e: Exception) {
                            false
                        }
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .border(1.dp, classColor, RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The copy carries the resolved date, so the header shows the same value the
                    // expiry test used. Join taps forward the joined class id and name to onClick.
                    renderClassHeader(
                        cls = cls.copy(endTime = memberValidUntil),
                        headerColor = classColor,
                        isEnd = isExpired,
                        onJoinGroup = { joined, name -> onClick(joined.id, name) }
                    )
                }
                // The spacer sits outside the bordered Column, so it separates consecutive cards.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
