/*
 * Routes a two-argument call to one of twenty-five bodies chosen by the constructor's kind,
 * casting p1 and p2 to the types that body expects and returning its result. Kinds 0 to 2, 4 and 5
 * are composable bodies that take a Composer and a changed-flags Int, draw one icon or text, and
 * return Unit. The other kinds are plain functions used as fold steps over coroutine context
 * elements, HTTP parsing helpers, URL builder steps and serializer lookups. kind is fixed at
 * construction, so an instance always runs the same body, and any kind outside 0 to 24 falls
 * through to the nullable-serializer body. Arguments of the wrong type make the cast in the chosen
 * body throw.
 */
package cn.fendemex.app.screens.agent

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.screens.login.LoginIcons
import cn.fendemex.app.screens.rank.ListSupplier

import io.ktor.http.cio.ConnectionOptions
import io.ktor.http.cio.internals.AsciiCharTree

import kotlin.reflect.KClass

import kotlinx.coroutines.i2_2
import kotlinx.coroutines.internal.a0_2
import kotlinx.coroutines.w_2
import kotlinx.serialization.modules.h_2

import logging.AppLogger

import org.jetbrains.compose.resources.m_2

import resources.AppResources

/**
 * Two-argument function whose body is chosen by [kind].
 */
class LambdaDispatcher(val kind: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Keeps no state between calls besides kind, so one instance can be invoked any number of
     * times; every branch begins by casting its arguments, so callers must pass exactly the types
     * noted on that branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> { // (Composer, Int) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // Runs the body unless the two low bits of changed equal 2, the value a caller
                // uses to report that nothing changed; the lowest bit is passed on as the second
                // argument, and when the body is skipped the previous composition's output is
                // kept.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace calls are made only while a trace is active, and traceEventEnd is
                    // guarded the same way so every start is paired with an end.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -808191613, changed, -1,
                            "cn.fendemex.app.screens.agent.ComposableSingletons\$AgentScreenContentKt.lambda\$-808191613.<anonymous> (AgentScreenContent.kt:51)"
                        )
                    }
                    // Passes 0 as the changed flags, so no change information is handed down to
                    // AgentOpeningCard.
                    AgentOpeningCard(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when shouldExecute returns false; the group's earlier content
                    // stays as it was.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> { // (Composer, Int) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1675098327, changed, -1,
                            "cn.fendemex.app.screens.login.ComposableSingletons\$LoginHomeContentKt.lambda\$1675098327.<anonymous> (LoginHomeContent.kt:1280)"
                        )
                    }
                    // Draws the loginIcon resource at 32 dp, tinted with AppColors.loginIconTint;
                    // the null content description leaves the icon without an accessibility label.
                    IconKt.Icon_ww6aTOc(
                        m_2.a(AppResources.loginIcon, composer),
                        null,
                        androidx.compose.ui.Modifier.size(32.dp),
                        AppColors.loginIconTint,
                        composer,
                        Painter.`$stable` or 0x1b0,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> { // (Composer, Int) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2093363273, changed, -1,
                            "cn.fendemex.app.screens.login.ComposableSingletons\$LoginHomeContentKt.lambda\$-2093363273.<anonymous> (LoginHomeContent.kt:1324)"
                        )
                    }
                    // Draws LoginIcons.TintedIcon at 32 dp in AppColors.tintedIconColor, with 48
                    // handed to it as its changed flags.
                    LoginIcons.TintedIcon(
                        AppColors.tintedIconColor,
                        androidx.compose.ui.Modifier.size(32.dp),
                        composer,
                        48
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> { // (Boolean, String) -> Unit
                // p2 is never cast or read in this branch, so any value is accepted for it.
                val it = p1 as Boolean
                // true logs an empty message through logger.a and false through logger.d; either
                // way the branch returns Unit.
                if (it) {
                    AppLogger.logger.a("")
                } else {
                    AppLogger.logger.d("")
                }
                Unit
            }
            4 -> { // (Composer, Int) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            901679936, changed, -1,
                            "cn.fendemex.app.screens.study.paper.ComposableSingletons\$PaperBoardViewerKt.lambda\$901679936.<anonymous> (PaperBoardViewer.kt:52)"
                        )
                    }
                    // Shows the translation of the paper_board.pointer key, with every other Text
                    // argument left to Text's defaults.
                    TextKt.Text_Nvy7gAk(
                        Localization.translate("paper_board.pointer"), null, 0L, null, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> { // (Composer, Int) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            368945529, changed, -1,
                            "cn.fendemex.app.screens.study.paper.ComposableSingletons\$PaperBoardViewerKt.lambda\$368945529.<anonymous> (PaperBoardViewer.kt:112)"
                        )
                    }
                    // Same body as kind 4, with the same key and defaults; only the trace key and
                    // info string differ.
                    TextKt.Text_Nvy7gAk(
                        Localization.translate("paper_board.pointer"), null, 0L, null, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> { // (URLBuilder, URLBuilder)
                val urlBuilder = p1 as io.ktor.http.URLBuilder
                val requestBuilder = p2 as io.ktor.http.URLBuilder
                // Returns websocket.b's result unchanged; both arguments must be URLBuilder
                // instances, or the casts throw.
                io.ktor.client.plugins.websocket.b(urlBuilder, requestBuilder)
            }
            7 -> { // (URLBuilder, URLBuilder)
                val urlBuilder = p1 as io.ktor.http.URLBuilder
                val it = p2 as io.ktor.http.URLBuilder
                // Same shape as kind 6, but delegates to websocket.q.
                io.ktor.client.plugins.websocket.q(urlBuilder, it)
            }
            8 -> { // (Pair, Int)
                // This is the one branch that casts p1 to a nullable type, so a null pair is
                // accepted and passed on to ConnectionOptions.a.
                val it = p1 as Pair<*, *>?
                val headerValue = p2 as Int
                ConnectionOptions.a(it, headerValue)
            }
            // Kinds 9 and 10 take the same (Char, Int) arguments and differ only in calling
            // ConnectionOptions.b versus ConnectionOptions.a.
            9 -> { // (Char, Int)
                val ch = p1 as Char
                val j = p2 as Int
                ConnectionOptions.b(ch, j)
            }
            10 -> { // (Char, Int)
                val ch = p1 as Char
                val j = p2 as Int
                ConnectionOptions.a(ch, j)
            }
            // Kinds 11 and 12 do the same with the package-level cio functions a and b.
            11 -> { // (Char, Int)
                val it = p1 as Char
                val i = p2 as Int
                io.ktor.http.cio.a(it, i)
            }
            12 -> { // (Char, Int)
                val it = p1 as Char
                val i = p2 as Int
                io.ktor.http.cio.b(it, i)
            }
            // p1 may be any CharSequence, not only a String; it is passed unchanged to
            // AsciiCharTree.b along with the Int.
            13 -> { // (CharSequence, Int)
                val value = p1 as CharSequence
                val i = p2 as Int
                AsciiCharTree.b(value, i)
            }
            14 -> { // (HttpMethod, Int)
                val method = p1 as io.ktor.http.HttpMethod
                val i = p2 as Int
                io.ktor.http.cio.internals.a(method, i)
            }
            // Fold step with a String accumulator, delegated to CombinedContext.b; the accumulator
            // must be a non-null String on every call.
            15 -> { // (String, CoroutineContext.Element)
                val acc = p1 as String
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                kotlin.coroutines.CombinedContext.b(acc, element)
            }
            // Rebuilds a context by adding each element to the accumulator with plus, so a later
            // element with the same key replaces an earlier one.
            16 -> { // (CoroutineContext, CoroutineContext.Element) -> CoroutineContext
                val acc = p1 as kotlin.coroutines.CoroutineContext
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                acc.plus(element)
            }
            // Becomes true once any element is a w_2 and then stays true without checking later
            // elements; a fold that starts from false over a context with no w_2 returns false.
            17 -> { // (Boolean, Element) -> Boolean
                val acc = p1 as Boolean
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                acc || element is w_2<*>
            }
            18 -> { // (acc: CoroutineContext, element: CoroutineContext.Element)
                val acc = p1 as kotlin.coroutines.CoroutineContext
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // A w_2 element is not added as-is: the value of its f() is added in its place,
                // while every other element is added unchanged.
                if (element is w_2<*>) {
                    acc.plus(element.f())
                } else {
                    acc.plus(element) as kotlin.coroutines.CoroutineContext
                }
            }
            19 -> { // (Any?, Any?) -> Boolean (equals comparison)
                // Uses Kotlin ==, so it calls p1's equals and treats two nulls as equal; the
                // result is returned as a boxed Boolean.
                p1 == p2
            }
            20 -> { // (Int, Element)
                val count = p1 as Int
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // Delegates a counting fold step to SafeCollector.a with the Int accumulator.
                kotlinx.coroutines.flow.internal.SafeCollector.a(count, element)
            }
            21 -> { // (Any?, Element): counts thread context elements, a single one with count 0 is returned itself
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                if (element is i2_2<*>) {
                    // A non-Int accumulator counts as 1. Tracing it: p1 = 0 returns the element
                    // itself, p1 = 3 returns 4, and a p1 that holds an element returns 2.
                    val count = (p1 as? Int) ?: 1
                    if (count == 0) element else count + 1
                } else {
                    // An element that is not i2_2 leaves the accumulator untouched, whatever its
                    // type.
                    p1
                }
            }
            22 -> { // (Element?, Element) -> first thread context element
                val min = p1 as i2_2<*>?
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // Once an i2_2 has been kept, it is returned for every later element, so a fold
                // that starts from null ends with the first i2_2 in the context, or with null if
                // there is none.
                min ?: if (element is i2_2<*>) element else null
            }
            23 -> { // (a0_2, Element) -> a0_2
                val state = p1 as a0_2
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                if (element is i2_2<*>) {
                    // The value that updateThreadContext returns for state.a goes into slot d of
                    // state.b, and the element goes into the same slot of state.c, so the two
                    // arrays stay index-aligned. d then moves up by one, and no bound is checked,
                    // so both arrays must have room for every i2_2 in the context.
                    val oldValue = element.updateThreadContext(state.a)
                    state.b[state.d] = oldValue
                    state.c[state.d] = element
                    state.d++
                }
                // Returns the same state object, so the next fold step keeps writing into it.
                state
            }
            24 -> { // (KClass, List) -> serializer
                val kclass = p1 as KClass<*>
                val members = p2 as List<*>
                // Looks up serializers for the member list through h_2.a with true as the third
                // argument, then passes that result and a ListSupplier built with 2 to
                // kotlinx.serialization.a for kclass.
                kotlinx.serialization.e(h_2.a, members, true).let { result ->
                    kotlinx.serialization.a(kclass, result, ListSupplier(
                        members,
                        2
                    ))
                }
            }
            else -> { // (KClass, List) -> nullable serializer
                // Same lookup as kind 24 but with a ListSupplier built with 3; a non-null result
                // is then passed through builtins.d, and a null result is returned as null.
                val kclass = p1 as KClass<*>
                val members = p2 as List<*>
                kotlinx.serialization.e(h_2.a, members, true).let { result ->
                    kotlinx.serialization.a(kclass, result, ListSupplier(
                        members,
                        3
                    ))?.let { kotlinx.serialization.builtins.d(it) }
                }
            }
        }
    }
}
