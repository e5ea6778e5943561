/*
 * Small stateless helpers that keep call sites short. They add entries to lists, inspector
 * properties and surface configuration combinations, and apply Compose node updaters. They fold
 * values into hash codes, build strings, compute linear float expressions and finish composable or
 * drawing steps. Each one works only on its arguments, and several return a fresh object or the
 * builder itself so the caller can keep chaining.
 */
@file:JvmName("f0_2")

package androidx.camera.camera2.internal

import androidx.camera.core.impl.SurfaceConfig.ConfigSize
import androidx.camera.core.impl.SurfaceConfig.ConfigType
import androidx.camera.core.impl.i_2
import androidx.camera.core.impl.w1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

/**
 * Adds item to the list and returns a new w1_2 for the caller to fill next.
 */
fun g(list: ArrayList<Any?>, item: w1_2): w1_2 {
  list.add(item)
  return w1_2()
}

fun h(
  value: Float,
  sequence: ValueElementSequence,
  key: String,
  props: InspectorInfo,
): ValueElementSequence {
  // Stores the value as a Dp under key, then returns props.properties, which need not be the
  // sequence just written; i does the same with a Boolean.
  sequence.set(key, Dp(value))
  return props.properties
}

fun i(
  value: Boolean,
  sequence: ValueElementSequence,
  key: String,
  props: InspectorInfo,
): ValueElementSequence {
  sequence.set(key, value)
  return props.properties
}

fun w(
  type: ConfigType,
  size: ConfigSize,
  value: Long,
  combination: w1_2,
) {
  // Wraps type, size and value in a new i_2 and passes it to combination.a.
  combination.a(i_2(type, size, value))
}

fun y(
  companion: ComposeUiNode.Companion,
  policyComposer: Composer,
  measurePolicy: MeasurePolicy,
  localsComposer: Composer,
  localMap: CompositionLocalMap,
) {
  Updater<ComposeUiNode>(policyComposer).set(measurePolicy, companion.SetMeasurePolicy)
  Updater<ComposeUiNode>(localsComposer).set(localMap, companion.SetResolvedCompositionLocals)
}

fun s(
  companion: ComposeUiNode.Companion,
  keyComposer: Composer,
  compositeKeyHash: Int?,
  nodeComposer: Composer,
): ComposeUiNode.(Modifier) -> Unit {
  // Sets the key hash and reconciles with the deactivated-node assertion, then returns the
  // modifier setter for the caller to apply.
  Updater<ComposeUiNode>(keyComposer).set(compositeKeyHash, companion.SetCompositeKeyHash)
  Updater<ComposeUiNode>(nodeComposer).reconcile(companion.ApplyOnDeactivatedNodeAssertion)
  return companion.SetModifier
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun t(result: Any?): Ref.ObjectRef<Any?> {
  // Rethrows the failure carried by a raw coroutine result
  if (result is Result.Failure) throw result.exception
  // Any result that is not a failure yields a new empty ObjectRef.
  return Ref.ObjectRef()
}

/**
 * The unsigned product, cast back to Long, has the same low 64 bits as signed multiplication, so
 * f(-1, 2) gives -2.
 */
fun f(
  multiplier: Long,
  multiplicand: Long,
): Long = (multiplier.toULong() * multiplicand.toULong()).toLong()

/**
 * One step of a hash fold, (hash of value + running hash) * prime; the helpers below repeat it for
 * Dp, Int, Boolean, Long and Color.
 */
fun b(
  value: Float,
  hash: Int,
  prime: Int,
): Int = (value.hashCode() + hash) * prime

fun B(
  distance: Float,
  hash: Int,
  prime: Int,
): Int = (Dp(distance).hashCode() + hash) * prime

/**
 * With running hash 0 and prime 31, c(7, 0, 31) gives 31 * 7 = 217.
 */
fun c(
  result: Int,
  hash: Int,
  prime: Int,
): Int = prime * (hash + result)

/**
 * Here the running hash comes first and the Boolean last.
 */
fun d(
  result: Int,
  prime: Int,
  value: Boolean,
): Int = (value.hashCode() + result) * prime

fun C(
  value: Long,
  hash: Int,
  prime: Int,
): Int = (value.hashCode() + hash) * prime

fun e(
  color: Long,
  hash: Int,
  prime: Int,
): Int = (Color(color.toULong()).hashCode() + hash) * prime

fun j(
  i: Int,
  value: String,
  other: String,
): String = StringBuilder(value).append(i).append(other).toString()

fun k(
  value: String,
  i: Int,
  c: Char,
): String = StringBuilder(value).append(i).append(c).toString()

fun l(
  value: String,
  i: Int,
  middle: String,
  j: Int,
  end: String,
): String = StringBuilder(value).append(i).append(middle).append(j).append(end).toString()

/**
 * a(5, 3, 2, 1) gives (5 - 3) * 2 + 1 = 5.
 */
fun a(
  value: Float,
  middle: Float,
  factor: Float,
  base: Float,
): Float = (value - middle) * factor + base

/**
 * A(2, 3, 1, 10) gives (3 * 2 + 1) * 10 = 70.
 */
fun A(
  value: Float,
  middle: Float,
  factor: Float,
  base: Float,
): Float = (middle * value + factor) * base

fun m(
  value: String,
  other: String,
  middle: String,
  i: String,
  j: String,
): String = StringBuilder(value).append(other).append(middle).append(i).append(j).toString()

/**
 * Returns the builder's whole contents, not just the appended text; n and q do the same.
 */
fun o(
  builder: StringBuilder,
  separator: Long,
  value: Char,
): String {
  builder.append(separator)
  builder.append(value)
  return builder.toString()
}

fun n(
  builder: StringBuilder,
  separator: Float,
  value: Char,
): String {
  builder.append(separator)
  builder.append(value)
  return builder.toString()
}

fun q(
  builder: StringBuilder,
  separator: Boolean,
  value: Char,
): String {
  builder.append(separator)
  builder.append(value)
  return builder.toString()
}

fun u(
  value: Float,
  builder: StringBuilder,
  separator: String,
) {
  builder.append(Dp(value).toString())
  builder.append(separator)
}

/**
 * Appends other before s, the reverse of the parameter order.
 */
fun p(
  builder: StringBuilder,
  s: String,
  other: Any?,
): String {
  builder.append(other)
  builder.append(s)
  return builder.toString()
}

fun v(
  color: Long,
  message: String,
  builder: StringBuilder,
) {
  builder.append(Color(color.toULong()).toString())
  builder.append(message)
}

/**
 * Same text as l, but returns the builder so more can be appended.
 */
fun r(
  value: String,
  i: Int,
  middle: String,
  j: Int,
  end: String,
): StringBuilder = StringBuilder(value).append(i).append(middle).append(j).append(end)

/**
 * Ends the current node after the content runs, then reports whether tracing is active; D does the
 * same without endNode.
 */
fun z(
  factory: Composer,
  block: Int,
  composableTarget: Function2<Composer, Int, Unit>,
): Boolean {
  composableTarget.invoke(factory, block)
  factory.endNode()
  return isTraceInProgress()
}

fun D(
  factory: Composer,
  block: Int,
  composableTarget: Function2<Composer, Int, Unit>,
): Boolean {
  composableTarget.invoke(factory, block)
  return isTraceInProgress()
}

@JvmName("x")
fun x(
  drawContext: DrawContext,
  size: Size,
) {
  // restore pops a saved canvas state, so a matching save must come earlier; the size is set
  // afterwards.
  drawContext.canvas.restore()
  drawContext.size = size
}
