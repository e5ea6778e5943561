/*
 * Renders one of two Compose contents, chosen by an integer tag, from three untyped constructor
 * values. For tag 0, content must be an ImageBitmap, and action and extra must be no-argument
 * callbacks wired to the two buttons. For any other tag, content is a list of OneToManyChoice,
 * action is a per-choice callback, and extra is a MutableState passed to every item's click
 * handler. Values that don't match the tag throw ClassCastException when invoked, not when
 * constructed. The scope argument is never read.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors

/**
 * Type 0 draws the image input panel (preview plus camera and gallery buttons),
 * any other type draws the entries of the choice dropdown.
 */
class HomeworkInputLambda(
    private val content: Any?,
    private val action: Function<*>,
    private val extra: Any?,
    private val type: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (type) {
            0 -> {
                // Throws ClassCastException if content is null or is not an ImageBitmap.
                val imageBitmap = content as ImageBitmap
                // Only the function shape is checked at runtime and the Unit return type is
                // erased, hence the suppression.
                @Suppress("UNCHECKED_CAST")
                val onTakePhoto = action as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onChooseGallery = extra as () -> Unit
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.PanelBackground)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                ) {
                    QuestionImagePreview(imageBitmap)
                    Spacer(Modifier.height(12.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Both buttons take weight 1f, so they split the row width equally after
                        // the 10dp gap between them.
                        ImageCommandButton(getString("take_photo"), "icon_paizhao", onTakePhoto, Modifier.weight(1f))
                        ImageCommandButton(getString("choose_gallery"), "icon_image", onChooseGallery, Modifier.weight(1f))
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = content as List<OneToManyChoice>
                @Suppress("UNCHECKED_CAST")
                val onSelect = action as (OneToManyChoice) -> Unit
                val state = extra as MutableState<*>
                // Emits one menu entry per choice, in list order; an empty list shows no entries.
                items.forEach { item ->
                    DropdownMenuItem(
                        text = { PromptDialogContent(item, 0)() },
                        onClick = remember(onSelect, item) {
                            HomeworkCallbackAction(onSelect, item, state, 1)
                        }
                    )
                }
            }
        }
    }
}
