package cn.fendemex.device.cache

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.devicelog.EventRecord
import java.util.concurrent.Callable

class DeviceLogDao_Impl(private val db: RoomDatabase) {

    suspend fun insert(record: EventRecord): Long =
        CoroutinesRoom.execute(db, true, Callable {
            // An id of 0 binds as NULL through nullif, so SQLite assigns a new rowid. Returns -1
            // when no row was written; otherwise the rowid of the inserted row.
            db.compileStatement("INSERT OR ABORT INTO `device_logs` (`id`,`jsonData`,`logType`,`timestamp`,`uploaded`,`retryCount`,`userId`,`userRoleName`,`nodeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)").use { statement ->
                statement.bindLong(1, record.id)
                statement.bindString(2, record.logContent)
                statement.bindString(3, record.eventType)
                statement.bindLong(4, record.createdAt)
                statement.bindLong(5, if (record.uploaded) 1L else 0L)
                statement.bindLong(6, record.retryCount.toLong())
                if (record.userId == null) statement.bindNull(7) else statement.bindString(7, record.userId)
                if (record.accountId == null) statement.bindNull(8) else statement.bindString(8, record.accountId)
                if (record.nodeId == null) statement.bindNull(9) else statement.bindString(9, record.nodeId)
                statement.executeInsert()
            }
        })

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
        update(sql, *ids.toLongArray())
    }

    /** Oldest first, at most [limit] rows not yet uploaded. */
    suspend fun queryPendingLogs(limit: Int): List<EventRecord> =
        CoroutinesRoom.execute(db, false, Callable {
            db.query("SELECT * FROM device_logs WHERE uploaded = 0 ORDER BY timestamp ASC, id ASC LIMIT ?", arrayOf<Any?>(limit)).use { cursor ->
                buildList { while (cursor.moveToNext()) add(readRecord(cursor)) }
            }
        })

    suspend fun deleteUploadedLogs(): Int = update("DELETE FROM device_logs WHERE uploaded = 1")

    suspend fun incrementRetryCount(id: Long): Int =
        update("UPDATE device_logs SET retryCount = retryCount + 1 WHERE id = ?", id)

    /** Removes rows whose retry count has reached [maxRetryCount]. */
    suspend fun deleteExceededRetries(maxRetryCount: Int): Int =
        update("DELETE FROM device_logs WHERE retryCount >= ?", maxRetryCount.toLong())

    suspend fun deleteBefore(cutoff: Long): Int = update("DELETE FROM device_logs WHERE timestamp < ?", cutoff)

    /** Keeps only the newest [MAX_CACHED_LOGS] rows. */
    suspend fun trimToLimit(): Int =
        update(
            "DELETE FROM device_logs WHERE id NOT IN (SELECT id FROM device_logs ORDER BY timestamp DESC, id DESC LIMIT ?)",
            MAX_CACHED_LOGS,
        )

    // Runs one UPDATE/DELETE in a transaction, binding [args] in order; returns the rows changed.
    private suspend fun update(sql: String, vararg args: Long): Int =
        CoroutinesRoom.execute(db, true, Callable {
            db.compileStatement(sql).use { statement ->
                args.forEachIndexed { index, arg -> statement.bindLong(index + 1, arg) }
                statement.executeUpdateDelete()
            }
        })

    private fun readRecord(cursor: Cursor): EventRecord {
        fun text(column: String): String? {
            val index = cursor.getColumnIndexOrThrow(column)
            return if (cursor.isNull(index)) null else cursor.getString(index)
        }
        return EventRecord(
            id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
            logContent = text("jsonData") ?: "",
            eventType = text("logType") ?: "",
            createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
            uploaded = cursor.getInt(cursor.getColumnIndexOrThrow("uploaded")) != 0,
            retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("retryCount")),
            userId = text("userId"),
            accountId = text("userRoleName"),
            nodeId = text("nodeId"),
        )
    }

    companion object {
        /** Upper bound on queued rows kept by trimToLimit. */
        const val MAX_CACHED_LOGS = 1000L

        /**
         * This DAO uses no type converters.
         */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
