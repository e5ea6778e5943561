package app.devicelog;

import android.content.Context;

import androidx.room.a0_2;
import androidx.room.w_2;

import cn.fendemex.device.cache.DeviceLogDatabase;

import java.lang.reflect.InvocationTargetException;

public final class DeviceLogDatabaseProvider {
    // Lazily builds the shared database instance with double-checked locking.
    public final DeviceLogDatabase getDatabase(Context context) throws NoSuchMethodException, InvocationTargetException {
        DeviceLogDatabase instance = DeviceLogDatabase.INSTANCE;
        if (instance == null) {
            synchronized (this) {
                // Read again under the lock, because another thread may have built the instance
                // between the first check and entering the block.
                instance = DeviceLogDatabase.INSTANCE;
                if (instance == null) {
                    // Uses the application context so the long-lived shared instance does not keep
                    // the caller's context alive.
                    Context applicationContext = context.getApplicationContext();
                    w_2 builder = a0_2.b(applicationContext, DeviceLogDatabase.class, "device_monitor_logs.db");
                    builder.a(DeviceLogDatabase.MIGRATION_1_2, DeviceLogDatabase.MIGRATION_2_3);
                    DeviceLogDatabase instance2 = (DeviceLogDatabase) builder.b();
                    DeviceLogDatabase.INSTANCE = instance2;
                    return instance2;
                }
            }
        }
        return instance;
    }
}
