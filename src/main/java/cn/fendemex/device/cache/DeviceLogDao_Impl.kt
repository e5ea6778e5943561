package cn.fendemex.device.cache

import androidx.compose.foundation.contextmenu.e_2
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.posthog.internal.s0
import app.devicelog.EventRecord
import kotlin.reflect.KClass

class DeviceLogDao_Impl(private val db: RoomDatabase) {

    suspend fun insert(record: EventRecord): Long =
        performSuspending(db, false, true, e_2(this, record))

    suspend fun markUploaded(ids: List<Long>) {
        // One "?" placeholder per id inside the IN clause
        val builder = StringBuilder("UPDATE device_logs SET uploaded = 1 WHERE id IN (")
        // Two ids give "UPDATE device_logs SET uploaded = 1 WHERE id IN (?,?)".
        val size = ids.size
        for (i in 0 until size) {
            builder.append("?")
            // No comma after the last placeholder.
            if (i < size - 1) {
                builder.append(",")
            }
        }
        val sql = builder.append(")").toString()
        performSuspending(db, false, true, s0(1, sql, ids))
    }

    companion object {
        /**
         * This DAO uses no type converters.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
