/*
 * Static UI helpers that share state through public static fields. drawableToBitmap renders a
 * drawable resource into a square bitmap, launchAlipay passes its arguments straight on to
 * AlipayHelper, and showToast shows a short toast and keeps it in lastToast so that the next call
 * can cancel it first.
 */
package cn.fendemex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.mlkit_vision_common.w6_2;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class AppHelper {

    public static Toast lastToast = null;

    /**
     * Returns null when the resource id does not resolve to a drawable. The drawable is drawn at
     * size x size, so a non-square drawable is stretched, and size must be positive or
     * Bitmap.createBitmap throws.
     */
    public static final Bitmap drawableToBitmap(Context context, int resId, int size, Integer tintColor) {
        Drawable drawableLight = ContextCompat.getDrawable(context, resId);
        if (drawableLight == null) return null;

        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable drawable = drawableLight.mutate();
        if (tintColor != null) {
            drawable.setTint(tintColor);
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    public static IWXAPI wxApi = null;

    // Runs the Alipay launch block (AlipayHelper.launchAlipay) on the IO dispatcher; returns the
    // suspension marker while it is pending.
    public static Object launchAlipay(
            Activity activity,
            String orderString,
            Function2<? super String, ? super String, Unit> contentLambda,
            Continuation<? super Unit> continuation
    ) {
        return AlipayHelper.INSTANCE.launchAlipay(activity, orderString, contentLambda, continuation);
    }

    public static final void showToast(Object context, String message) {

        // Fall back to the application context when no Context is passed
        Context ctx = (context instanceof Context) ? (Context) context : null;
        // A null or non-Context argument falls back to w6_2.a; if that is also null, the method
        // returns without showing anything.
        if (ctx == null) {
            try {
                ctx = w6_2.a;
                if (ctx == null) throw new IllegalStateException("Context not initialized. Call setApplicationContext() in your Application class.");
            } catch (IllegalStateException ignored) {
                return;
            }
        }

        // Cancelling the previous toast first makes rapid calls replace the visible message
        // instead of queueing one toast after another.
        if (lastToast != null) lastToast.cancel();

        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.show();
        lastToast = toast;
    }
}
