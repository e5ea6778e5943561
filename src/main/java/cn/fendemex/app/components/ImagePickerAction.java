/*
 * Opens the system image picker through an activity result launcher when called; variant 0 catches
 * and logs any failure while building or launching the intent, and any other variant lets the
 * exception reach the caller.
 */
package cn.fendemex.app.components;

import android.content.Intent;
import android.provider.MediaStore;

import logging.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickerAction implements Function0 {
    public final int variant;
    public final androidx.activity.compose.ManagedActivityResultLauncher launcher;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // Launch options are null; the break inside the try ends the branch after a
                    // successful launch, so the catch path does not run.
                    this.launcher.launch(intent, null);
                    break;
                } catch (Exception e) {
                    // The error is logged with its exception and not rethrown, so invoke still
                    // returns Unit.
                    AppLogger.LOGGER.e("启动图片选择器失败", new Object[0], e);
                }
                break;
            default:
                Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                // No try here: any exception from launch propagates out of invoke.
                this.launcher.launch(intent2, null);
                break;
        }
        return Unit.INSTANCE;
    }

    public ImagePickerAction(androidx.activity.compose.ManagedActivityResultLauncher launcher, int variant) {
        this.variant = variant;
        this.launcher = launcher;
    }
}
