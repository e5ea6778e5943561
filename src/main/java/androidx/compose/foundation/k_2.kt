/*
 * Packs many one-argument callbacks into one Function1 class. Each instance stores a case number
 * and up to three captured values, and invoke casts those values and its argument to the types
 * that case expects. Most cases forward straight to a function elsewhere. The cases with bodies
 * here do several jobs: track download progress and hand a finished file on, fill a lazy list of
 * agent chat items, update chat input state including @-mention tracking, serialize a payload to a
 * stream, and finish a push-subscription send once an identity token arrives. A constructor and
 * its case must agree on which slot holds which value, since nothing else is shared.
 */
package androidx.compose.foundation

import analytics.DistinctIdProvider
import android.content.Context
import android.view.View
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.livedata.LiveDataAdapterKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.viewinterop.AndroidViewBindingKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.network.SwitchFunction1
import cn.fendemex.app.screens.agent.AgentChatListItem
import cn.fendemex.app.screens.agent.AgentMultiDispatcher
import cn.fendemex.app.screens.agent.LambdaDispatch
import cn.fendemex.app.screens.agent.ListItemAccessor
import cn.fendemex.app.ui.study.StudyRoomChatInputEdit
import cn.fendemex.app.ui.study.StudyRoomChatState
import cn.fendemex.app.viewmodel.AgentChatState
import com.google.android.gms.internal.mlkit_vision_face.t7_2
import com.posthog.internal.a1_2
import com.posthog.internal.b1_2
import com.posthog.internal.d0_2
import com.posthog.internal.f0_2
import com.posthog.internal.t0
import com.posthog.internal.u0
import com.posthog.internal.y0
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import update.VersionInfo

class k_2 : Function1<Any?, Any?> {
    /**
     * Chooses the branch of invoke; any value not matched by 0 to 14 falls through to the last
     * BorderLogic.b branch.
     */
    val caseIndex: Int
    /**
     * The meaning of capturedA, capturedB and capturedC differs per case, and each branch casts
     * them to its own types, so a wrong slot order fails with a ClassCastException only when
     * invoke runs.
     */
    val capturedA: Any?
    val capturedB: Any?
    val capturedC: Any?

    constructor(state: StudyRoomChatState, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>) : super() {
        // Case 10 reads these slots as the current input value, the mention-active flag and the
        // mention query, in that order.
        this.caseIndex = 10
        this.capturedA = mutableState
        this.capturedB = mutableState2
        this.capturedC = mutableState3
    }

    /**
     * Case 11 only checks whether the token in capturedA is null; its text is never written out.
     */
    constructor(sender: f0_2, payload: b1_2, token: String?, value: String?) : super() {
        this.caseIndex = 11
        this.capturedB = sender
        this.capturedC = payload
        this.capturedA = token
    }

    /**
     * Case 12 compares distinctId against the current one, so it must be the id in effect when the
     * token request started.
     */
    constructor(registrar: a1_2, subscription: t0, distinctId: String) : super() {
        this.caseIndex = 12
        this.capturedB = registrar
        this.capturedC = subscription
        this.capturedA = distinctId
    }

