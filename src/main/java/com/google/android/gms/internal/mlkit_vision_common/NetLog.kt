package com.google.android.gms.internal.mlkit_vision_common

import logging.AppLogger

/** The network client's auth log: request lines with the token masked. */
object NetLog {
    fun log(message: String) {
        AppLogger.tag("Net")
        AppLogger.info(message)
    }

    /** A token as "absent" or "present(len=N)"; the value itself never reaches the log. */
    fun mask(token: String?): String = v6_2.b(token)
}
