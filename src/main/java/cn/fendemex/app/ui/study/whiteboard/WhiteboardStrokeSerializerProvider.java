/*
 * Returns the kotlinx.serialization serializer for WhiteboardStroke from its companion.
 */
package cn.fendemex.app.ui.study.whiteboard;

import kotlinx.serialization.KSerializer;

public final class WhiteboardStrokeSerializerProvider {
    public final KSerializer serializer() {
        return WhiteboardStroke.Companion.serializer();
    }
}
