/*
 * Returns the kotlinx.serialization serializer for WhiteboardPoint from its companion.
 */
package cn.fendemex.app.ui.study.whiteboard;

import kotlinx.serialization.KSerializer;

public final class WhiteboardPointSerializerProvider {
    public final KSerializer serializer() {
        return WhiteboardPoint.Companion.serializer();
    }
}
