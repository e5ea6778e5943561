/*
 * Defers one of four calls until three arguments arrive, choosing the call by tag a and passing
 * along two captured values held in b and c.
 */
package androidx.compose.foundation.contextmenu;

import android.text.Spannable;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.internal.g_2;

public final class i_2 implements Function3 {
   public final int a;
   public final Object b;
   public final Object c;

   public i_2(int selector, Object first, Object second) {
      this.a = selector;
      this.b = first;
      this.c = second;
   }

   /**
    * Fixed to tag 1. It stores the Function0 in c and the Function1 in b, the reverse of their
    * argument order, which is how branch 1 reads them.
    */
   public i_2(Function0 callback, Function1 function) {
      this.a = 1;
      this.c = callback;
      this.b = function;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      switch (this.a) {
         case 0:
            return ContextMenuUiKt.e((Function1)this.b, (ContextMenuColors)this.c, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 1:
            return SelectionMagnifierKt.a((Function0)this.c, (Function1)this.b, (Modifier)p1, (Composer)p2, (Integer)p3);
         case 2:
            // Only the handler, the captured value c and the third argument reach g_2.a. The
            // second argument is ignored.
            Function1 handler = (Function1)this.b;
            Throwable cause = (Throwable)p1;
            CoroutineContext context = (CoroutineContext)p3;
            g_2.a(handler, this.c, context);
            return Unit.INSTANCE;
         default:
            // The default covers tag 3 and any other value, forwarding the captured Spannable and
            // Function4 along with the three arguments.
            return SpannableExtensions_androidKt.a((Spannable)this.b, (Function4)this.c, (SpanStyle)p1, (Integer)p2, (Integer)p3);
      }
   }
}
