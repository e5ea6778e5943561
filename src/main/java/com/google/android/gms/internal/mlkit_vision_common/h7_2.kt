package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import app.monitor.DeviceMonitorConfig
import cn.fendemex.device.cache.DeviceLogDatabase
import cn.fendemex.device.reporter.LogReportManager
import cn.fendemex.device.reporter.LogUploadSink

/**
 * Registry of the device log reporting: MainActivity.prepareLogReporting fills [a] and [c] to [f];
 * IdentifyAndLogReporter builds and starts [g] once ([b]) with the user ids [h] and [i].
 */
object h7_2 {
    /** Log reporting is enabled (set by prepareLogReporting). */
    @JvmField var a: Boolean = false
    /** The LogReportManager has been started. */
    @JvmField var b: Boolean = false
    lateinit var c: Context
    lateinit var d: DeviceMonitorConfig
    lateinit var e: LogUploadSink
    lateinit var f: DeviceLogDatabase
    @JvmField var g: LogReportManager? = null
    /** The current user id. */
    @JvmField var h: String? = null
    /** The current account label, e.g. "Student_42". */
    @JvmField var i: String? = null
}
