/*
 * Builds m_2 stores: the migrations list is wrapped into a single initializer, which is passed
 * along with the storage, scope and handler.
 */
package androidx.datastore.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

public abstract class f_2 {
    public static final e_2 a = new e_2();

    public static m_2 a(FileStorage storage, List migrations, CoroutineScope scope, org.bouncycastle.jcajce.util.a handler) {
        // A null migrations list fails here, before anything is built.
        migrations.getClass();
        List listOf = CollectionsKt.listOf(new DataMigrationInitializer$Companion$getInitializer$1(migrations, null));
        return new m_2(storage, listOf, scope, handler);
    }
}
