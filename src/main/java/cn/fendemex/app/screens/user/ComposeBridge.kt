package cn.fendemex.app.screens.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Runs the composable [body] on the [composer] handed to a lambda class by its caller (a lazy
 * list, a Scaffold slot or a ComposableLambda holder). A composable lambda is compiled to a
 * (Composer, Int) function; the body runs in its own restart group.
 */
@Suppress("UNCHECKED_CAST")
internal fun runComposable(composer: Composer, body: @Composable () -> Unit) {
    (body as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** A ComposableLambda from a Java holder, as the content type a Kotlin slot takes. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asContent(): @Composable () -> Unit = erased(this)

/** A ComposableLambda from a Java holder, as button (RowScope) content. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asRowContent(): @Composable RowScope.() -> Unit = erased(this)

/** A ComposableLambda from a Java holder, as lazy list item content. */
@Suppress("UNCHECKED_CAST")
internal fun ComposableLambda.asItemContent(): @Composable LazyItemScope.() -> Unit = erased(this)

/** A ComposableLambda from a Java holder, as a one-argument composable content. */
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.asContentOf(): @Composable (T) -> Unit = erased(this)

/**
 * [lambda] as the function type the caller expects. A plain `as` to a function type checks its
 * arity by the first FunctionN the object implements, which a ComposableLambda (every arity at
 * once) fails for any composable with parameters; the erased cast leaves only the JVM's check.
 */
@Suppress("UNCHECKED_CAST")
fun <T> erased(lambda: Any): T = lambda as T
