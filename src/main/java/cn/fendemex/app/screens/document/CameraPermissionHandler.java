/*
 * Handles the camera permission result. Granted switches to camera mode and clears both the image
 * URI and the error; denied only sets a fixed error message and leaves the mode and image as they
 * were.
 */
package cn.fendemex.app.screens.document;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CameraPermissionHandler implements Function1 {
    public final MutableState imageUri;
    public final MutableState scannerMode;

    /**
     * Arguments come in as scannerMode, imageUri, errorMessage, an order that differs from the
     * field declarations.
     */
    public CameraPermissionHandler(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.scannerMode = mutableState;
        this.imageUri = mutableState2;
        this.errorMessage = mutableState3;
    }

    @Override
    public final Object invoke(Object p1) {
        // A null result throws NullPointerException when it is unboxed.
        if (((Boolean) p1).booleanValue()) {
            this.scannerMode.setValue(ScannerMode.CAMERA);
            this.imageUri.setValue(null);
            this.errorMessage.setValue(null);
        } else {
            this.errorMessage.setValue("相机权限被拒绝，仍可使用图片识别");
        }
        return Unit.INSTANCE;
    }

    public final MutableState errorMessage;
}
