package cn.fendemex.app.screens.homework

/**
 * A text segment of parsed question HTML: the tag-free text between two images.
 */
data class TextValue(@JvmField val text: String) : HomeworkActionMarker
