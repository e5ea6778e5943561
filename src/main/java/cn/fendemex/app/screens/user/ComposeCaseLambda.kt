/*
 * Dispatches a two-argument call either to one of six Compose content blocks for the personal info
 * screen or to a toast posted on the main thread, chosen by the caseId fixed at construction. The
 * single captured value is cast to a different type per case: a Boolean state for the three
 * dropdown icons, a state for the text button, a nullable URL state for the avatar row, a
 * form-data state for the WeChat field, and a Context for the message case. Cases 0 to 5 expect a
 * Composer and an Int of changed flags, while every other caseId expects a String and a Boolean,
 * so a mismatched pair fails with a ClassCastException. Each composable case runs its body only
 * when the composer asks for it, wraps that body in trace events only while tracing is active, and
 * otherwise skips to the end of its group.
 */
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
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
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
     * Every branch returns Unit, and any caseId outside 0 to 5, negative ones included, is treated
     * as the message case and casts its arguments to String and Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> provinceTrailingIcon(p1 as Composer, p2 as Int)
        1 -> textbookTrailingIcon(p1 as Composer, p2 as Int)
        2 -> gradeTrailingIcon(p1 as Composer, p2 as Int)
        3 -> textButton(p1 as Composer, p2 as Int)
        4 -> avatarRow(p1 as Composer, p2 as Int)
        5 -> inputField(p1 as Composer, p2 as Int)
        else -> showMessage(p1 as String, p2 as Boolean)
    }

    /**
     * Reading expanded.value inside the composable block subscribes this group to the state, so
     * opening or closing the dropdown recomposes the icon.
     */
    private fun provinceTrailingIcon(composer: Composer, changed: Int) {
        val expanded = captured as MutableState<Boolean>
        // The body runs unless the low two bits of changed equal 0b10 and the composer is
        // skipping; for example changed = 2 gives 0b10 and can be skipped, while changed = 0 or 1
        // always passes true, and the low bit is handed on as the flags argument.
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-2028203209, changed, -1, "cn.fendemex.app.screens.user.ProvinceDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:1165)")
            }
            runComposable(composer) { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the content emitted by the previous composition for this group, and
            // it must be called whenever the body is not run.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Follows the province icon step for step with its own trace key, so trace output tells the
     * three dropdowns apart.
     */
    private fun textbookTrailingIcon(composer: Composer, changed: Int) {
        val expanded = captured as MutableState<Boolean>
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(224107100, changed, -1, "cn.fendemex.app.screens.user.TextbookDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:1399)")
            }
            runComposable(composer) { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun gradeTrailingIcon(composer: Composer, changed: Int) {
        val expanded = captured as MutableState<Boolean>
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(43444093, changed, -1, "cn.fendemex.app.screens.user.GradeDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:1284)")
            }
            runComposable(composer) { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun textButton(composer: Composer, changed: Int) {
        val state = captured as MutableState<*>
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-2036119649, changed, -1, "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous> (PersonalInfoContent.kt:929)")
            }
            // The click handler is created once and kept across recompositions
            var onClick = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing remembered yet; the action stays bound to
            // the state captured at first composition because the slot is never refreshed
            // afterwards.
            if (onClick === Composer.Empty) {
                onClick = StateResetAction(state, 6)
                composer.updateRememberedValue(onClick)
            }
            runComposable(composer) { TextButton(onClick = onClick as () -> Unit, content = PersonalInfoComposables.Lambda7.asRowContent()) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun avatarRow(composer: Composer, changed: Int) {
        val avatarUrl = captured as MutableState<String?>
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(1261359493, changed, -1, "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:572)")
            }
            runComposable(composer) { Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                val avatar = avatarUrl.value
                // Both null and an empty string fall back to the bundled default avatar.
                if (!avatar.isNullOrEmpty()) {
                    // Distinct replace-group keys keep the slots of the network image and the
                    // default image apart, so switching between them does not reuse the other
                    // branch's remembered state.
                    composer.startReplaceGroup(1372987745)
                    // The clip applies to the 38 by 42 dp area left after the 4 dp end padding
                    // inside the 42 dp box.
                    PlatformNetworkImage(avatar, "用户头像", Modifier.size(42.dp).padding(end = 4.dp).clip(CircleShape), ContentScale.Crop)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1373553898)
                    val painter = painterResource(AppResources.defaultAvatar.value)
                    Image(painter, "用户头像", Modifier.size(42.dp).padding(end = 4.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    composer.endReplaceGroup()
                }
                // The arrow icon is drawn after either image, at 16 dp.
                SvgIcon("icon_arrow_right_line", AppColors.ArrowIconColor, 16.dp)
            } }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun inputField(composer: Composer, changed: Int) {
        val action = captured as MutableState<PersonalInfoData>
        if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(1273897305, changed, -1, "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:726)")
            }
            // The field shows the WeChat id held in the captured form state. Edits only appear once
            // the change callback writes a new value back into that state.
            val text = action.value.wechat
            // The 130 by 50 dp field gets a 1 dp border whose 4 dp corners match the field shape
            // below.
            val modifier = Modifier.width(130.dp).height(50.dp).border(1.dp, AppColors.BorderColor, RoundedCornerShape(4.dp))
            // TextFieldDefaults.colors is itself composable, so it is wrapped here and only
            // invoked inside the composable block; setting all four colors to the surface color
            // keeps focus from changing the look.
            val colors = @Composable {
              TextFieldDefaults.colors(
                focusedContainerColor = AppColors.FieldSurfaceColor,
                unfocusedContainerColor = AppColors.FieldSurfaceColor,
                focusedIndicatorColor = AppColors.FieldSurfaceColor,
                unfocusedIndicatorColor = AppColors.FieldSurfaceColor,
              )
            }
            val shape = RoundedCornerShape(4.dp)
            // The change callback is remembered the same way as the button action, so TextField
            // receives one instance bound to the first captured state.
            var onValueChange = composer.rememberedValue()
            if (onValueChange === Composer.Empty) {
                onValueChange = StateUpdateCallback(action, 9)
                composer.updateRememberedValue(onValueChange)
            }
            runComposable(composer) { TextField(value = text, onValueChange = onValueChange as (String) -> Unit, modifier = modifier, singleLine = true, shape = shape, colors = colors()) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Posting to the main looper lets callers report from any thread; errors show as a long toast
     * and other messages as a short one.
     */
    private fun showMessage(message: String, isError: Boolean) {
        val context = captured as Context
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}