    /**
     * General form used by the cases that have no dedicated constructor; the case number sits
     * second, between the first and second captured values.
     */
    constructor(first: Any?, caseIndex: Int, second: Any?, third: Any?) : super() {
        this.caseIndex = caseIndex
        this.capturedA = first
        this.capturedB = second
        this.capturedC = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        return when (this.caseIndex) {
            0 -> BasicTooltipKt.c(this.capturedA as String, this.capturedB as CoroutineScope, this.capturedC as BasicTooltipState, it as SemanticsPropertyReceiver)
            1 -> TextFieldSelectionState.k(this.capturedA as Ref.LongRef, this.capturedB as TextFieldSelectionState, this.capturedC as Ref.LongRef, it as Offset)
            2 -> TextFieldSelectionStateKt.a(this.capturedA as Function0<Unit>, this.capturedB as TextFieldSelectionState, this.capturedC as Function0<Unit>, it as Offset)
            3 -> TextFieldSelectionState_androidKt.d(this.capturedA as TextFieldSelectionState, this.capturedB as CoroutineScope, this.capturedC as Context, it as TextContextMenuBuilderScope)
            4 -> LiveDataAdapterKt.b(this.capturedA as LiveData<*>, this.capturedB as LifecycleOwner, this.capturedC as MutableState<*>, it as DisposableEffectScope)
            5 -> AndroidViewBindingKt.b(this.capturedA as Function1<*, *>, this.capturedB as Fragment, this.capturedC as Context, it as View)
            6 -> {
                val progressState = this.capturedA as MutableState<Float>
                val intRef = this.capturedB as Ref.IntRef
                val versionInfo = this.capturedC as VersionInfo
                val progress = it as Float
                progressState.value = progress
                // Truncates, so a progress of 0.249 gives 24 and logs nothing, while 0.6 gives 60
                // and falls in the 50 branch.
                val percent = (progress * 100).toInt()
                // Each quarter of the download is logged only once
                if (25 <= percent && percent < 50) {
                    // intRef remembers the highest mark already logged. A jump from 20% straight
                    // to 80% logs only the 75 mark, and 100% itself logs nothing here.
                    if (intRef.element < 25) {
                        AppLogger.logger.info("下载进度: 25%, 版本: " + versionInfo.version)
                        intRef.element = 25
                    }
                } else if (50 <= percent && percent < 75) {
                    if (intRef.element < 50) {
                        AppLogger.logger.info("下载进度: 50%, 版本: " + versionInfo.version)
                        intRef.element = 50
                    }
                } else if (75 <= percent && percent < 100 && intRef.element < 75) {
                    AppLogger.logger.info("下载进度: 75%, 版本: " + versionInfo.version)
                    intRef.element = 75
                }
                Unit
            }
            7 -> {
                val downloadingState = this.capturedA as MutableState<Boolean>
                val versionInfo2 = this.capturedB as VersionInfo
                val androidAppHooks = this.capturedC as AndroidAppHooks
                val file = it as File
                // The downloading flag is cleared before the file is handed on, so the UI leaves
                // its downloading state even if the next call throws.
                downloadingState.value = false
                AppLogger.logger.info("下载完成, 版本: " + versionInfo2.version)
                try {
                    // If this call throws, the error is logged and onInstallFailed receives the
                    // download URL, presumably so the update can be fetched another way.
                    t7_2.a(androidAppHooks.context, file)
                } catch (e: Exception) {
                    AppLogger.logger.error("安装调起失败")
                    androidAppHooks.onInstallFailed(versionInfo2.downloadUrl)
                }
                Unit
            }
            8 -> {
                val list = this.capturedA as List<*>
                val function = this.capturedB as Function2<*, *, *>
                val agentChatState = this.capturedC as AgentChatState
                val scope = it as LazyListScope
                // With no messages, the list shows one placeholder item built from the captured
                // function instead of any rows.
                if (list.isEmpty()) {
                    scope.item(
                        content = composableLambdaInstance(29970330, true, LambdaDispatch(function, 0)) as @Composable LazyItemScope.() -> Unit
                    )
                } else {
                    // The count is the list size, and the next two arguments sit in
                    // LazyListScope.items' key and contentType positions; each row is composed
                    // with the list and chat state.
                    scope.items(
                        list.size,
                        AgentMultiDispatcher(0, SwitchFunction1(25), list),
                        ListItemAccessor(list, 0),
                        composableLambdaInstance(802480018, true, AgentChatListItem(list, agentChatState, list)) as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
                Unit
            }
            9 -> {
                val agentChatState = this.capturedA as AgentChatState
                val textFieldValue = it as TextFieldValue
                (this.capturedB as MutableState<TextFieldValue>).value = textFieldValue
                (this.capturedC as MutableState<Any?>).value = null
                agentChatState.clearError()
                Unit
            }
            10 -> {
                val inputState = this.capturedA as MutableState<TextFieldValue>
                val mentionActive = this.capturedB as MutableState<Boolean>
                val mentionQuery = this.capturedC as MutableState<String?>
                val textFieldValue = it as TextFieldValue
                val message = inputState.value.text
                val message2 = textFieldValue.text
                // The cursor is clamped to the new text, so a selection past its end cannot index
                // out of range below.
                val cursor = textFieldValue.selection.start.coerceIn(0, message2.length)
                val edit: StudyRoomChatInputEdit
                if (message2.length < message.length) {
                    // Deleting inside a mention removes the whole mention together with its trailing space
                    var mention: MatchResult? = null
                    // Mention ranges come from the old text while the cursor comes from the new
                    // one. Example: if "hi @bob there" matched "@bob" at 3..6 and a backspace
                    // leaves the cursor at 6, that cursor falls inside 3..7 and selects this
                    // mention.
                    for (match in StudyRoomChatState.mentionRegex.findAll(message)) {
                        if (cursor >= match.range.first && cursor <= match.range.last + 1) {
                            mention = match
                            break
                        }
                    }
                    if (mention == null) {
                        edit = StudyRoomChatInputEdit(message2, cursor)
                    } else {
                        val mentionEnd = Math.min(mention.range.last + 1, message.length)
                        // Continuing the example: mentionEnd is 7 and the character at 7 is a
                        // space, so 3..7 is removed. That leaves "hi there" with the cursor at 3.
                        val removeEnd = if (mentionEnd < message.length && message[mentionEnd] == ' ') mentionEnd + 1 else mentionEnd
                        val remaining = message.removeRange(mention.range.first, removeEnd)
                        edit = StudyRoomChatInputEdit(remaining, mention.range.first.coerceAtMost(remaining.length))
                    }
                } else {
                    edit = StudyRoomChatInputEdit(message2, cursor)
                }
                val message3 = edit.text
                inputState.value = TextFieldValue(edit.text, TextRange(edit.cursor))
                if (message3.length > message.length) {
                    // This is the tail of the new text beyond the old length, not necessarily the
                    // exact inserted characters. An '@' in it starts a mention with an empty
                    // query.
                    val strSubstring2 = message3.substring(message.length.coerceAtMost(message3.length))
                    if (strSubstring2.contains('@')) {
                        mentionActive.value = true
                        mentionQuery.value = ""
                    }
                }
                if (mentionActive.value) {
                    // While a mention is active, the query is everything after the last '@'. "hi
                    // @al" gives "al", but "hi @al x" contains a space and ends the mention, as
                    // does deleting every '@'.
                    val atIndex = message3.lastIndexOf('@')
                    if (atIndex < 0) {
                        mentionActive.value = false
                    } else {
                        val strSubstring3 = message3.substring(atIndex + 1)
                        if (!strSubstring3.contains(' ') && !strSubstring3.contains('\n')) {
                            mentionQuery.value = strSubstring3
                        } else {
                            mentionActive.value = false
                        }
                    }
                }
                Unit
            }
            11 -> {
                val sender = this.capturedB as f0_2
                val payload = this.capturedC as b1_2
                val token = this.capturedA as String?
                val stream = it as OutputStream
                // Only a placeholder is serialized in place of the value
                val redacted: String? = if (token != null) "<redacted>" else null
                b1_2.a(payload, redacted)
                val serializer = sender.a.b()
                // The writer wraps the caller's stream and is flushed but not closed, so closing
                // the stream stays with the caller.
                val bufferedWriter: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                serializer.a.l(payload, d0_2().b, bufferedWriter)
                bufferedWriter.flush()
                Unit
            }
            12 -> {
                val registrar = this.capturedB as a1_2
                val subscription = this.capturedC as t0
                val distinctId = this.capturedA as String
                val identityToken = it as String
                try {
                    // The early returns here still pass through finally, so the in-progress flag
                    // is cleared and registrar.j() runs on every path.
                    if (registrar.a_4.a) {
                        return Unit
                    }
                    val current = registrar.d()
                    // The token was minted asynchronously, so the send is dropped if the stored
                    // subscription's d() or b() values no longer match the captured one.
                    if (current == null || current.d() != subscription.d() || current.b() != subscription.b()) {
                        registrar.a_4.v.log("Push subscription send skipped: record changed during identity token mint.")
                        return Unit
                    }
                    if ((registrar.d.b as DistinctIdProvider).distinctId() != distinctId) {
                        registrar.a_4.v.log("Push subscription send skipped: distinctId changed during identity token mint.")
                        return Unit
                    }
                    // On a successful POST, registrar.j and registrar.k are reset to zero and the
                    // saved record replaces registrar.f before anything is written to disk.
                    registrar.b.i("POST", distinctId, subscription.d(), subscription.c, subscription.b(), identityToken)
                    registrar.a_4.v.log("Push notification token registered successfully.")
                    registrar.j = 0
                    registrar.k = 0L
                    val saved = t0.a(subscription, distinctId)
                    registrar.f = saved
                    val file = registrar.o.value as File?
                    if (file != null) {
                        // A failed write is only logged; the subscription is still reported
                        try {
                            // Creates missing parent directories first; mkdirs returning false is
                            // not checked, and a missing directory then surfaces as an exception
                            // from FileOutputStream.
                            val parentFile = file.parentFile
                            if (parentFile != null) {
                                parentFile.mkdirs()
                            }
                            FileOutputStream(file).use { fileOutputStream ->
                                val serializer = registrar.a_4.b()
                                val bufferedWriter: Writer = BufferedWriter(OutputStreamWriter(fileOutputStream, Charsets.UTF_8), 8192)
                                serializer.a.l(saved, y0().b, bufferedWriter)
                                bufferedWriter.flush()
                            }
                        } catch (e: Throwable) {
                            registrar.a_4.v.log("Failed to persist push subscription: $e.")
                        }
                    }
                    // This runs whether or not the write succeeded. An exception from the POST
                    // itself skips it and goes to registrar.e(e) instead.
                    registrar.b(u0(distinctId, subscription.d(), subscription.b(), subscription.c))
                } catch (e: Throwable) {
                    registrar.e(e)
                } finally {
                    // Clearing registrar.e here, rather than only on success, lets a later attempt
                    // start even after a failure.
                    registrar.e.set(false)
                    registrar.j()
                }
                Unit
            }
            // Cases 13 to 15 only forward to functions defined elsewhere, passing the captured
            // values first and the argument last.
            13 -> HttpCacheKt.a(this.capturedA as OutgoingContent, this.capturedB as Function1<*, *>, this.capturedC as Function1<*, *>, it as String)
            14 -> BorderLogic.e(this.capturedA as BorderLogic, this.capturedB as RoundRect, this.capturedC as Brush, it as DrawScope)
            else -> BorderLogic.b(this.capturedA as BorderLogic, this.capturedB as Rect, this.capturedC as Brush, it as DrawScope)
        }
    }
}
