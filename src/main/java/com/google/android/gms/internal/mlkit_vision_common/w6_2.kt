package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context

/**
 * Holder of the application context. MainActivity sets [a] (to its applicationContext) in onCreate;
 * until then it is null. Java callers read it as the static field `w6_2.a`.
 */
object w6_2 {
    @JvmField
    var a: Context? = null
}
