/*
 * Holds the display data for one day card in the schedule strip.
 */
package cn.fendemex.app.screens.user

data class ScheduleItem(
    val day: String,
    val date: String,
    val courseCount: Long,
    val isSelected: Boolean
)
