/*
 * Packs several unrelated one-argument callbacks into one function class, where the kind fixed at
 * construction picks which body invoke runs. Each body casts the argument to the type it expects.
 * The bodies cover a layout tick, chat list keys, recall-message tests, pop-up navigation options,
 * a shared active counter, background circle drawing and, for any other kind, a call on a Long's
 * string.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import cn.fendemex.app.components.SharedIntStates

import chat.ChatListItem
import chat.ChatMessage
import options.PopUpOptions

import kotlin.text.StringsKt

// Several small callbacks share this class; [kind] selects which body runs.
class StudyRoomChatPredicate(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // A wrong argument type for the chosen kind fails the cast with ClassCastException.
        return when (kind) {
            0 -> onSurfaceLayoutTick(arg as Long)
            1 -> (arg as ChatListItem).key
            2 -> (arg as ChatMessage).customData?.msgType == "msg_type_recall"
            3 -> (arg as ChatMessage).customData?.msgType == "msg_type_recall"
            4 -> {
                val options = arg as PopUpOptions
                options.inclusive = true
                Unit
            }
            5 -> {
                arg as String
                Unit
            }
            6 -> {
                arg as DisposableEffectScope
                // Each time the effect starts, the shared count goes up by one; the returned
                // object serves as the effect's dispose result.
                val activeCount = SharedIntStates.activeCount
                activeCount.intValue = activeCount.intValue + 1
                ActiveCountDisposeResult()
            }
            7 -> {
                with(arg as DrawScope) {
                    // Both circles share a center right of and below the area, so only arcs show;
                    // at 100 by 100 the center is (94, 140) with radii 38 and 29.
                    drawCircle(
                        color = Color.White.copy(alpha = 0.05f),
                        radius = size.width * 0.38f,
                        center = Offset(size.width * 0.94f, size.height * 1.4f)
                    )
                    drawCircle(
                        color = Color.White.copy(alpha = 0.04f),
                        radius = 0.29f * size.width,
                        center = Offset(size.width * 0.94f, size.height * 1.4f)
                    )
                }
                Unit
            }
            8 -> {
                // Unlike kind 4, this also sets saveState on the options.
                val options = arg as PopUpOptions
                options.inclusive = true
                options.saveState = true
                Unit
            }
            else -> StringsKt.I(2, (arg as Long).toString())
        }
    }
}
