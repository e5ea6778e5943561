/*
 * Handles the result of a camera capture activity. On success it decodes the image at the URI held
 * in the captured state into a Bitmap and passes the bitmap and the URI string to onImage. Any
 * other result code, or a failed decode, passes a translated error message to onError. When the
 * result is successful but no URI is stored, neither callback runs.
 */
package cn.fendemex.app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import logging.AppLogger;
import logging.Logger;

public final class ImageCaptureResultHandler implements Function1 {
    public final Context $context;
    public final Function1 $onError;
    public final Function2 $onImage;
    public final MutableState $imageUri$delegate;

    public ImageCaptureResultHandler(Function1 function1, MutableState mutableState, Context context, Function2 function2) {
        this.$onError = function1;
        this.$imageUri$delegate = mutableState;
        this.$context = context;
        this.$onImage = function2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int intValue = result.getResultCode();
        final Function1 function1 = this.$onError;
        // -1 is Activity.RESULT_OK
        if (intValue == -1) {
            Logger logger = AppLogger.DEFAULT;
            logger.log("相机拍照成功");
            Uri imageUri = (Uri) this.$imageUri$delegate.getValue();
            if (imageUri != null) {
                try {
                    // API 28 and later decode through ImageDecoder; older devices fall back to
                    // MediaStore.Images.Media.getBitmap on the same content resolver.
                    Bitmap bitmap = Build.VERSION.SDK_INT >= 28
                            ? ImageDecoder.decodeBitmap(ImageDecoder.createSource(this.$context.getContentResolver(), imageUri))
                            : MediaStore.Images.Media.getBitmap(this.$context.getContentResolver(), imageUri);
                    logger.log("相机拍照成功: bitmap with width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
                    // onImage runs inside the try, so an exception it throws is also reported to
                    // onError as a read failure.
                    this.$onImage.invoke(bitmap, imageUri.toString());
                } catch (Exception e) {
                    AppLogger.DEFAULT.e("", new Object[0], e);
                    // The error text is the translated key, a colon and the exception message, for
                    // example the translation followed by ': timeout'; a null message appears as
                    // 'null'.
                    function1.invoke(Localization.INSTANCE.translate("upload.read_image_failed") + ": " + e.getMessage());
                }
            }
        } else {
            AppLogger.DEFAULT.log("");
            // Reached for every code other than OK, including a user cancel with code 0.
            function1.invoke(Localization.INSTANCE.translate("upload.camera_failed"));
        }
        return Unit.INSTANCE;
    }
}
