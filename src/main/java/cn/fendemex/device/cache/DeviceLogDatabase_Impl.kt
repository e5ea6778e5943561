package cn.fendemex.device.cache

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.devicelog.DeviceLogDatabaseOpenHelper

class DeviceLogDatabase_Impl : DeviceLogDatabase() {

    /**
     * The DAO is built once, on the first deviceLogDao() call.
     */
    private val _deviceLogDaoLazy = lazy { DeviceLogDao_Impl(this) }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations; schema changes go through explicit Migration objects.
        return ArrayList<Migration>()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        // Only device_logs is tracked; there are no shadow or view tables.
        return InvalidationTracker(
            this, shadowTablesMap, viewTables,
            "device_logs"
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(
            config, DeviceLogDatabaseOpenHelper(this),
            DeviceLogDatabaseOpenHelper.IDENTITY_HASH, DeviceLogDatabaseOpenHelper.LEGACY_IDENTITY_HASH
        )
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `device_logs`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = LinkedHashSet()

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = LinkedHashMap<Class<*>, List<Class<*>>>()
        // The DAO is registered with an empty list because it needs no converters.
        map[DeviceLogDao_Impl::class.java] = DeviceLogDao_Impl.getRequiredConverters()
        return map
    }

    /**
     * Called by the open delegate once the database is open: keeps the handle and starts the
     * invalidation tracker on it.
     */
    fun r(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun deviceLogDao(): DeviceLogDao_Impl = _deviceLogDaoLazy.value
}
