/*
 * Receives the camera permission result and stores it in the shared permission state. It then
 * either opens the camera through UploadImageComponents.launchCamera or reports a translated
 * denial message.
 */
package cn.fendemex.app.components;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.AppLogger;
import logging.Logger;

public final class CameraPermissionCallback implements Function1 {
    public final Context $context;
    public final androidx.activity.compose.ManagedActivityResultLauncher $launcher;
    /**
     * Used for the denial message here, and also passed to launchCamera as its first argument.
     */
    public final Function1 $onCameraPermissionDenied;
    public final MutableState $permissionState;
    /**
     * Only passed through to launchCamera together with the context and launcher; it is not read
     * here.
     */
    public final MutableState $pendingUri;

    public CameraPermissionCallback(Context context, androidx.activity.compose.ManagedActivityResultLauncher launcher, Function1 onCameraPermissionDenied, MutableState permissionState, MutableState pendingUri) {
        this.$context = context;
        this.$launcher = launcher;
        this.$onCameraPermissionDenied = onCameraPermissionDenied;
        this.$permissionState = permissionState;
        this.$pendingUri = pendingUri;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean granted = (Boolean) obj;
        // The grant is recorded before branching, so the state reflects denials too.
        this.$permissionState.setValue(Boolean.valueOf(granted.booleanValue()));
        Logger logger = AppLogger.logger;
        logger.debug("相机--cameraPermissionLauncher");
        if (granted.booleanValue()) {
            logger.debug("相机权限已授予，调起相机");
            UploadImageComponents.launchCamera(this.$onCameraPermissionDenied, this.$pendingUri, this.$context, this.$launcher);
        } else {
            logger.debug("相机权限被拒绝");
            this.$onCameraPermissionDenied.invoke(cn.fendemex.app.Localization.INSTANCE.translate("upload.camera_permission_denied"));
        }
        return Unit.INSTANCE;
    }
}
