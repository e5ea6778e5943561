/*
 * Returns the kotlinx.serialization serializer for WhiteboardPage from its companion.
 */
package cn.fendemex.app.ui.study.whiteboard;

import kotlinx.serialization.KSerializer;

public final class WhiteboardPageSerializerProvider {
    public final KSerializer serializer() {
        return WhiteboardPage.Companion.serializer();
    }
}
