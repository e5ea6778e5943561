package androidx.camera.camera2.internal

/**
 * String-building outline helper, the sibling of [f0_2] that its callers name: each member ends
 * a message that the caller began.
 */
object l_2 {
    /** The builder's text followed by the throwable's message. */
    @JvmStatic
    fun g(throwable: Throwable, builder: StringBuilder): String = builder.append(throwable.message).toString()

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun d(value: Any?, prefix: String): String = prefix + value

    /** The builder's text, [text] and [end]. */
    @JvmStatic
    fun o(builder: StringBuilder, text: String?, end: Char): String = builder.append(text).append(end).toString()

    /** [start], [value] and [end]. */
    @JvmStatic
    fun D(start: String, value: Any?, end: String): String = start + value + end

    /** The three parts joined. */
    @JvmStatic
    fun k(first: String?, second: String?, third: String?): String = first + second + third

    /** A builder holding the five parts, for the caller to go on with. */
    @JvmStatic
    fun y(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}
