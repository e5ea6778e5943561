/*
 * Holds the settings for a file-backed store: the fixed i_2.a_4 value, FileStorage$1 as the
 * default factory, and the caller's Function0. The set d and the object e are static, so every
 * instance shares them.
 */
package androidx.datastore.core;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FileStorage {
    public static final LinkedHashSet d = new LinkedHashSet();
    public static final Object e = new Object();
    public final androidx.datastore.preferences.core.i_2 a;
    public final Function1 b;
    public final Function0 c;

    public FileStorage(Function0 function0) {
        FileStorage$1 defaultFactory = FileStorage$1.INSTANCE;
        this.a = androidx.datastore.preferences.core.i_2.a_4;
        this.b = defaultFactory;
        this.c = function0;
    }
}
