/*
 * Boolean callback that sets firstFlag and then writes the same value to prefs under the vision
 * analysis key.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.SettingsState

class VisionAnalysisToggle(private val receiver: SettingsState) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        receiver.firstFlag.value = enabled
        receiver.prefs.putBoolean2("study_room_vision_analysis_enabled", enabled)
    }
}
