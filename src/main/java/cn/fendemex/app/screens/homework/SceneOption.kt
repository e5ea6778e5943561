/*
 * Pairs a scene's API value with the localization key of its label.
 */
package cn.fendemex.app.screens.homework

data class SceneOption(val apiValue: String, val labelKey: String)
