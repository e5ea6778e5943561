/*
 * Maps CameraPosition ordinals to case numbers, FRONT to 1 and BACK to 2; any other constant, or
 * one missing at run time, keeps the default 0.
 */
package cn.fendemex.app.rtccommon;

import io.livekit.android.room.track.CameraPosition;

public abstract class CameraPositionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CameraPosition.values().length];
        try {
            iArr[CameraPosition.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CameraPosition.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
