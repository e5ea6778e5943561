/*
 * Renders an agent chat panel in Compose: a background layer, a scrolling list of message bubbles
 * after a caller-supplied leading item, an error line, and an input row with one button that sends
 * or stops. AgentChat reads messages, isGenerating and errorMessage from AgentChatState and drives
 * it only through send and stop. It re-binds the state whenever bottomInset changes and scrolls
 * whenever the message count or the last message's text changes. It calls stop when it leaves
 * composition. AgentMessageBubble draws user messages as plain text and every other role as
 * markdown, or a spinner while an empty reply is still generating.
 */
@file:JvmName("AgentChatContentKt")

package cn.fendemex.app.screens.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppBase
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppModeState
import cn.fendemex.app.BgEmpty
import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.im.chat.MarkdownText
import cn.fendemex.app.viewmodel.AgentChatMessage
import cn.fendemex.app.viewmodel.AgentChatRole
import cn.fendemex.app.viewmodel.AgentChatState

/**
 * The logo slot receives the background to draw behind everything, and bubble becomes the first
 * list item, ahead of all messages.
 */
@Composable
fun AgentChat(
    state: AgentChatState,
    bottomInset: Int?,
    modifier: Modifier,
    logo: @Composable (AppBase) -> Unit,
    bubble: @Composable () -> Unit
) {

    // Holds the input text and its selection; it is reset only after a send that actually started
    // a request.
    var draft by remember { mutableStateOf(TextFieldValue("")) }
    // The raw MutableState is kept so AgentChatBindUser can write it, while the jumpError delegate
    // below reads and writes that same state.
    val jumpErrorState = remember { mutableStateOf<String?>(null) }
    var jumpError by jumpErrorState
    val listState = rememberLazyListState()

    val messages = state.messages
    // Keying the scroll effect on this content as well as on the size means a reply that grows in
    // place still triggers a scroll.
    val lastMessageContent = messages.lastOrNull()?.content

    // Relaunched whenever bottomInset (the signed-in user id) changes: binds the chat to that user
    // and clears jumpError.
    LaunchedEffect(bottomInset) {
        AgentChatBindUser(state, bottomInset, jumpErrorState)(this)
    }

    // Example: the last reply goes from "" to "Hi" while the size stays the same, so the content
    // key changes and the list scrolls again.
    LaunchedEffect(messages.size, lastMessageContent) {
        AgentChatScrollToLast(messages, listState)(this)
    }

    // Keyed on state, so passing a different state instance stops the old one before the effect
    // re-runs; leaving composition stops it too.
    DisposableEffect(state) {
        onDispose { state.stop() }
    }

    // Remembered per bottomInset and state so the lambda captures current values; draft and
    // jumpError are state delegates, so their latest values are read when it runs.
    val sendMessage: () -> Unit = remember(bottomInset, state) {
        {
            jumpError = null

            // send returns nothing and drops blank text or text typed while a reply runs; it
            // started a request exactly when generating switched on. Request errors arrive in
            // state.errorMessage.
            val wasGenerating = state.isGenerating
            // A null bottomInset is sent as 0.
            state.send(draft.text, bottomInset ?: 0)
            if (!wasGenerating && state.isGenerating) {
                // Only a message that went out clears the draft, so a dropped send keeps the
                // typed text for another try.
                draft = TextFieldValue("")
            }
        }
    }

    // A local jumpError wins over the state's error. An errorMessage of exactly "Authentication
    // required" gets its own translation, and any other text, such as "timeout", is inserted into
    // the request_failed format.
    val visibleError = jumpError ?: state.errorMessage?.let { error ->
        if (error == "Authentication required") Localization.translate("agent.authentication_required")
        else Localization.format("agent.request_failed", error)
    }

    Box(
        modifier = modifier.fillMaxSize().clip(RoundedCornerShape(8.dp))
    ) {
        // Reading .value below during composition makes the background redraw when BgManager
        // changes the chat background.
        val bgDefault = BgManager.stateOf(BgTarget.CHAT)

        // When the app mode value is 1, BgEmpty is passed instead of the chat background.
        logo(if (AppModeState.appModeState.intValue == 1) BgEmpty else bgDefault.value)

        Column(

        modifier = Modifier.fillMaxSize().padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
    ) {

            // weight(1f) gives the list all the remaining height, so the error line and input row
            // stay at the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The leading item shifts each message down one slot, so message i is list item i
                // + 1.
                item { bubble() }
                // The spinner shows only for the last message, only while generating, and only
                // until its first text arrives; after that the streamed content is rendered.
                itemsIndexed(messages) { index, message ->
                    AgentMessageBubble(
                        message,
                        state.isGenerating && index == messages.lastIndex && message.content.isEmpty()
                    )
                }
            }

            visibleError?.let { errorMessage ->
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = AppColors.ErrorText,
                    fontSize = 13.sp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                TextField(
                    value = draft,
                    onValueChange = remember(state) { { draft = it;jumpError=null } },
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp, max = 120.dp)
                        .clip(RoundedCornerShape(22.dp)),
                    textStyle = TextStyle(
                        color = AppColors.TextPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    ),
                    placeholder = {
                        Text(
                            text = Localization.translate("agent.input_placeholder"),
                            color = AppColors.placeholderText,
                            fontSize = 14.sp
                        )
                    },
                    keyboardOptions = KeyboardOptions(

                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Send
                    ),
                    keyboardActions = KeyboardActions(
                        onSend = remember(state, sendMessage) { {  sendMessage() } }
                    ),
                    maxLines = 4,
                    shape = RoundedCornerShape(22.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = AppColors.Surface,
                        unfocusedContainerColor = AppColors.Surface,
                        disabledContainerColor = AppColors.Surface,
                        focusedIndicatorColor = AppColors.FieldIndicator,
                        unfocusedIndicatorColor = AppColors.FieldIndicator
                    )
                )

                val isGenerating = state.isGenerating
                // Stop stays enabled while a reply runs, even with an empty draft; otherwise the
                // button is enabled only when the draft has non-blank text.
                val canSend = state.isGenerating || draft.text.isNotBlank()
                // The state is read at click time rather than taken from the isGenerating value
                // captured during composition, so the button acts on the current state.
                val onAction = remember(state, sendMessage) {
                    { if (state.isGenerating) state.stop() else sendMessage() }
                }

                AgentChatActionButton(
                    isGenerating = isGenerating,
                    canSend = canSend,
                    onClick = onAction
                )
            }
        }
    }

}

