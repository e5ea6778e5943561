/*
 * Builds a table indexed by CameraSessionStartResult ordinal that gives STARTED, ALREADY_STARTED,
 * CAMERA_IN_USE and FAILED the fixed numbers 1 to 4.
 */
package cn.fendemex.studyobserver;

import cn.fendemex.studyobserver.camera.CameraSessionStartResult;

public abstract class CameraStartResultMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CameraSessionStartResult.values().length];
        // A constant absent at run time throws NoSuchFieldError here, and that error is swallowed
        // so its slot stays 0.
        try {
            mapping[CameraSessionStartResult.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CameraSessionStartResult.ALREADY_STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CameraSessionStartResult.CAMERA_IN_USE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CameraSessionStartResult.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
