package com.google.gson

/**
 * Shared throw helpers (the failure branches of `require` and `check`). Each one always throws, so
 * a Java caller's `return` after the call is never reached.
 */
object j {
    /** A failed `check`: throws IllegalStateException with [message]. */
    @JvmStatic
    fun w(message: String): Nothing = throw IllegalStateException(message)

    /** A failed `require`: throws IllegalArgumentException with [message]. */
    @JvmStatic
    fun y(message: String): Nothing = throw IllegalArgumentException(message)
}
