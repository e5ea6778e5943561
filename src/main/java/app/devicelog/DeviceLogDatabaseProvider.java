/*
 * Returns one shared Room database for device logs. It is built on first use from the application
 * context, with the file name device_monitor_logs.db and two migrations, then cached in
 * DeviceLogDatabase.INSTANCE so later calls reuse it.
 */
package app.devicelog;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.fendemex.device.cache.DeviceLogDatabase;

import java.lang.reflect.InvocationTargetException;

public final class DeviceLogDatabaseProvider {
    // Lazily builds the shared database instance with double-checked locking.
    public final DeviceLogDatabase getDatabase(Context context) throws NoSuchMethodException, InvocationTargetException {
        DeviceLogDatabase instance = DeviceLogDatabase.INSTANCE;
        if (instance == null) {
            synchronized (this) {
                // Read again under the lock because another thread may have built and stored the
                // instance while this one waited, and building a second would replace the cached
                // one.
                instance = DeviceLogDatabase.INSTANCE;
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<DeviceLogDatabase> builder = Room.databaseBuilder(applicationContext, DeviceLogDatabase.class, "device_monitor_logs.db");
                    builder.addMigrations(DeviceLogDatabase.Companion.getMIGRATION_1_2(), DeviceLogDatabase.Companion.getMIGRATION_2_3());
                    DeviceLogDatabase instance2 = builder.build();
                    DeviceLogDatabase.INSTANCE = instance2;
                    return instance2;
                }
            }
        }
        return instance;
    }
}
