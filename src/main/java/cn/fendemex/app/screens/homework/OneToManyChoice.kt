package cn.fendemex.app.screens.homework

/**
 * value is nullable, so a choice can carry no value.
 */
private data class OneToManyChoice(
    val value: String?,
    val labelKey: String,
)
