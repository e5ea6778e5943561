/*
 * Handles the two steps of picking a photo from the gallery, chosen by which constructor was used.
 * The permission step (mode 1) records the grant in a shared state and, if granted, starts a pick
 * intent through the given launcher. The result step (mode 0) decodes the returned image URI into
 * a Bitmap and passes it, with the URI string, to the selection callback. Each failure branch in
 * both steps reports a translated message through the same failure callback instead of throwing.
 */
package cn.fendemex.app.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import logging.AppLogger;
import logging.Logger;

/**
 * Mode 0 handles the album picker result, mode 1 handles the album permission result.
 */
public final class AlbumLauncherCallback implements Function1 {
    public final int $mode;
    /**
     * Holds the Context in mode 0 and the ManagedActivityResultLauncher in mode 1; invoke casts it
     * according to $mode.
     */
    public final Object $host;
    /**
     * Holds the Function2 selection callback in mode 0 and the permission MutableState in mode 1.
     */
    public final Object $resultReceiver;
    public final Function1 $onImageSelectionFailed;

    public AlbumLauncherCallback(Context context, Function2 onImageSelected, Function1 onImageSelectionFailed) {
        this.$mode = 0;
        this.$host = context;
        this.$resultReceiver = onImageSelected;
        this.$onImageSelectionFailed = onImageSelectionFailed;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$mode) {
            case 0: {
                Context context = (Context) this.$host;
                Function2 onImageSelected = (Function2) this.$resultReceiver;
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; any other result code, including a cancel, leads to
                // the camera_select_failed message.
                if (result.getResultCode() == -1) {
                    Logger logger = AppLogger.logger;
                    logger.debug("相册选择返回成功");
                    Intent intent = result.getData();
                    Uri uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        logger.debug("相册选择成功，已获取照片URI");
                        // Exceptions from decoding and from the selection callback itself are both
                        // caught here, so a throwing callback is also reported as a conversion
                        // failure.
                        try {
                            // ImageDecoder exists from API 28 onward; older devices decode through
                            // MediaStore.Images.Media.getBitmap with the same content resolver.
                            Bitmap image = Build.VERSION.SDK_INT >= 28 ? ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri)) : MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                            logger.debug("相册照片转换成功: bitmap with width=" + image.getWidth() + ", height=" + image.getHeight());
                            onImageSelected.invoke(image, uri.toString());
                        } catch (Exception error) {
                            AppLogger.logger.error("相册照片转换失败: " + error.getMessage());
                            this.$onImageSelectionFailed.invoke(cn.fendemex.app.Localization.INSTANCE.translate("upload.camera_conversion_failed") + ": " + error.getMessage());
                        }
                    } else {
                        logger.debug("未获取到照片URI");
                        this.$onImageSelectionFailed.invoke(cn.fendemex.app.Localization.INSTANCE.translate("upload.camera_path_failed"));
                    }
                } else {
                    AppLogger.logger.debug("相册选择被取消或失败");
                    this.$onImageSelectionFailed.invoke(cn.fendemex.app.Localization.INSTANCE.translate("upload.camera_select_failed"));
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.activity.compose.ManagedActivityResultLauncher launcher = (androidx.activity.compose.ManagedActivityResultLauncher) this.$host;
                MutableState permissionState = (MutableState) this.$resultReceiver;
                Boolean granted = (Boolean) obj;
                boolean isGranted = granted;
                // The state is updated before branching, so it records a denial as well as a
                // grant.
                permissionState.setValue(granted);
                Logger logger = AppLogger.logger;
                logger.debug("相册--galleryPermissionLauncher");
                if (isGranted) {
                    logger.debug("相册权限已授予，调起相册");
                    // Starts a pick intent over external image media; the launcher passed to the
                    // constructor receives its result.
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    launcher.launch(intent, null);
                } else {
                    logger.debug("相册权限被拒绝");
                    this.$onImageSelectionFailed.invoke(cn.fendemex.app.Localization.INSTANCE.translate("upload.album_permission_denied"));
                }
                return Unit.INSTANCE;
            }
        }
    }

    public AlbumLauncherCallback(androidx.activity.compose.ManagedActivityResultLauncher launcher, Function1 onImageSelectionFailed, MutableState permissionState) {
        this.$mode = 1;
        this.$host = launcher;
        this.$onImageSelectionFailed = onImageSelectionFailed;
        this.$resultReceiver = permissionState;
    }
}
