/*
 * Holds stateless one-argument callbacks keyed only by mode. invoke casts the argument to the type
 * the chosen helper needs (a semantics receiver, a lifecycle event, a traversable node or a plain
 * Object) and returns that helper's result. Modes 0 to 6 are explicit, and every other value
 * reaches the ChildSemanticsNode branch.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.Lifecycle$Event;

import kotlin.jvm.functions.Function1;

public final class n_2
  implements Function1
{
  public final int a;

  public n_2(int mode)
  {
    this.a = mode;
  }

  @Override
  public final Object invoke(Object argument)
  {
    switch (this.a)
    {
    case 0:
      return BasicEdgeToEdgeDialog_androidKt$BasicEdgeToEdgeDialog$dialog$1$1$1.a((SemanticsPropertyReceiver) argument);
    case 1:
      return AccessibilityServiceStateProvider_androidKt.c((Lifecycle$Event) argument);
    case 2:
      return AccessibilityUtilKt.c((SemanticsPropertyReceiver) argument);
    case 3:
      return AccessibilityUtilKt.a((SemanticsPropertyReceiver) argument);
    case 4:
      // Modes 4 and 5 pass the argument uncast, so they accept any object.
      return AnchoredDraggableState.b(argument);
    case 5:
      return AnchoredDraggableState.d(argument);
    case 6:
      return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) argument);
    default:
      return ChildSemanticsNode.b((TraversableNode) argument);
    }
  }
}
