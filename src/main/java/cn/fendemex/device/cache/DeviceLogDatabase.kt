package cn.fendemex.device.cache

import androidx.room.RoomDatabase
import app.devicelog.DeviceLogMigration

abstract class DeviceLogDatabase : RoomDatabase() {
    abstract fun deviceLogDao(): DeviceLogDao_Impl
    companion object {
        /**
         * Makes a write from one thread visible to other threads without a lock.
         */
        @JvmField
        @Volatile
        var INSTANCE: DeviceLogDatabase? = null

        // Schema migrations from version 1 to 2 and from 2 to 3
        val MIGRATION_1_2 = DeviceLogMigration(1, 2, 0)
        val MIGRATION_2_3 = DeviceLogMigration(2, 3, 1)
    }
}
