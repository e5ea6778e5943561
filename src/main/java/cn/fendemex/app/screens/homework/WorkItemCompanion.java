/*
 * Exposes WorkItem's serializer by delegating to WorkItem.Companion.serializer().
 */
package cn.fendemex.app.screens.homework;

import kotlinx.serialization.KSerializer;

public final class WorkItemCompanion {
    public final KSerializer serializer() {
        return WorkItem.Companion.serializer();
    }
}
