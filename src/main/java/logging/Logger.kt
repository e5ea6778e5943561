package logging

/** A type some Java callers hold [AppLogger] as; it declares only what they call through it. */
interface Logger {
    fun log(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}
