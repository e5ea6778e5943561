/*
 * Defers one of fifteen composable calls until it receives a Composer and changed flags, choosing
 * the call by the tag in field a. Three constructors fix the tag themselves, and the other four
 * take it as an argument, so the caller decides which slot layout feeds which branch. invoke()
 * casts the three object slots and two ints back to the callee's parameter types. The last two
 * branches return Unit after adjusting the changed mask.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;
import androidx.lifecycle.LifecycleOwner;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.screens.homework.WrongAnswerContentKt;
import cn.fendemex.app.screens.user.ShareActions;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class h_2 implements Function2 {
   /**
    * Tags 0 through 13 select a named branch, and any other value runs the share-action branch.
    */
   public final int a;
   public final int d;
   /**
    * Fields c, b and f are untyped slots whose meaning depends on the tag. d carries an int
    * argument and e the changed mask.
    */
   public final Object c;
   public final Object b;
   public final Object f;
   public final int e;

   /**
    * Fixed to tag 13. Slot c holds the Integer value and slot b the callback, which is how the
    * filters branch reads them.
    */
   public h_2(int number, Integer value, Function1 callback, Function3 content, int changed) {
      this.a = 13;
      this.d = number;
      this.c = value;
      this.b = callback;
      this.f = content;
      this.e = changed;
   }

   public h_2(LazyLayoutItemProvider provider, Object item, int index, Object key, int changed) {
      this.a = 2;
      this.c = provider;
      this.b = item;
      this.d = index;
      this.f = key;
      this.e = changed;
   }

   public h_2(Modifier modifier, int number, Function1 callback, DatePickerColors colors, int changed) {
      this.a = 6;
      this.b = modifier;
      this.d = number;
      this.c = callback;
      this.f = colors;
      this.e = changed;
   }

   /**
    * Puts the modifier in b, the value in c and the function in f. Branches 0 and 1 read this
    * layout, taking c as ContextMenuColors and f as a Function3 or a Function1.
    */
   public h_2(Modifier modifier, Object value, Function function, int number, int changed, int selector) {
      this.a = selector;
      this.b = modifier;
      this.c = value;
      this.f = function;
      this.d = number;
      this.e = changed;
   }

   /**
    * Stores first in c, second in b and third in f. Branch 3 fits this shape: it reads c as any
    * key, d as the int, b as the pinned item list and f as the content.
    */
   public h_2(Object first, int number, Object second, Object third, int changed, int selector) {
      this.a = selector;
      this.c = first;
      this.d = number;
      this.b = second;
      this.f = third;
      this.e = changed;
   }

   /**
    * Fills the same slots as the previous constructor and differs only in where the int sits among
    * the arguments.
    */
   public h_2(Object first, Object second, Object third, int number, int changed, int selector) {
      this.a = selector;
      this.c = first;
      this.b = second;
      this.f = third;
      this.d = number;
      this.e = changed;
   }

   /**
    * Puts the Function3 content into f. Branches 5 and 12 read f as a Function3 and c as the other
    * function.
    */
   public h_2(Function3 content, Modifier modifier, Function function, int number, int changed, int selector) {
      this.a = selector;
      this.f = content;
      this.b = modifier;
      this.c = function;
      this.d = number;
      this.e = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // If a cast does not match the constructor that filled the slots, the ClassCastException
      // comes when the branch runs, not when the object is built.
      switch (this.a) {
         case 0:
            return ContextMenuUiKt.f((ContextMenuColors)this.c, (Modifier)this.b, (Function3)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 1:
            return ContextMenuUiKt.c((Modifier)this.b, (ContextMenuColors)this.c, (Function1)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 2:
            return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider)this.c, this.b, this.d, this.f, this.e, (Composer)p1, (Integer)p2);
         case 3:
            return LazyLayoutPinnableItemKt.b(this.c, this.d, (LazyLayoutPinnedItemList)this.b, (Function2)this.f, this.e, (Composer)p1, (Integer)p2);
         case 4:
            return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier)this.b, (Function1)this.c, (Function2)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 5:
            return BadgeKt.b((Function3)this.f, (Modifier)this.b, (Function3)this.c, this.d, this.e, (Composer)p1, (Integer)p2);
         case 6:
            return DatePickerKt.i((Modifier)this.b, this.d, (Function1)this.c, (DatePickerColors)this.f, this.e, (Composer)p1, (Integer)p2);
         case 7:
            return NavigationDrawerKt.A((Function2)this.c, (Modifier)this.b, (Function2)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 8:
            return SnackbarHostKt.c((SnackbarHostState)this.c, (Modifier)this.b, (Function3)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 9:
            return SnackbarHostKt.a((SnackbarData)this.c, (Modifier)this.b, (Function3)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 10:
            return TimePickerKt.r((TimePickerState)this.c, (Modifier)this.b, (TimePickerColors)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 11:
            return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner)this.c, (Function1)this.b, (Function0)this.f, this.d, this.e, (Composer)p1, (Integer)p2);
         case 12:
            return AndroidViewBindingKt.h((Function3)this.f, (Modifier)this.b, (Function1)this.c, this.d, this.e, (Composer)p1, (Integer)p2);
         case 13:
            // Sets the lowest changed bit before calling updateChangedFlags, then discards the
            // callee's result and returns Unit.
            WrongAnswerContentKt.MentorFilters(this.d, (Integer)this.c, (Function1)this.b, (Function3)this.f, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.e | 1));
            return Unit.INSTANCE;
         default:
            // Argument order here differs from slot order: d, then the adjusted mask, the
            // Composer, f as the route, b as the String, and c as the callback.
            ShareActions.vipPayScreen(this.d, RecomposeScopeImplKt.updateChangedFlags(this.e | 1), (Composer)p1, (AppRoute)this.f, (String)this.b, (Function1)this.c);
            return Unit.INSTANCE;
      }
   }
}
