package androidx.camera.core.impl.utils.executor

/** The message to show for a failed WeChat authorization: the error text itself, or none when empty. */
object i_2 {
    @JvmStatic
    fun a(error: String?): String? = error?.takeIf { it.isNotEmpty() }
}
