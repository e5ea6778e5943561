/*
 * Resolves, once during class initialization, the composition local that carries the saved-state
 * registry owner. It finds the Compose UI accessor by reflection and uses the local it returns. If
 * the accessor is deprecated, returns some other type, or any step throws, it falls back to its
 * own static composition local. That fallback's default, LazyValueSupplier kind 0, throws when the
 * local is read with no provided owner.
 */
package app.providers;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.Result;
import kotlin.ResultKt;

import savedstate.RegistryOwner;

/**
 * Initializers for [LocalSavedStateRegistryOwner].
 */
public abstract class SavedStateRegistryOwnerLocal {
    /**
     * Never null once the class is initialized: it holds either the reflected local or the
     * fallback.
     */
    public static final ProvidableCompositionLocal savedStateRegistryOwnerLocal;

    static {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Class ownerClass = RegistryOwner.class;
            ClassLoader classLoader = ownerClass.getClassLoader();
            // Dereferences the loader so that a null loader throws NullPointerException inside the
            // try, which leads to the fallback.
            classLoader.getClass();
            Class localsClass = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt");
            Method method = localsClass.getMethod("getLocalSavedStateRegistryOwner", new Class[0]);
            Annotation[] annotations = method.getAnnotations();
            annotations.getClass();
            int length = annotations.length;
            int i = 0;
            ProvidableCompositionLocal local;
            // Accessors marked as deprecated are not used.
            while (true) {
                if (i < length) {
                    Annotation annotation = annotations[i];
                    if (annotation instanceof kotlin.Deprecated) {
                        local = null;
                        break;
                    }
                    i++;
                } else {
                    // The accessor is a static top-level getter, so it is called with a null
                    // receiver and no arguments.
                    Object object = method.invoke(null, new Object[0]);
                    local = (object instanceof ProvidableCompositionLocal) ? (ProvidableCompositionLocal) object : null;
                    break;
                }
            }
            Object constructor_impl = Result.constructor_impl(local);
            result = constructor_impl;
        } catch (Throwable exception) {
            Result.Companion companion = Result.Companion;
            Object constructor_impl = Result.constructor_impl(ResultKt.createFailure(exception));
            result = constructor_impl;
        }
        // A failure Result, from any exception or error thrown above, counts as null here.
        ProvidableCompositionLocal ofOrNull = (ProvidableCompositionLocal) (Result.isFailure_impl(result) ? null : result);
        if (ofOrNull == null) {
            ofOrNull = CompositionLocalKt.staticCompositionLocalOf(new LazyValueSupplier(0));
        }
        savedStateRegistryOwnerLocal = ofOrNull;
    }
}
