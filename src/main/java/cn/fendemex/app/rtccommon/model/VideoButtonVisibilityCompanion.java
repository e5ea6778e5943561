/*
 * Returns the kotlinx.serialization serializer for VideoButtonVisibility, always its shared
 * singleton instance.
 */
package cn.fendemex.app.rtccommon.model;

import kotlinx.serialization.KSerializer;

public final class VideoButtonVisibilityCompanion {

    public final KSerializer serializer() {
        return VideoButtonVisibility.$serializer.INSTANCE;
    }
}
