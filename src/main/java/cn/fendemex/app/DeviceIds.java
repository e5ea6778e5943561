/*
 * Returns a device identifier: the secure android_id when it can be read and is not blank.
 * Otherwise it uses a random ID saved in the PrefsStore under fallback_device_id, so later calls
 * can return the same value.
 */
package cn.fendemex.app;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.internal.mlkit_vision_common.b7_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import kotlin.random.Random;
import kotlin.text.StringsKt;

public abstract class DeviceIds {
    public static final String getDeviceId() {
        String value;
        try {
            Context context = w6_2.a;
            if (context == null) {
                // This exception is caught just below, so a missing Context falls through to the
                // stored fallback instead of failing the call.
                throw new IllegalStateException("Context not initialized. Call setApplicationContext() in your Application class.");
            }
            value = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            value = null;
        }
        if (value != null && !StringsKt.isBlank((CharSequence) value)) {
            return value;
        }
        // 无法取得 android_id 时，使用持久化的随机 ID
        PrefsStore prefs = b7_2.b();
        String cached = prefs.getString2("fallback_device_id", "");
        if (!StringsKt.isBlank((CharSequence) cached)) {
            return cached;
        }
        // Sixteen random bytes become 32 lowercase hex characters, two per byte, high nibble
        // first: byte -1 masks to 255 and gives "ff".
        byte[] bytes = Random.Default.nextBytes(16);
        String hex = "0123456789abcdef";
        char[] chars = new char[bytes.length * 2];
        int idx = 0;
        for (byte byteVal : bytes) {
            int i = idx * 2;
            int bv = byteVal & 0xFF;
            chars[i] = hex.charAt(bv >>> 4);
            chars[i + 1] = hex.charAt(bv & 0x0f);
            idx++;
        }
        String newId = StringsKt.concatToString(chars);
        prefs.putString2("fallback_device_id", newId);
        return newId;
    }
}
