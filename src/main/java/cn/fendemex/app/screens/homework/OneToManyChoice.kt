/*
 * Pairs a nullable value with a label key for one dropdown entry.
 */
package cn.fendemex.app.screens.homework

data class DropdownItem(
    val value: String?,
    val labelKey: String,
)
