package cn.fendemex.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.google.android.gms.internal.mlkit_vision_common.b7_2

/**
 * The app mode chosen in the settings: 0 normal, 1 performance mode (no background images). It is
 * stored under "app_mode" in the default prefs store and read back on first use.
 */
object AppModeState {
    @JvmField
    val lazyPrefs: Lazy<PrefsStore> = lazy { b7_2.b() }

    @JvmField
    val appModeState: MutableIntState = mutableIntStateOf(lazyPrefs.value.getInt2("app_mode"))
}
