package app.devicelog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One queued row of device_logs. The property names are the reporter's; @ColumnInfo maps them onto
 * the schema-3 columns that DeviceLogDatabaseOpenHelper creates.
 */
@Entity(tableName = "device_logs")
data class EventRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "jsonData") val logContent: String,
    @ColumnInfo(name = "logType") val eventType: String,
    @ColumnInfo(name = "timestamp") val createdAt: Long,
    val uploaded: Boolean = false,
    val retryCount: Int = 0,
    val userId: String? = null,
    @ColumnInfo(name = "userRoleName") val accountId: String? = null,
    val nodeId: String? = null,
)
