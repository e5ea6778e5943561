package com.google.android.gms.internal.mlkit_vision_common

import logging.AppLogger

/**
 * Session log: login, token and session-invalid steps, with secrets masked before they are
 * written.
 */
object v6_2 {
    /** Writes one session log line. */
    @JvmStatic
    fun a(message: String) {
        AppLogger.info("[session] $message")
    }

    /** A token as it may be logged: only whether it is there and its length, never its text. */
    @JvmStatic
    fun b(token: String?): String =
        if (token.isNullOrEmpty()) "absent" else "present(len=${token.length})"

    /** An account or device id as it may be logged: the first 3 and last 2 characters only. */
    @JvmStatic
    fun c(value: String): String = when {
        value.isEmpty() -> "empty"
        value.length <= 5 -> "*".repeat(value.length)
        else -> value.take(3) + "*".repeat(value.length - 5) + value.takeLast(2)
    }
}
