/*
 * Holds a year preset's id, label localization key and count value.
 */
package cn.fendemex.app.screens.homework

data class YearPreset(val id: Int, val labelKey: String, val count: Int)
