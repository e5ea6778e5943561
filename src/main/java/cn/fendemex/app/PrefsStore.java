/*
 * Wraps one SharedPreferences file, opened lazily on first access with a Context taken from a
 * second lazy value built by PrefsInit(5). Every read, write and remove method catches exceptions
 * from the preferences and passes them to b7_2.a. It then returns the caller's default, 0, or
 * false for writes. Writes go through apply(), which updates memory at once and saves to disk in
 * the background.
 */
package cn.fendemex.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.mlkit_vision_common.b7_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PrefsStore {
    public final Lazy lazyContext = LazyKt.lazy(new PrefsInit(5));
    public final Lazy prefs$delegate;

    /** The app's default store. */
    public PrefsStore() {
        this("fendemex_prefs");
    }

    public PrefsStore(String name) {
        // Mode 0 is MODE_PRIVATE; the file is opened only when getPrefs first runs.
        this.prefs$delegate = LazyKt.lazy(() -> ((Context) lazyContext.getValue()).getSharedPreferences(name, 0));
    }

    public final SharedPreferences getPrefs() {
        Object value = this.prefs$delegate.getValue();
        // getClass() on a null value throws NullPointerException, outside any try; the same call
        // guards the non-null arguments in the methods below.
        value.getClass();
        return (SharedPreferences) value;
    }

    public final String getString2(String key, String string) {
        key.getClass();
        string.getClass();
        try {
            // A value stored under this key with another type throws ClassCastException, which the
            // catch turns into the supplied default.
            String string2 = getPrefs().getString(key, string);
            if (string2 == null) {
                return string;
            }
            return string2;
        } catch (Exception e) {
            b7_2.a(e);
            return string;
        }
    }

    /**
     * Takes the value before the key, unlike putString2 and putBoolean2.
     */
    public final boolean putInt2(int i, String str) {
        str.getClass();
        try {
            getPrefs().edit().putInt(str, i).apply();
            return true;
        } catch (Exception e) {
            b7_2.a(e);
            return false;
        }
    }

    public final boolean putString2(String str, String str2) {
        str.getClass();
        str2.getClass();
        try {
            getPrefs().edit().putString(str, str2).apply();
            return true;
        } catch (Exception e) {
            b7_2.a(e);
            return false;
        }
    }

    public final int getInt2(String str) {
        str.getClass();
        try {
            return getPrefs().getInt(str, 0);
        } catch (Exception e) {
            b7_2.a(e);
            return 0;
        }
    }

    public final boolean remove2(String str) {
        str.getClass();
        try {
            getPrefs().edit().remove(str).apply();
            return true;
        } catch (Exception e) {
            b7_2.a(e);
            return false;
        }
    }

    public final boolean getBoolean2(String key, boolean zDefault) {
        try {
            return getPrefs().getBoolean(key, zDefault);
        } catch (Exception e) {
            b7_2.a(e);
            return zDefault;
        }
    }

    public final boolean putBoolean2(String str, boolean z) {
        try {
            getPrefs().edit().putBoolean(str, z).apply();
            return true;
        } catch (Exception e) {
            b7_2.a(e);
            return false;
        }
    }
}
