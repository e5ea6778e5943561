package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one logger, written on [android.util.Log]. [logger], [log], [instance], [DEFAULT],
 * [LOGGER] and Java's `INSTANCE` are all this object. Each line also goes to the trees planted
 * with [plant] that find its priority loggable.
 */
object AppLogger : Logger2 {
    /** Tag of every line whose caller set none with [tag]. */
    const val TAG = "Acme"

    @JvmField val logger: AppLogger = this
    @JvmField val log: AppLogger = this
    @JvmField val instance: AppLogger = this
    @JvmField val DEFAULT: AppLogger = this
    @JvmField val LOGGER: AppLogger = this

    private val nextTag = ThreadLocal<String>()
    private val trees = CopyOnWriteArrayList<DefaultLazyFactory>()

    fun plant(tree: DefaultLazyFactory) { trees += tree }
    fun uproot(tree: DefaultLazyFactory) { trees -= tree }

    /** Sets the tag of the next line this thread logs. */
    fun tag(tag: String) = nextTag.set(tag)
    fun setTag(tag: String) = nextTag.set(tag)
    fun x(tag: String) = nextTag.set(tag)

    fun verbose(message: String) = write(Log.VERBOSE, message)
    override fun debug(message: String) = write(Log.DEBUG, message)
    fun d(message: String) = write(Log.DEBUG, message)
    override fun info(message: String) = write(Log.INFO, message)
    fun i(message: String) = write(Log.INFO, message)
    fun a(message: String) = write(Log.INFO, message)
    fun h(message: String) = write(Log.INFO, message)
    fun logInfo(message: String) = write(Log.INFO, message)
    override fun log(message: String) = write(Log.INFO, message)

    /** [priority] is a [Log] level; OkHttp's levels are the same numbers. */
    fun log(message: String, priority: Int, throwable: Throwable?) = write(priority, message, throwable)

    override fun warn(message: String) = write(Log.WARN, message)
    override fun warn(message: String, args: Array<out Any?>, throwable: Throwable?) =
        write(Log.WARN, format(message, args), throwable)
    fun w(message: String, vararg args: Any?) = write(Log.WARN, format(message, args))
    override fun logWarning(message: String) = write(Log.WARN, message)
    fun warnWithCause(message: String, throwable: Throwable?) = write(Log.WARN, message, throwable)

    override fun error(message: String) = write(Log.ERROR, message)
    override fun error(message: String, args: Array<out Any?>, throwable: Throwable?) =
        write(Log.ERROR, format(message, args), throwable)

    /** Kotlin callers name the cause `throwable`, `e` or `t`. */
    fun error(message: String, throwable: Throwable? = null, e: Throwable? = null, t: Throwable? = null) =
        write(Log.ERROR, message, throwable ?: e ?: t)
    fun e(message: String, args: Array<out Any?>, throwable: Throwable?) = error(message, args, throwable)
    fun e(message: String, throwable: Throwable? = null, e: Throwable? = null) =
        write(Log.ERROR, message, throwable ?: e)
    fun exception(message: String, args: Array<out Any?>, throwable: Throwable?) =
        error(message, args, throwable)
    fun logException(message: String, args: Array<out Any?>, throwable: Throwable?) =
        error(message, args, throwable)
    fun logError(message: String, args: Array<out Any?>, throwable: Throwable?) =
        error(message, args, throwable)
    fun logFailure(message: String, args: Array<out Any?>, throwable: Throwable?) =
        error(message, args, throwable)

    /** Logs `prefix + throwable + suffix`; the library's own [logger] argument is not used. */
    fun logFailure(prefix: String, throwable: Throwable, suffix: Char, logger: Any?) =
        write(Log.ERROR, "$prefix$throwable$suffix")

    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else message.format(*args)

    private fun write(priority: Int, message: String, throwable: Throwable? = null) {
        val tag = nextTag.get() ?: TAG
        nextTag.remove()
        val trace = throwable?.let(Log::getStackTraceString).orEmpty()
        val line = if (trace.isEmpty()) message else if (message.isEmpty()) trace else "$message\n$trace"
        Log.println(priority, tag, line)
        trees.forEach { if (it.isLoggable(priority)) it.log(priority, tag, line) }
    }
}
