/*
 * A composable pager page lambda whose kind selects how the untyped content and slots are cast.
 * Kind 0 renders a group video presentation for the page. Any other kind takes the page's URL from
 * a state list and draws it inside a full-size Box.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class StudyRoomSlotContent(
  val kind: Int,
  val content: Any,
  val slots: Any,
) : @Composable (PagerScope, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  @Composable
  override fun invoke(scope: PagerScope, page: Int) {
    when (kind) {
      0 -> {
        val function = content as @Composable (StudyRoomGroupVideoPresentation) -> Unit
        val items = slots as List<*>
        // Pages wrap around the available group videos
        function(StudyRoomGroupVideoPresentation(true, page % items.size))
      }
      else -> {
        val urls = content as MutableState<List<String>>
        val slotContent = slots as @Composable BoxScope.(String) -> Unit
        // Pages past the end of the list render nothing instead of throwing.
        val url = urls.value.getOrNull(page)
        if (url != null) {
          Box(modifier = Modifier.fillMaxSize()) {
            slotContent(url)
          }
        }
      }
    }
  }
}
