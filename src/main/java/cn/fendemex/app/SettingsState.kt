package cn.fendemex.app

import androidx.compose.runtime.mutableStateOf

object SettingsState {
    /**
     * PrefsStore is built only on first access to prefs.
     */
    private val prefsLazy = lazy { PrefsStore() }
    val prefs: PrefsStore by prefsLazy

    // The three analysis switches of the settings screen (vision, homework observation, speech
    // recognition), on unless switched off; the toggles in screens/user store them.
    val firstFlag = mutableStateOf(prefs.getBoolean2("study_room_vision_analysis_enabled", true))
    val secondFlag = mutableStateOf(prefs.getBoolean2("study_room_homework_observation_enabled", true))
    val thirdFlag = mutableStateOf(prefs.getBoolean2("study_room_speech_recognition_enabled", true))
}
