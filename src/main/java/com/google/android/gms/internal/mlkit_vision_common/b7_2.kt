package com.google.android.gms.internal.mlkit_vision_common

import cn.fendemex.app.PrefsStore
import logging.AppLogger

/**
 * The app's default prefs store and the error report used by PrefsStore's accessors.
 */
object b7_2 {
    private val defaultStore by lazy { PrefsStore() }

    /** The default prefs store, built on first use. */
    @JvmStatic
    fun b(): PrefsStore = defaultStore

    /** Logs a failed prefs read or write; the caller goes on with its default. */
    @JvmStatic
    fun a(error: Throwable) {
        AppLogger.error("PrefsStore: preferences access failed", error)
    }
}
