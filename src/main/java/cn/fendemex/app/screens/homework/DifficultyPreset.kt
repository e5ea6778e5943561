package cn.fendemex.app.screens.homework

/**
 * A difficulty choice of the smart-paper form: the level sent to the backend and the key of its
 * label.
 */
data class DifficultyPreset(val level: Int, val labelKey: String)
