/*
 * Draws one row of a lazy list either as a chat bubble or as a clickable member row, fixed by
 * which public constructor built the renderer. Render switches on the mode, and each branch casts
 * the item at index and the two untyped slots back to what its constructor stored. Chat items must
 * therefore be StudyRoomChatMessage and group items GroupMember, or the cast throws. Per-row
 * helpers and click actions are held in remember keyed on their inputs.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import kotlinx.coroutines.CoroutineScope
import studyroom.GroupMember
import studyroom.StudyRoomChatMessage

/**
 * Both public constructors delegate here; the two Any slots hold different types per mode and are
 * cast back only in the matching item function.
 */
class StudyItemRenderer private constructor(
    private val mode: Int,   // 0=chat, 1=group
    private val items: List<Any>,
    private val selectionState: MutableState<Any?>,
    private val chatState: StudyRoomChatState,
    private val scopeOrState: Any,  // CoroutineScope (chat) or MutableState of the selected member (group)
    private val listOrState: Any,   // LazyListState (chat) or MutableState (group)
) {

    constructor(
        items: List<Any>,
        selectionState: MutableState<Any?>,
        chatState: StudyRoomChatState,
        scope: CoroutineScope,
        listState: LazyListState,
    ) : this(0, items, selectionState, chatState, scope, listState)

    /**
     * Group mode; chatState and selectionState come in the opposite order to the chat constructor,
     * and the last two parameter types tell the overloads apart.
     */
    constructor(
        items: List<Any>,
        chatState: StudyRoomChatState,
        selectionState: MutableState<Any?>,
        selectedMember: MutableState<Any?>,
        groupNames: MutableState<Any?>,
    ) : this(1, items, selectionState, chatState, selectedMember, groupNames)

    @Composable
    fun LazyItemScope.Render(index: Int) {
        // Any mode other than 0 renders as a group row.
        when (mode) {
            0 -> ChatItem(index)
            else -> GroupItem(index)
        }
    }

    @Composable
    private fun LazyItemScope.ChatItem(index: Int) {
        val message = items[index] as StudyRoomChatMessage
        val chatScope = scopeOrState as CoroutineScope
        val chatListState = listOrState as LazyListState
        // Keyed remember rebuilds the setter only when selectionState or the message changes,
        // keeping it stable across recompositions of the same row.
        val messageState = remember(selectionState, message) {
            StudyStateSetter(0, message, selectionState)
        }
        val actionState = remember(chatState, message, chatScope, chatListState) {
            StudyRoomChatAction2(chatState, message, chatScope, chatListState)
        }
        StudyRoomChatBubble(
            message = message,
            messageState = messageState,
            actionState = actionState
        )
    }

    @Composable
    private fun LazyItemScope.GroupItem(index: Int) {
        val member = items[index] as GroupMember
        // Generic arguments are erased, so this cast only checks that the slot is a MutableState.
        val selectedMember = scopeOrState as MutableState<Any?>
        val groupNames = listOrState as MutableState<Any?>
        val onClick = remember(chatState, selectionState, member, selectedMember, groupNames) {
            StudyRoomChatAction2(chatState, member, selectionState, selectedMember, groupNames)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 24 dp circle tinted with the accent color at 14% alpha, showing the name's initial.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(AppColors.accentColor.copy(alpha = 0.14f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // take(1) yields an empty string for an empty name rather than failing.
                Text(member.name.take(1), fontSize = 12.sp, color = AppColors.textColor)
            }
            Spacer(Modifier.width(6.dp))
            Text(member.name, fontSize = 14.sp, color = AppColors.memberNameColor)
        }
    }
}
