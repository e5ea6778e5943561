/*
 * Holds an image URL with optional alt text, typed as a HomeworkActionMarker.
 */
package cn.fendemex.app.screens.homework

internal data class ImageInfo(val url: String, val alt: String?) : HomeworkActionMarker
