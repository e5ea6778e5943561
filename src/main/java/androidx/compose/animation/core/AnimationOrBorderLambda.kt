/*
 * Keeps the captures of two unrelated lambda bodies in one Function1, and the constructor used
 * sets `$tag` to choose between them. Tag 0 runs an animation frame step and casts the invoke
 * argument to a Long frame time. Tag 1 draws a border around a generic outline and casts the
 * argument to a DrawScope. Both forms share the four reference slots and the float slot, so what
 * each slot means depends on which constructor ran.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref

public class AnimationOrBorderLambda : Function1<Any?, Any?> {
  /**
   * Only the constructors set this, to 0 for the animation form or 1 for the border form. invoke
   * treats any nonzero value as the border form.
   */
  public val `$tag`: Int
  public val `$reference1`: Any?
  public val `$reference2`: Any?
  public val `$reference3`: Any?
  public val `$f$velocity`: Float
  public val `$reference4`: Any?

  public constructor(rect: Rect?, outline: Outline.Generic?, brush: Brush?, strokeWidth: Float, path: Path?) {
    `$tag` = 1
    `$reference1` = rect
    `$reference2` = outline
    `$reference3` = brush
    `$f$velocity` = strokeWidth
    `$reference4` = path
  }

  public constructor(animationRef: Ref.ObjectRef<*>?, velocity: Float, animation: Animation<*, *>?,
      state: AnimationState<*, *>?, block: Function1<*, *>?) {
    `$tag` = 0
    `$reference1` = animationRef
    `$f$velocity` = velocity
    `$reference2` = animation
    `$reference3` = state
    `$reference4` = block
  }

  // Tag 0 runs the animation frame step, any other tag draws the generic border.
  public override operator fun invoke(p0: Any?): Any? = when(`$tag`) {
    // The casts must match the slots filled by the tag-0 constructor. p0 is cast to the non-null
    // Long, so a null argument fails here.
    0 -> SuspendAnimationKt.a(`$reference1` as Ref.ObjectRef<*>?, `$f$velocity`, `$reference2`
        as Animation<*, *>?, `$reference3` as AnimationState<*, *>?, `$reference4` as Function1<*, *>?,
        p0 as Long)
    else -> BorderLogic.c(`$reference1` as Rect?, `$reference2` as Outline.Generic?, `$reference3` as
        Brush?, `$f$velocity`, `$reference4` as Path?, p0 as DrawScope?)
  }
}
