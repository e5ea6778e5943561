/*
 * Returns a new random UUID in its standard 36-character dashed string form on every invoke.
 */
package cn.fendemex.app.screens.study;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class UuidSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        return uuid;
    }
}
