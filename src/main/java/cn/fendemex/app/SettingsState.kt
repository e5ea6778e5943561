package cn.fendemex.app

import androidx.compose.runtime.mutableStateOf

object SettingsState {
    /**
     * PrefsStore is built only on first access to prefs.
     */
    private val prefsLazy = lazy { PrefsStore() }
    val prefs: PrefsStore by prefsLazy

    val firstFlag = mutableStateOf(true)
    val secondFlag = mutableStateOf(true)
    val thirdFlag = mutableStateOf(true)
}
