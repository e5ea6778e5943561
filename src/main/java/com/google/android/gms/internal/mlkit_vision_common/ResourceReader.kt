package com.google.android.gms.internal.mlkit_vision_common

import java.io.IOException

/**
 * Reads text files packaged in the app's assets (src/main/assets), through the application context
 * held in [w6_2.a].
 */
object ResourceReader {

    /**
     * Returns the UTF-8 text of the asset at [path] (relative to the assets folder, e.g.
     * "i18n/en.json"), or null when the application context is not set yet or the asset is missing
     * or cannot be read.
     */
    @JvmStatic
    fun readText(path: String): String? {
        val context = w6_2.a ?: return null
        return try {
            context.assets.open(path).use { input -> input.readBytes().toString(Charsets.UTF_8) }
        } catch (e: IOException) {
            null
        }
    }
}
