/*
 * Applies the same mode-dispatch pattern to a zero-argument function. Each mode casts the two
 * captured values and passes them to one static helper, returning whatever that helper returns.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TooltipState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.g_2;
import kotlinx.coroutines.h0_2;

public final class d_2
  implements Function0
{
  public final int a;
  public final Object b;
  public final Object c;

  public d_2(int mode, Object first, Object second)
  {
    this.a = mode;
    this.b = first;
    this.c = second;
  }

  @Override
  public final Object invoke()
  {
    switch (this.a)
    {
    case 0:
      return AccessibilityServiceStateProvider_androidKt.g((Listener) this.b, (AccessibilityManager) this.c);
    case 1:
      // Mode 1 passes the second captured value uncast, so any object type is accepted in that
      // slot.
      return AnchoredDraggableState.e((AnchoredDraggableState) this.b, this.c);
    case 2:
      return AnimatedShapeKt.a((g_2) this.b, (RoundedCornerShape) this.c);
    // Every mode above 2 reaches this tooltip branch, which requires an h0_2 first and a
    // TooltipState second.
    default:
      return BasicTooltipKt.c((h0_2) this.b, (TooltipState) this.c);
    }
  }
}
