package cn.fendemex.app

import com.google.android.gms.internal.mlkit_vision_common.w6_2
import java.util.Properties

/** The app's settings file, assets/settings.properties: the hosts the app talks to. */
object AppSettings {
    private val values: Properties by lazy {
        Properties().apply { w6_2.a?.assets?.open("settings.properties")?.use { load(it) } }
    }

    fun get(key: String): String = values.getProperty(key) ?: error("settings.properties has no $key")
}
