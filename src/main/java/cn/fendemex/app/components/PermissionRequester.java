/*
 * Runs an action that needs the camera or storage permission, asking for the permission first when
 * it was not granted. The granted flags are fixed when the object is built, so a grant made later
 * is seen only by a new instance.
 */
package cn.fendemex.app.components;

import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.functions.Function0;

public final class PermissionRequester {
    public final boolean cameraGranted;
    public final ActivityResultLauncher cameraLauncher;
    public final Function0 onCameraGranted;
    public final Function0 onStorageGranted;
    public final ActivityResultLauncher storageLauncher;
    public final boolean storageGranted;

    public PermissionRequester(boolean z, boolean z2, ManagedActivityResultLauncher j, ManagedActivityResultLauncher o, Function0 function0, Function0 function02) {
        this.cameraGranted = z;
        this.storageGranted = z2;
        this.cameraLauncher = j;
        this.storageLauncher = o;
        this.onCameraGranted = function0;
        this.onStorageGranted = function02;
    }

    public final void requestStoragePermission() {
        if (this.storageGranted) {
            this.onStorageGranted.invoke();
            return;
        }
        // API 33 and later ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        String str = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        // The request goes out with no launch options, and onStorageGranted is not called on this
        // path.
        this.storageLauncher.launch(str, null);
    }

    public final void requestCameraPermission() {
        if (this.cameraGranted) {
            this.onCameraGranted.invoke();
            return;
        }
        // Same pattern as storage: no options, and onCameraGranted is not called on this path.
        this.cameraLauncher.launch("android.permission.CAMERA", null);
    }
}
