/*
 * Packs four unrelated one-argument callbacks into one class selected by an integer mode: an
 * accessibility lifecycle listener, a tooltip focus handler and two text-field drawing callbacks.
 * The constructor captures two values whose types depend on the mode. invoke casts those values
 * and its own argument before delegating to a static helper, and returns that helper's result.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.material3.TooltipState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.Lifecycle$Event;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.h0_2;

public final class c_2
  implements Function1
{
  public final int a;
  public final Object b;
  public final Object c;

  public c_2(int mode, Object first, Object second)
  {
    this.a = mode;
    this.b = first;
    this.c = second;
  }

  @Override
  public final Object invoke(Object argument)
  {
    // Modes 0, 1 and 2 are matched exactly. Every other value, including negative ones, falls
    // through to the CacheDrawScope branch, so the captured pair must then be a Shape and a
    // ColorProducer.
    switch (this.a)
    {
    case 0:
      return AccessibilityServiceStateProvider_androidKt.e((Listener) this.b, (AccessibilityManager) this.c, (Lifecycle$Event) argument);
    case 1:
      return BasicTooltipKt.e((h0_2) this.b, (TooltipState) this.c, (FocusState) argument);
    case 2:
      return TextFieldImplKt.c((Outline) this.b, (ColorProducer) this.c, (DrawScope) argument);
    default:
      return TextFieldImplKt.h((Shape) this.b, (ColorProducer) this.c, (CacheDrawScope) argument);
    }
  }
}
