/*
 * Holds one switch row's title, description, optional icon name, checked state and change
 * callback.
 */
package cn.fendemex.app.screens.user

internal data class AnalysisSwitchItem(
    val title: String,
    val description: String,
    val iconName: String?,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
)
