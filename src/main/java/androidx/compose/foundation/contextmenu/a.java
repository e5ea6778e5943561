/*
 * Adapts an eight-argument call to ComposableSingletons$ContextMenuUiKt.b, casting each argument
 * in order to the type that function expects. A mismatched argument fails with ClassCastException.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

public final class a implements Function8 {
   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
      return ComposableSingletons$ContextMenuUiKt.b((Modifier)p1, (String)p2, (Boolean)p3, (ContextMenuColors)p4, (Function3)p5, (Function0)p6, (Composer)p7, (Integer)p8);
   }
}
