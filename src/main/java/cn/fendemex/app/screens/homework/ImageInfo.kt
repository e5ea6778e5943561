package cn.fendemex.app.screens.homework

/**
 * alt may be null. url is always present.
 */
internal data class Image(val url: String, val alt: String?) : HomeworkActionMarker
