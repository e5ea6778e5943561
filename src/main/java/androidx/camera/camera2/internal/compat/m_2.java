/*
 * Wraps one camera's CameraCharacteristics together with its id. a() reads a key through the
 * wrapper in b and stores non-null results in a map under the instance lock. b() uses a() to get
 * the stream configuration map and builds the x_2 from it once, caching the result after the first
 * success. Construction picks the wrapper class by SDK level.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;

public final class m_2 {
    /**
     * Cache of characteristic values by key. It is guarded by this instance's lock and never holds
     * null values.
     */
    public final HashMap a = new HashMap();

    public final String c;
    /**
     * Built by the first successful b() call and reused afterwards; it stays null while building
     * fails.
     */
    public com.google.common.reflect.x_2 d = null;
    public final org.bouncycastle.jcajce.util.a b;

    public m_2(CameraCharacteristics cameraCharacteristics, String cameraId) {
        // Uses the k_2 subclass on API 28 and above; both branches wrap the characteristics with
        // the same type value 4.
        if (Build.VERSION.SDK_INT >= 28) {
            this.b = new k_2(cameraCharacteristics, 4);
        } else {
            this.b = new org.bouncycastle.jcajce.util.a(cameraCharacteristics, 4);
        }
        this.c = cameraId;
    }

    public final Object a(CameraCharacteristics.Key key) {
        // Sensor orientation is always read directly and never cached.
        if (key.equals(CameraCharacteristics.SENSOR_ORIENTATION)) {
            return ((CameraCharacteristics) this.b.b).get(key);
        }
        // Lookup and fill happen under one lock, so two threads asking for the same key store a
        // single value.
        synchronized (this) {
            Object cached = this.a.get(key);
            if (cached != null) {
                return cached;
            }
            Object value = ((CameraCharacteristics) this.b.b).get(key);
            // A null result is returned but not stored, so a missing key is queried again on every
            // call.
            if (value != null) {
                this.a.put(key, value);
            }
            return value;
        }
    }

    public final com.google.common.reflect.x_2 b() {
        if (this.d == null) {
            StreamConfigurationMap streamConfigurationMap = null;
            try {
                streamConfigurationMap = (StreamConfigurationMap) a(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (NullPointerException | AssertionError e) {
                com.google.gson.j.y(e.getMessage());
                return null;
            }
            if (streamConfigurationMap == null) {
                com.google.gson.j.y("StreamConfigurationMap is null!");
                return null;
            }
            // The camera id is wrapped in a c_2 and paired with the map.
            this.d = new com.google.common.reflect.x_2(streamConfigurationMap, new androidx.work.impl.model.c_2(this.c));
        }
        return this.d;
    }
}
