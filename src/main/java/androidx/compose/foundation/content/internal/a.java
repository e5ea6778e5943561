/*
 * Supplies a value on demand from one of thirty branches, chosen each time invoke() runs by the
 * selector fixed at construction. Most branches forward to a static factory or return a constant.
 * Two branches look up SQLiteDatabase methods by reflection, and two probe the device's window
 * extensions and pick an implementation to match. The reflective and extension branches catch any
 * Throwable, so the SQLite lookups and the layout branch can return null and callers must handle
 * that. Nothing is cached in this class, so each call repeats its branch's work.
 */
package androidx.compose.foundation.content.internal;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.text.SpanStyleKt;
import androidx.room.i_2;
import androidx.sqlite.db.framework.b_2;
import androidx.window.area.c_2;
import androidx.window.area.f_2;
import androidx.window.area.g_2;
import androidx.window.area.k_2;
import androidx.window.core.VerificationMode;
import androidx.window.extensions.area.WindowAreaComponent;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.adapter.extensions.d_2;
import androidx.window.layout.e_2;

import clienttelemetry.CompositeDispatcher;

import cn.fendemex.app.ui.study.paper.PaperBoardSignal;
import cn.fendemex.app.ui.study.paper.PaperBoardStatus;
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal;
import cn.fendemex.app.ui.study.paper.PaperDisplayMode;
import cn.fendemex.app.ui.study.paper.PaperToolSignal;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import windowsupport.ExtensionsInfo;
import windowsupport.VerificationConfig;

public final class a implements Function0 {
   /**
    * Branch selector read by invoke(). Any value outside 0 to 28, including negative ones, falls
    * to the default branch.
    */
   public final int a;

   /**
    * The source argument is not kept, so both constructors give identical behavior for the same
    * selector.
    */
   public a(i_2 source, int selector) {
      this.a = selector;
   }

   public a(int selector) {
      this.a = selector;
   }

