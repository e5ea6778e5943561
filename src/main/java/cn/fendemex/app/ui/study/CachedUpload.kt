/*
 * Holds a URL together with the millisecond timestamp it belongs to.
 */
package cn.fendemex.app.ui.study

data class CachedUpload(
  val timestampMillis: Long,
  val url: String,
)
