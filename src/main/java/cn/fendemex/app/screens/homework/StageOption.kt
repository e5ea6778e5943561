/*
 * Holds a stage id and label key together with its SceneOption.
 */
package cn.fendemex.app.screens.homework

data class StageOption(
    val id: Int,
    val labelKey: String,
    val examScene: SceneOption
)
