package logging

/** A tree planted with [AppLogger.plant]: it gets each line [AppLogger] writes that [isLoggable] accepts. */
abstract class DefaultLazyFactory {
    open fun isLoggable(priority: Int): Boolean = true

    abstract fun log(priority: Int, tag: String?, message: String)
}
