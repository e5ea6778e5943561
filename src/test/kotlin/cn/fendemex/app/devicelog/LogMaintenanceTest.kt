package cn.fendemex.app.devicelog

import android.net.ConnectivityManager
import androidx.room.withTransaction
import app.devicelog.DeviceLogDatabaseProvider
import app.devicelog.EventRecord
import cn.fendemex.app.ui.AppScreenTest
import cn.fendemex.device.cache.DeviceLogDatabase
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The device log queue as the reporting started at login keeps it: logs the log host refuses are
 * retried on the next trigger and counted, dropped at the retry limit, and at start logs past the
 * retention time or beyond the newest 1000 are removed.
 */
@RunWith(RobolectricTestRunner::class)
class LogMaintenanceTest : AppScreenTest() {
    private val app = RuntimeEnvironment.getApplication()

    // The database log reporting opens at login (a fresh one: the shared instance may be a former test's)
    private val database: DeviceLogDatabase = run {
        DeviceLogDatabase.INSTANCE = null
        DeviceLogDatabaseProvider().getDatabase(app)
    }

    private fun queued(): List<EventRecord> = runBlocking { database.deviceLogDao().queryPendingLogs(Int.MAX_VALUE) }

    private fun queue(records: List<EventRecord>) = runBlocking {
        database.withTransaction { records.forEach { database.deviceLogDao().insert(it) } }
    }

    private fun seeded(seq: Int, createdAt: Long) =
        EventRecord(logContent = "{\"lt\":\"ev\",\"seq\":$seq}", eventType = "event", createdAt = createdAt)

    /** The network comes back: the system tells the registered callbacks. */
    private fun networkComesBack() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).run {
        setNetworkCallbacksEnabled(true)
        setDefaultNetworkActive(true)
    }

    @Test
    fun refusedLogsAreRetriedOnEachTriggerCountedAndDroppedAtTheLimit() {
        loginAsStudent()
        waitUntil("the static info to reach the log host") { Backend.uploadedLogs().any { "\"lt\":\"si\"" in it["data"]!!.jsonPrimitive.content } }
        Backend.logHostDown = true
        // The network-change events the log host refused, oldest first
        fun refused() = queued().filter { "\"et\":\"nc\"" in it.logContent }.sortedBy { it.id }

        networkComesBack()
        waitUntil("the first refused event to be counted once") { refused().map { it.retryCount } == listOf(1) }
        val first = refused().single().id
        networkComesBack()
        waitUntil("both refused events to be counted again") { refused().map { it.retryCount } == listOf(2, 1) }
        // The third refusal reaches the limit (3): the first event is dropped
        networkComesBack()
        waitUntil("the first event to be dropped") { refused().none { it.id == first } }
        val retried = refused()
        assertEquals(listOf(2, 1), retried.map { it.retryCount })

        // The log host answers again: the next trigger sends what is still queued
        Backend.logHostDown = false
        networkComesBack()
        waitUntil("the queue to empty") { refused().isEmpty() }
        val received = Backend.uploadedLogs().flatMap { it["data"]!!.jsonPrimitive.content.lines() }
        assertTrue(retried.all { it.logContent in received })
    }

    @Test
    fun atStartLogsPastTheRetentionTimeAreRemovedAndNewerOnesKept() {
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        queue(listOf(seeded(1, now - 8 * day), seeded(2, now - 6 * day)))
        Backend.logHostDown = true
        loginAsStudent()
        fun seq(n: Int) = "\"seq\":$n}"
        waitUntil("the 8-day-old log to be removed") { queued().none { seq(1) in it.logContent } }
        assertTrue(queued().any { seq(2) in it.logContent })
    }

    @Test
    fun atStartOnlyTheNewestThousandLogsAreKept() {
        val now = System.currentTimeMillis()
        // 1005 unsent logs of the last minutes, one a second, oldest first
        val logs = (0 until 1005).map { seeded(it, now - (1005 - it) * 1000L) }
        queue(logs)
        Backend.logHostDown = true
        loginAsStudent()
        fun seededLeft() = queued().map { it.logContent }.filter { "\"seq\":" in it }
        waitUntil("the oldest logs to be trimmed") { logs.first().logContent !in seededLeft() }
        // The app's own newer logs queued before the trim take some of the 1000 places
        val left = seededLeft().toSet()
        assertTrue("${left.size} left", left.size in 995..1000)
        assertEquals(logs.takeLast(left.size).map { it.logContent }.toSet(), left)
    }
}