/**
 * A 44 dp circular button: it shows a stop square while generating and a send icon otherwise, and
 * it is filled with the accent colour only when canSend is true.
 */
@Composable
fun AgentChatActionButton(
    isGenerating: Boolean,
    canSend: Boolean,
    onClick: () -> Unit
) {
    val actionLabel = Localization.translate(if (isGenerating) "agent.stop" else "agent.send")
    // The click is disabled when canSend is false and shows no ripple, and the translated label
    // becomes the content description for accessibility.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(if (canSend) AppColors.Accent else AppColors.ButtonDisabled)
            .semantics(mergeDescendants = false) { contentDescription = actionLabel }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = canSend,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // A 15 dp rounded square serves as the stop symbol.
        if (isGenerating) {
            Box(
                modifier = Modifier.size(15.dp).clip(RoundedCornerShape(2.dp))
                    .background(AppColors.Surface)
            )
        } else {
            SvgIcon(
                assetName = "icon_send",
                tint = if (canSend) AppColors.Surface else AppColors.IconDisabled,
                size = 24.dp
            )
        }
    }
}

/**
 * A user message is aligned to the end on an accent background, and any other role to the start on
 * a near-opaque surface.
 */
@Composable
fun AgentMessageBubble(message: AgentChatMessage, isRunning: Boolean) {
    val isUser = message.role == AgentChatRole.USER
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bubble is capped at 78% of the row width.
        Box(
            modifier = Modifier.fillMaxWidth(0.78f).clip(RoundedCornerShape(8.dp))
                .background(
                    if (isUser) AppColors.Accent
                    else AppColors.Surface.copy(alpha = 0.96f)
                )
                .padding(horizontal = 14.dp, vertical = 11.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner replaces the content entirely, so a running bubble shows no text.
            if (isRunning) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = AppColors.Accent,
                    strokeWidth = 2.dp
                )
            } else {
                // Wrapping in SelectionContainer lets the user select and copy message text of
                // either kind.
                SelectionContainer { if (isUser) UserSelection(message) else AgentSelection(message) }
            }
        }
    }
}

/** A user message: plain text at 15 sp with a 22 sp line height, in the bubble text colour. */
@Composable
fun UserSelection(message: AgentChatMessage) {
    Text(
        text = message.content,
        color = AppColors.bubbleTextColor,
        fontSize = 15.sp,
        lineHeight = 22.sp
    )
}

/** An agent reply: the same content rendered as markdown, in the markdown text colour. */
@Composable
fun AgentSelection(message: AgentChatMessage) {
    MarkdownText.renderMarkdown(message.content, null, AppColors.markdownTextColor)
}
