package cn.fendemex.device.cache

import androidx.recyclerview.widget.n0_2
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.devicelog.DeviceLogDatabaseOpenHelper
import kotlin.reflect.KClass

class DeviceLogDatabase_Impl : DeviceLogDatabase() {

    /**
     * The DAO is built once, on the first deviceLogDao() call.
     */
    private val _deviceLogDaoLazy = lazy { DeviceLogDao_Impl(this) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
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

    override fun createOpenDelegate(): n0_2 =
        DeviceLogDatabaseOpenHelper(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // The DAO is registered with an empty list because it needs no converters.
        map[DeviceLogDao_Impl::class] = DeviceLogDao_Impl.getRequiredConverters()
        return map
    }

    override fun deviceLogDao(): DeviceLogDao_Impl = _deviceLogDaoLazy.value
}
