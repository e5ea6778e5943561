/*
 * Returns the window extensions from WindowExtensionsProvider only when the provider class loads
 * through the given class loader and s0.a returns true. s0.a is given a message and a c_2 built
 * from this loader. In every other case the method returns null.
 */
package app.window;

import androidx.compose.foundation.style.c_2;
import androidx.window.extensions.WindowExtensions;
import androidx.window.extensions.WindowExtensionsProvider;

import com.google.android.gms.internal.mlkit_vision_face.s0;

public final class WindowExtensionsLoader {
    public final ClassLoader classLoader;

    public WindowExtensionsLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    // Returns the window extensions only when the provider class is present and passes validation.
    public final WindowExtensions loadWindowExtensions() {
        try {
            boolean providerFound;
            try {
                // loadClass here only checks that the class is present; the provider itself is
                // reached through the direct static call below.
                this.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                providerFound = true;
            } catch (ClassNotFoundException | NoClassDefFoundError unused) {
                providerFound = false;
            }
            if (providerFound) {
                boolean providerLoaded;
                try {
                    this.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    providerLoaded = true;
                } catch (ClassNotFoundException | NoClassDefFoundError unused) {
                    providerLoaded = false;
                }
                if (providerLoaded) {
                    if (s0.a("WindowExtensionsProvider#getWindowExtensions is not valid", new c_2(this, 18))) {
                        return WindowExtensionsProvider.getWindowExtensions();
                    }
                    return null;
                }
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
