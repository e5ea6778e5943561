/*
 * Holds one piece of recognized text with its timestamp and language.
 */
package cn.fendemex.stt

data class TextSegment(
    val text: String,
    val timestamp: Long,
    val language: String
)
