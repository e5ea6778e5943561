/*
 * Handles the photo source choice for a classroom item. Each kind logs the chosen source through
 * HomeworkPhotoScreenKt.logPhotoSourceSelect and then asks the PermissionRequester for the
 * matching permission: camera for kind 0 and storage for every other kind.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.components.PermissionRequester;
import cn.fendemex.app.model.ClassroomItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickImageAction implements Function0 {
    // Selects the image source: 0 = camera, otherwise gallery
    public final int kind;
    public final ClassroomItem item;
    public final PermissionRequester picker;

    public PickImageAction(ClassroomItem classroomItem, PermissionRequester permissionRequester, int i) {
        this.kind = i;
        this.item = classroomItem;
        this.picker = permissionRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The log call comes before the permission request, so the choice is recorded even
                // when the permission is later denied.
                ClassroomItem classroomItem = this.item;
                HomeworkPhotoScreenKt.logPhotoSourceSelect("camera", classroomItem);
                this.picker.requestCameraPermission();
                return Unit.INSTANCE;
            default:
                ClassroomItem classroomItem2 = this.item;
                HomeworkPhotoScreenKt.logPhotoSourceSelect("gallery", classroomItem2);
                this.picker.requestStoragePermission();
                return Unit.INSTANCE;
        }
    }
}
