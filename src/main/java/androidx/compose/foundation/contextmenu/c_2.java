/*
 * Packages the arguments of one of four composable calls so the call can run later as a
 * two-argument function of a Composer and changed flags. Each constructor fixes the variant tag
 * and spreads its arguments over shared slots. invoke() casts the slots back and makes the call
 * for that tag. The same slot holds different kinds of value in different variants, so each
 * constructor and its invoke() branch must agree on the layout.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.study.paper.PaperBoardContentKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class c_2 implements Function2 {
   /**
    * Variant tag, set only by the constructors: 0 for the context menu area, 1 for the slider, 2
    * for pull-to-refresh, 3 for the capture control bar.
    */
   public final int a;
   public final Object f;
   public final Object g;
   public final Object h;
   public final Function i;
   public final Object b;
   public final Function j;
   public final boolean c;
   /**
    * d and e are the changed and defaults masks captured with the call and handed to the callee
    * when invoke() runs.
    */
   public final int d;
   public final int e;

   /**
    * In this layout slot b holds the fourth action, not a Modifier as in the other three.
    */
   public c_2(androidx.camera.core.impl.e_2 camera, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, boolean flag, int changed, int defaults) {
      this.a = 3;
      this.f = camera;
      this.g = firstAction;
      this.h = secondAction;
      this.i = thirdAction;
      this.b = fourthAction;
      this.j = fifthAction;
      this.c = flag;
      this.d = changed;
      this.e = defaults;
   }

   public c_2(boolean flag, Function0 callback, Modifier modifier, PullToRefreshState state, Alignment alignment, Function3 firstContent, Function3 secondContent, int changed, int defaults) {
      this.a = 2;
      this.c = flag;
      this.g = callback;
      this.b = modifier;
      this.f = state;
      this.h = alignment;
      this.i = firstContent;
      this.j = secondContent;
      this.d = changed;
      this.e = defaults;
   }

   public c_2(ContextMenuState state, Function0 callback, Function1 items, Modifier modifier, boolean flag, Function0 secondCallback, Function2 content, int changed, int defaults) {
      this.a = 0;
      this.f = state;
      this.g = callback;
      this.i = items;
      this.b = modifier;
      this.c = flag;
      this.h = secondCallback;
      this.j = content;
      this.d = changed;
      this.e = defaults;
   }

   public c_2(SliderState state, Modifier modifier, boolean flag, SliderColors colors, MutableInteractionSource interactionSource, Function3 thumb, Function3 track, int changed, int defaults) {
      this.a = 1;
      this.f = state;
      this.b = modifier;
      this.c = flag;
      this.g = colors;
      this.h = interactionSource;
      this.i = thumb;
      this.j = track;
      this.d = changed;
      this.e = defaults;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Each branch reads the slots in the order its constructor filled them. For example, the
      // pull-to-refresh branch passes c, g, b, f, h, i, j, which match flag, callback, modifier,
      // state, alignment and both contents.
      switch (this.a) {
         case 0:
            return ContextMenuAreaKt.e((ContextMenuState)this.f, (Function0)this.g, (Function1)this.i, (Modifier)this.b, this.c, (Function0)this.h, (Function2)this.j, this.d, this.e, (Composer)p1, (Integer)p2);
         case 1:
            return SliderKt.c((SliderState)this.f, (Modifier)this.b, this.c, (SliderColors)this.g, (MutableInteractionSource)this.h, (Function3)this.i, (Function3)this.j, this.d, this.e, (Composer)p1, (Integer)p2);
         case 2:
            return PullToRefreshKt.a(this.c, (Function0)this.g, (Modifier)this.b, (PullToRefreshState)this.f, (Alignment)this.h, (Function3)this.i, (Function3)this.j, this.d, this.e, (Composer)p1, (Integer)p2);
         default:
            // Unlike the other branches, this one sets the lowest bit of the changed mask and
            // passes it through updateChangedFlags. It then returns Unit instead of the callee's
            // result.
            PaperBoardContentKt.CaptureControlBar((androidx.camera.core.impl.e_2)this.f, (Function0)this.g, (Function0)this.h, (Function0)this.i, (Function0)this.b, (Function0)this.j, this.c, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.d | 1), this.e);
            return Unit.INSTANCE;
      }
   }
}
