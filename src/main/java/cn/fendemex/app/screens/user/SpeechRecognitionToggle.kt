/*
 * Boolean callback that sets thirdFlag and then writes the same value to prefs under the speech
 * recognition key.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.SettingsState

class SpeechRecognitionToggle(private val receiver: SettingsState) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        receiver.thirdFlag.value = enabled
        receiver.prefs.putBoolean2("study_room_speech_recognition_enabled", enabled)
    }
}
