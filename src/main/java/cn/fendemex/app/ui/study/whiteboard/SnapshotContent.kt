/*
 * Holds a whiteboard snapshot: untyped strokes and drawer ids, optional background and page.
 */
package cn.fendemex.app.ui.study.whiteboard

data class SnapshotContent(
  val strokes: List<*>,
  val backgroundUrl: String?,
  val drawerIds: List<*>,
  val page: WhiteboardPage?,
)
