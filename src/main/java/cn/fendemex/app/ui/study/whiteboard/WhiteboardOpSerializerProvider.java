/*
 * Returns the kotlinx.serialization serializer for WhiteboardOp from its companion.
 */
package cn.fendemex.app.ui.study.whiteboard;

import kotlinx.serialization.KSerializer;

public final class WhiteboardOpSerializerProvider {
    public final KSerializer serializer() {
        return WhiteboardOp.Companion.serializer();
    }
}
