/*
 * Renders one of two screens as a composable lambda, with the screen chosen by an integer mode
 * fixed at construction. The private primary constructor keeps eight loosely typed slots. Each
 * secondary constructor fills those slots with typed values and its own mode, and Content casts
 * them back according to that mode. Mode 0 builds a change-name form around shared MutableState
 * holders for dialog visibility, the typed name and a saving flag. Mode 1 passes seven no-argument
 * callbacks straight on to HomeworkContentSimple.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.screens.homework.HomeworkContentSimple
import cn.fendemex.app.viewmodel.UserState

// Mode 0 draws the change-name screen; mode 1 draws the profile entry and
// keeps its seven callbacks in the same slots.
class UserScreenContentLambda private constructor(
    private val mode: Int,
    private val onBack: () -> Unit,
    private val userState: Any,
    private val nameDialogState: Any,
    private val nameText: Any,
    private val saving: Any,
    private val onNameChanged: Function<Unit>,
    private val onSaveClick: Function<Unit>,
) : Function2<Composer, Int, Unit> {

    /**
     * Mode-0 constructor: the parameter order differs from the slot order, so onBack goes to the
     * first slot and userState to the third. Content reads them back by slot, not by parameter
     * position.
     */
    constructor(
        nameDialogState: MutableState<Boolean>,
        nameText: MutableState<String>,
        saving: MutableState<Boolean>,
        userState: UserState,
        onBack: () -> Unit,
        onNameChanged: (String) -> Unit,
        onSaveClick: (String) -> Unit,
    ) : this(0, onBack, userState, nameDialogState, nameText, saving, onNameChanged, onSaveClick)

    /**
     * Mode-1 constructor: the callbacks fill the slots by position, so first becomes onBack and
     * second sits in the userState slot. The else branch of Content hands them on in this same
     * order, first through seventh.
     */
    constructor(
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        fourth: () -> Unit,
        fifth: () -> Unit,
        sixth: () -> Unit,
        seventh: () -> Unit,
    ) : this(1, first, second, third, fourth, fifth, sixth, seventh)

    // Called with the composer of the slot that shows this content.
    override fun invoke(composer: Composer, changed: Int) = runComposable(composer) { Content() }

    /**
     * The casts only hold because mode and slot contents are always set together by one secondary
     * constructor. The casts to generic or function types are unchecked beyond the raw class, so a
     * mismatched argument type would fail later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // Only 0 and 1 are ever stored, so the else branch is in effect mode 1.
        when (mode) {
            0 -> {
                val userState = this.userState as UserState
                val nameDialogState = this.nameDialogState as MutableState<Boolean>
                val nameText = this.nameText as MutableState<String>
                val saving = this.saving as MutableState<Boolean>
                val onNameChanged = this.onNameChanged as (String) -> Unit
                val onSaveClick = this.onSaveClick as (String) -> Unit
                val onBack = this.onBack
                // The outer column fills the screen with the app background so the top bar and
                // form share one colour.
                Column(
                    modifier = Modifier.fillMaxSize().background(AppColors.n),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The back handler clears nameDialogState before calling onBack, so the dialog
                    // flag is already false when the caller reacts. The handler is remembered with
                    // userState and onBack as keys, so it is rebuilt only when one of those
                    // changes.
                    AppTopBar(
                        title = Localization.translate("personal_info.change_name"),
                        showBack = true,
                        onBackClick = remember(userState, onBack) {
                            { nameDialogState.value = false; onBack() }
                        },
                        backgroundColor = AppColors.n,
                        contentColor = AppColors.y1,
                    )
                    // The inner column adds 16dp padding around the form, but not around the top
                    // bar.
                    Column(
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(AppColors.x1)
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The fixed 80dp width keeps the label from squeezing the field, which
                            // takes the rest of the row through weight(1f).
                            Text(
                                text = Localization.translate("personal_info.name"),
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.width(80.dp),
                            )
                            // The field reads nameText.value during composition, so every write to
                            // nameText recomposes it with the new text. The update callback is
                            // remembered without keys, so it is built once for this slot and keeps
                            // the first nameText holder.
                            TextField(
                                value = nameText.value,
                                onValueChange = remember { StateUpdateCallback(nameText, 1) } as (String) -> Unit,
                                modifier = Modifier.weight(1f).height(50.dp),
                                textStyle = MaterialTheme.typography.bodyMedium,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = AppColors.z1,
                                    unfocusedContainerColor = AppColors.z1,
                                    disabledContainerColor = AppColors.z1,
                                    focusedIndicatorColor = AppColors.z1,
                                    unfocusedIndicatorColor = AppColors.z1,
                                    disabledIndicatorColor = AppColors.z1,
                                ),
                            )
                        }
                        // The click action gets all three state holders and the three callbacks.
                        // It is remembered with the callbacks and userState as keys, so a new
                        // action replaces the old one when any of them changes.
                        Button(
                            onClick = remember(
                                onNameChanged, userState, onSaveClick, onBack,
                            ) {
                                // NameChangeAction(nameState, isSaving, saved, userState, onDone,
                                // onError, onNameSaved).
                                NameChangeAction(
                                    nameText,
                                    saving,
                                    nameDialogState,
                                    userState,
                                    onBack,
                                    onNameChanged,
                                    onSaveClick,
                                ) as () -> Unit
                            },
                            modifier = Modifier.width(200.dp)
                                .padding(horizontal = 16.dp, vertical = 100.dp).align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.a, contentColor = AppColors.x1)
                        ) {
                            // The label is chosen from saving.value at composition time, so
                            // flipping saving switches the label between the updating and save
                            // texts.
                            Text(if (saving.value) Localization.translate("common.updating") else Localization.translate("common.save"))
                        }
                    }
                }
            }
            else -> {
                // The seven stored values go on in slot order, so HomeworkContentSimple receives
                // first through seventh exactly as they were given to the mode-1 constructor.
                HomeworkContentSimple(
                    onBack,
                    userState as () -> Unit,
                    nameDialogState as () -> Unit,
                    nameText as () -> Unit,
                    saving as () -> Unit,
                    onNameChanged as () -> Unit,
                    onSaveClick as () -> Unit,
                )
            }
        }
    }
}
