package cn.fendemex.app.devicelog

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.devicelog.EventRecord
import cn.fendemex.app.MainActivity
import cn.fendemex.app.network.BackendTestBase
import cn.fendemex.device.cache.DeviceLogDatabase
import com.google.android.gms.internal.mlkit_vision_common.h7_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device-log database as log reporting opens it: a version 1 file from an older app is migrated to version 3. */
@RunWith(RobolectricTestRunner::class)
class DeviceLogDatabaseTest : BackendTestBase() {

    @Test
    fun anOlderDatabaseIsMigratedAndItsQueuedLogsRetriedThenDropped() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        DeviceLogDatabase.INSTANCE = null
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("device_monitor_logs.db").apply { parentFile?.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE device_logs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, jsonData TEXT NOT NULL, logType TEXT NOT NULL, timestamp INTEGER NOT NULL, uploaded INTEGER NOT NULL, retryCount INTEGER NOT NULL)")
            db.insert("device_logs", null, ContentValues().apply {
                put("jsonData", "{\"lt\":\"crash\"}"); put("logType", "crash"); put("timestamp", 1000L); put("uploaded", 0); put("retryCount", 0)
            })
            db.version = 1
        }

        Robolectric.buildActivity(MainActivity::class.java).setup().get().prepareLogReporting()
        val dao = h7_2.f.deviceLogDao()
        val old = dao.queryPendingLogs(10).single()
        assertEquals("{\"lt\":\"crash\"}", old.logContent)
        assertNull(old.nodeId)

        dao.insert(EventRecord(logContent = "{\"lt\":\"event\"}", eventType = "event", createdAt = 2000L, userId = "1", nodeId = "node-7"))
        repeat(3) { dao.incrementRetryCount(old.id) }
        assertEquals(1, dao.deleteExceededRetries(3))
        assertEquals("node-7", dao.queryPendingLogs(10).single().nodeId)
    }
}
