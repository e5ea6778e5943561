package logging

/** Another type Java callers hold [AppLogger] as; it declares only what they call through it. */
interface Logger2 : Logger {
    fun warn(message: String, args: Array<out Any?>, throwable: Throwable?)
    fun error(message: String, args: Array<out Any?>, throwable: Throwable?)
    fun logWarning(message: String)

    companion object {
        /** Logs a caught error on [AppLogger]. */
        @JvmStatic fun report(error: Throwable) = AppLogger.error("", emptyArray(), error)
    }
}