   @Override
   public final Object invoke() {
      switch (this.a) {
         case 0:
            return ReceiveContentConfigurationKt.a();
         case 1:
            return ContextMenuAreaKt.a();
         case 2:
            return TextContextMenuProviderKt.a();
         case 3:
            return TextContextMenuProviderKt.b();
         case 4:
            return PlatformSelectionBehaviors_androidKt.a();
         case 5:
            return SelectionContainerKt.e();
         case 6:
            return SelectionRegistrarKt.a();
         case 7:
            return TextSelectionColorsKt.a();
         case 8:
            return RippleThemeKt.a();
         case 9:
            return PullToRefreshKt.b();
         case 10:
            return LocalRetainedValuesStoreKt.b();
         case 11:
            return ManagedRetainedValuesStoreKt.a();
         case 12:
            return RetainedValuesStoreRegistryKt.a();
         case 13:
            return CompositionErrorContextKt.a();
         case 14:
            return InspectionTablesKt.a();
         case 15:
            return SpanStyleKt.a();
         case 16:
            // Selector 16 has no value to supply, so every invoke() with it throws
            // IllegalStateException.
            throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
         case 17:
            // Selectors 17 and 18 both yield Unit, and 19 yields a boxed true.
            return Unit.INSTANCE;
         case 18:
            return Unit.INSTANCE;
         case 19:
            return true;
         case 20: {
            // Hidden SQLiteDatabase.getThreadSession(), or null when unavailable
            Method threadSessionMethod = null;
            // Any lookup failure, such as a missing method or refused access, leaves the result
            // null instead of propagating.
            try {
               Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
               declaredMethod.setAccessible(true);
               threadSessionMethod = declaredMethod;
            } catch (Throwable ignored) {
            }

            return threadSessionMethod;
         }
         case 21:
            // Session.beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal), or null
            try {
               // Takes the Method returned by b_2.d's getValue(). Its return type is treated as
               // the class declaring beginTransaction, so the lookup needs that value to be
               // non-null.
               Method threadSessionMethod = (Method) b_2.d.getValue();
               if (threadSessionMethod != null) {
                  Class sessionClass = threadSessionMethod.getReturnType();
                  if (sessionClass != null) {
                     // The parameter order int, listener, int, signal must match the declaration
                     // exactly, or getDeclaredMethod throws and the branch returns null.
                     Class[] parameterTypes = new Class[4];
                     Class intType = Integer.TYPE;
                     parameterTypes[0] = intType;
                     parameterTypes[1] = SQLiteTransactionListener.class;
                     parameterTypes[2] = intType;
                     parameterTypes[3] = CancellationSignal.class;
                     return sessionClass.getDeclaredMethod("beginTransaction", parameterTypes);
                  }
               }
            } catch (Throwable ignored) {
            }

            // Reached when b_2.d yields null, when its return type is null, or when any lookup
            // step throws.
            return null;
         case 22: {
            WindowAreaComponent areaComponent = null;
            try {
               // A null class loader skips loading and leaves areaComponent null, which forces the
               // fallback below.
               ClassLoader classLoader = f_2.class.getClassLoader();
               if (classLoader != null) {
                  areaComponent = new c_2(classLoader).a();
               }
            } catch (Throwable e) {
               // The failure is logged only in LOG verification mode. In every mode it is
               // swallowed and the fallback is used.
               if (VerificationConfig.mode == VerificationMode.LOG) {
                  Log.d(g_2.a, "Failed to load WindowExtensions");
               }
            }

            // k_2 wraps the component only when all three conditions hold: SDK above 29, a loaded
            // component, and extensions API level 3 or more. For example, SDK 30 with API level 2
            // returns the fallback androidx.window.area.a.
            return Build.VERSION.SDK_INT > 29 && areaComponent != null && ExtensionsInfo.apiLevel() >= 3
                  ? new k_2(areaComponent)
                  : new androidx.window.area.a();
         }
         case 23: {
            androidx.window.layout.adapter.extensions.a layoutAdapter = null;
            try {
               // Unlike selector 22, this branch does not log failures, and it returns null rather
               // than a fallback object.
               ClassLoader classLoader = androidx.window.layout.g_2.class.getClassLoader();
               e_2 componentProvider;
               if (classLoader != null) {
                  componentProvider = new e_2(classLoader, new CompositeDispatcher(classLoader));
               } else {
                  componentProvider = null;
               }

               if (componentProvider != null) {
                  WindowLayoutComponent layoutComponent = componentProvider.a();
                  if (layoutComponent != null) {
                     CompositeDispatcher dispatcher = new CompositeDispatcher(classLoader);
                     // Thresholds are checked from the highest down. Level 7 gives d_2, levels 2
                     // through 5 give extensions.c_2, level 1 gives extensions.b_2, and 0 or below
                     // gives extensions.a.
                     int apiLevel = ExtensionsInfo.apiLevel();
                     // Pick the adapter matching the extensions API level
                     layoutAdapter = apiLevel >= 9 ? new androidx.window.layout.adapter.extensions.e_2(layoutComponent, dispatcher)
                           : apiLevel >= 6 ? new d_2(layoutComponent, dispatcher)
                           : apiLevel >= 2 ? new androidx.window.layout.adapter.extensions.c_2(layoutComponent, dispatcher)
                           : apiLevel == 1 ? new androidx.window.layout.adapter.extensions.b_2(layoutComponent, dispatcher)
                           : new androidx.window.layout.adapter.extensions.a();
                  }
               }
            } catch (Throwable ignored) {
            }

            // Null when the class loader or layout component is missing or any step throws.
            // Otherwise it is the adapter chosen for the API level.
            return layoutAdapter;
         }
         case 24:
            // Selectors 24 to 28 and the default each return the named type's lazyValue(), except
            // that 24 uses PaperBoardSignal's alternate one.
            return PaperBoardSignal.alternateLazyValue();
         case 25:
            return PaperBoardSignal.lazyValue();
         case 26:
            return PaperBoardStatus.lazyValue();
         case 27:
            return PaperCaptureControlSignal.lazyValue();
         case 28:
            return PaperDisplayMode.lazyValue();
         default:
            // Every selector not listed ends here, so an unexpected selector yields
            // PaperToolSignal's value instead of failing.
            return PaperToolSignal.lazyValue();
      }
   }
}
