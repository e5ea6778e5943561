package cn.fendemex.app.screens.user

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.SvgIcon
import org.jetbrains.compose.resources.painterResource
import resources.AppResources

/**
 * Composable parts of the personal info screen and a message callback, selected by [caseId].
 *
 * - Case 0: ProvinceDropdown trailing icon (PersonalInfoContent.kt:1165)
 * - Case 1: TextbookDropdown trailing icon (PersonalInfoContent.kt:1399)
 * - Case 2: GradeDropdown trailing icon (PersonalInfoContent.kt:1284)
 * - Case 3: PersonalInfoContent text button (PersonalInfoContent.kt:929)
 * - Case 4: PersonalInfoContent avatar row (PersonalInfoContent.kt:572)
 * - Case 5: PersonalInfoContent WeChat text field (PersonalInfoContent.kt:726)
 * - Other cases: posts a message on the main thread
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class ComposeCaseLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Cases 0 to 5 take (Composer, changed flags) and run their content on that composer; any
     * caseId outside 0 to 5 expects (String, Boolean). Wrong argument shapes throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> runComposable(p1 as Composer) { provinceTrailingIcon() }
        1 -> runComposable(p1 as Composer) { textbookTrailingIcon() }
        2 -> runComposable(p1 as Composer) { gradeTrailingIcon() }
        3 -> runComposable(p1 as Composer) { textButton() }
        4 -> runComposable(p1 as Composer) { avatarRow() }
        5 -> runComposable(p1 as Composer) { inputField() }
        else -> showMessage(p1 as String, p2 as Boolean)
    }

    /**
     * Draws the dropdown arrow, flipped by the captured expanded flag. The grade and textbook
     * cases below follow the same pattern.
     */
    @Composable
    private fun provinceTrailingIcon() {
        // Reading expanded.value inside this group subscribes it to the state, so toggling the
        // menu recomposes just the icon.
        val expanded = captured as MutableState<Boolean>
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }

    @Composable
    private fun textbookTrailingIcon() {
        val expanded = captured as MutableState<Boolean>
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }

    @Composable
    private fun gradeTrailingIcon() {
        val expanded = captured as MutableState<Boolean>
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }

    @Composable
    private fun textButton() {
        val state = captured as MutableState<*>
        // The click handler is created once and kept across recompositions. It has no key, so a
        // different state instance passed later never reaches it.
        val onClick = remember { StateResetAction(state, 6) } as () -> Unit
        TextButton(onClick = onClick, content = PersonalInfoComposables.Lambda7.asRowContent())
    }

    @Composable
    private fun avatarRow() {
        val avatarUrl = captured as MutableState<String?>
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Reading the URL inside the row content means writing a new value into this state
            // recomposes the row, swapping the default image for the remote one.
            val avatar = avatarUrl.value
            // A null or empty URL falls back to the bundled default avatar, so the slot is never
            // blank. Both branches use the same size, padding and clip chain, so the row keeps its
            // 42dp footprint whichever image is shown.
            if (!avatar.isNullOrEmpty()) {
                PlatformNetworkImage(avatar, "用户头像", Modifier.size(42.dp).padding(end = 4.dp).clip(CircleShape), ContentScale.Crop)
            } else {
                val painter = painterResource(AppResources.defaultAvatar.value)
                Image(painter, "用户头像", Modifier.size(42.dp).padding(end = 4.dp).clip(CircleShape), contentScale = ContentScale.Crop)
            }
            SvgIcon("icon_arrow_right_line", AppColors.ArrowIconColor, 16.dp)
        }
    }

    @Composable
    private fun inputField() {
        val action = captured as MutableState<PersonalInfoData>
        // The field shows the WeChat id held in the captured form state. Edits only appear once
        // the change callback writes a new value back into that state.
        val text = action.value.wechat
        // Fixed at 130dp by 50dp with a 1dp border rounded at 4dp. The shape below uses the same
        // radius so the fill lines up with the border.
        val modifier = Modifier.width(130.dp).height(50.dp).border(1.dp, AppColors.BorderColor, RoundedCornerShape(4.dp))
        // All four container and indicator colors are the same surface color. This hides the
        // underline indicator, leaving only the 1dp border visible.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = AppColors.FieldSurfaceColor,
            unfocusedContainerColor = AppColors.FieldSurfaceColor,
            focusedIndicatorColor = AppColors.FieldSurfaceColor,
            unfocusedIndicatorColor = AppColors.FieldSurfaceColor,
        )
        val shape = RoundedCornerShape(4.dp)
        // As with the button handler, this callback is created once, with no key, and holds the
        // first form state it saw.
        val onValueChange = remember { StateUpdateCallback(action, 9) } as (String) -> Unit
        TextField(value = text, onValueChange = onValueChange, modifier = modifier, singleLine = true, shape = shape, colors = colors)
    }

    private fun showMessage(message: String, isError: Boolean) {
        val context = captured as Context
        // Posting to the main looper lets callers on any thread request a message. The call
        // returns at once and the message is shown later.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}
