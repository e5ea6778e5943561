package cn.fendemex.app

import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * Lazy initialisers of the prefs layer, picked by [kind]. Kind 5 gives the application context
 * that PrefsStore opens its SharedPreferences from.
 */
class PrefsInit(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> w6_2.a
            ?: throw IllegalStateException("Context not initialized. Call setApplicationContext() in your Application class.")
        else -> throw IllegalArgumentException("Unknown PrefsInit kind $kind")
    }
}
