/*
 * Boolean callback that sets secondFlag and then writes the same value to prefs under the homework
 * observation key.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.SettingsState

class HomeworkObservationToggle(private val receiver: SettingsState) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        receiver.secondFlag.value = enabled
        receiver.prefs.putBoolean2("study_room_homework_observation_enabled", enabled)
    }
}
