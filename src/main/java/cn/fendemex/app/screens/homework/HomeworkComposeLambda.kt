/*
 * Renders one of three Compose sections from a single Function3, picked by an integer mode fixed
 * at construction. Mode 0 puts a card around a nested instance running mode 1. Mode 1 lays out the
 * stage, scene and subject pickers. Mode 2 lays out the subject, grade and requirement form, with
 * its generate button and error line. Both constructors store their arguments in the same untyped
 * fields, so each branch of invoke casts the fields back to the types its mode expects, and render
 * calls the chosen body as a plain three-argument function.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.OneToManyState
import cn.fendemex.app.viewmodel.SmartPaperState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared content lambda: mode 0 is the smart paper settings card, mode 1 its inner form,
 * mode 2 the one-to-many input section.
 */
class HomeworkComposeLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. The one-to-many constructor always sets 2, while the smart-paper
     * constructor takes the caller's value; any value other than 0 or 1 falls into the one-to-many
     * branch.
     */
    val mode: Int
    /**
     * Holds a OneToManyState or a SmartPaperState. Each branch casts it to the type its mode
     * expects, so pairing a mode with the wrong constructor fails with a ClassCastException.
     */
    val screenState: Any
    /**
     * In mode 2, this field and the next three hold the bitmap, coroutine scope, generate callback
     * and preset error text. In modes 0 and 1 they hold the sixth to ninth smart-paper
     * MutableStates.
     */
    val imageCapture: Any?
    val launchScope: Any?
    val actionCallback: Any?
    val presetMessage: Any?
    val leadingSelection: MutableState<*>
    val trailingSelection: MutableState<*>
    val entryState: MutableState<*>
    val busyState: MutableState<*>
    val noticeState: MutableState<*>

    /**
     * Builds the mode 2 form, so every field here keeps the meaning its parameter name gives.
     */
    constructor(
        state: OneToManyState,
        bitmap: ImageBitmap?,
        scope: CoroutineScope,
        onGenerate: (String) -> Unit,
        errorMessage: String?,
        subjectState: MutableState<*>,
        gradeState: MutableState<*>,
        requirementState: MutableState<*>,
        uploadingState: MutableState<*>,
        errorState: MutableState<*>,
    ) {
        mode = 2
        screenState = state
        imageCapture = bitmap
        launchScope = scope
        actionCallback = onGenerate
        presetMessage = errorMessage
        leadingSelection = subjectState
        trailingSelection = gradeState
        entryState = requirementState
        busyState = uploadingState
        noticeState = errorState
    }

    /**
     * Builds a mode 0 or mode 1 instance. The nine states are stored in constructor order, which
     * lets mode 0 rebuild the same instance by passing the fields back in that order.
     */
    constructor(
        state: SmartPaperState,
        stageState: MutableState<*>,
        sceneState: MutableState<*>,
        subjectState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        ninthState: MutableState<*>,
        mode: Int,
    ) {
        this.mode = mode
        screenState = state
        leadingSelection = stageState
        trailingSelection = sceneState
        entryState = subjectState
        busyState = fourthState
        noticeState = fifthState
        // The sixth to ninth states go into the fields that mode 2 uses for non-state values. Mode
        // 0 casts them back to MutableState when it builds the inner instance.
        imageCapture = sixthState
        launchScope = seventhState
        actionCallback = eighthState
        presetMessage = ninthState
    }

    /**
     * The casts in invoke are unchecked, so a wrong receiver or field type only fails when the
     * branch that uses it runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        when (mode) {
            // Here the receiver is a LazyItemScope, so this branch runs as a lazy list item.
            0 -> render<LazyItemScope>(receiver, composer, changed) {
                // The card body is the same lambda in mode 1.
                CardSection {
                    // Builds a new mode 1 instance on each recomposition and calls it at once,
                    // with the card's ColumnScope, the current composer and change flags of 0.
                    HomeworkComposeLambda(
                        screenState as SmartPaperState,
                        leadingSelection,
                        trailingSelection,
                        entryState,
                        busyState,
                        noticeState,
                        imageCapture as MutableState<*>,
                        launchScope as MutableState<*>,
                        actionCallback as MutableState<*>,
                        presetMessage as MutableState<*>,
                        1
                    )(this, currentComposer, 0)
                }
            }
            // Here the receiver must be a ColumnScope, which the card in mode 0 supplies.
            1 -> render<ColumnScope>(receiver, composer, changed) {
                val state = screenState as SmartPaperState
                val stageSelection = leadingSelection as MutableState<StageOption>
                val sceneSelection = trailingSelection as MutableState<SceneOption>
                val selectedSubject = entryState as MutableState<SmartPaperOption?>
                SectionTitle(smartPaperText("basic_settings"))
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    color = AppColors.labelColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    text = smartPaperText("stage")
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Chip labels are translated texts. Selection compares the translated label of the
                // current stage, so the chip whose text matches is shown as selected.
                SegmentedChips(
                    labels = SchoolLevels.map { stageOption ->
                        smartPaperText(stageOption.labelKey)
                    },
                    selected = smartPaperText(stageSelection.value.labelKey),
                    onSelect = remember {{ label: String ->
                        stageSelection.value = SchoolLevels.first { smartPaperText(it.labelKey) == label }
                    }}
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    color = AppColors.labelColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    text = smartPaperText("scene")
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The scene list depends on the current stage. On a tap, the lookup calls
                // examTypesFor again with the stage selected at that moment.
                SegmentedChips(labels = examTypesFor(stageSelection.value).map { sceneOption ->
                    smartPaperText(sceneOption.labelKey)
                }, selected = smartPaperText(sceneSelection.value.labelKey), onSelect = remember {{ label: String ->
                    sceneSelection.value = examTypesFor(stageSelection.value).first { smartPaperText(it.labelKey) == label }
                }}
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    color = AppColors.labelColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    text = smartPaperText("subject")
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Shows the chosen subject's name when there is one; otherwise the loading text
                // while state.isLoading is true, and the select prompt after that.
                SmartPaperDropdown(selectedSubject.value?.name ?: if (state.isLoading) {
                    Localization.translate("common.loading")
                } else {
                    smartPaperText("select")
                }, state.subjects, remember {{ option: SmartPaperOption ->
                    option.name
                }}, state.subjects.isNotEmpty(), remember(state) {{ option: SmartPaperOption ->
                    selectedSubject.value = option
                }})
            }
            else -> render<LazyItemScope>(receiver, composer, changed) {
                // Mode 2 casts the fields back to the types the one-to-many constructor stored;
                // the bitmap may be null.
                val state = screenState as OneToManyState
                val bitmap = imageCapture as ImageBitmap?
                val coroutineScope = launchScope as CoroutineScope
                val onGenerate = actionCallback as (String) -> Unit
                val subjectSelection = leadingSelection as MutableState<DropdownItem>
                val gradeSelection = trailingSelection as MutableState<DropdownItem>
                val requirement = entryState as MutableState<String>
                val uploading = busyState as MutableState<Boolean>
                val errorText = noticeState as MutableState<String?>
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both dropdowns get weight 1f, so they split the row's width equally, with
                    // 10dp between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        ChoiceDropdown(getString("subject"), subjectSelection.value, subjectOptions, remember {{ option: DropdownItem ->
                            subjectSelection.value = option
                        }}, Modifier.weight(1f))
                        ChoiceDropdown(getString("grade"), gradeSelection.value, gradeOptions, remember {{ option: DropdownItem ->
                            gradeSelection.value = option
                        }}, Modifier.weight(1f))
                    }
                    // Each edit is written straight into the requirement state. The field grows
                    // from 3 to 6 lines and is at least 112dp tall.
                    OutlinedTextField(
                        value = requirement.value,
                        onValueChange = remember {{ text: String ->
                            requirement.value = text
                        }},
                        modifier = Modifier.fillMaxWidth().heightIn(min = 112.dp),
                        label = { Text(getString("requirement")) },
                        placeholder = { Text(getString("requirement_hint")) },
                        maxLines = 6,
                        minLines = 3,
                        shape = RoundedCornerShape(8.dp)
                    )
                    // The local upload flag and the view model's loading flag both count as busy.
                    // For the label, uploading wins: with both true, the button reads the
                    // uploading text.
                    val busy = uploading.value || state.isLoading
                    val buttonText = if (uploading.value) {
                        getString("uploading")
                    } else if (state.isLoading) {
                        getString("analyzing")
                    } else {
                        getString("generate")
                    }
                    // The click handler is rebuilt whenever the bitmap, scope, state or callback
                    // changes. Without a bitmap it does nothing. Otherwise it clears the local
                    // error, sets uploading, and passes the requirement text as it is at launch
                    // time to onGenerate.
                    AppButton(buttonText, remember(bitmap, coroutineScope, state, onGenerate) {{
                        if (bitmap != null) {
                            errorText.value = null
                            uploading.value = true
                            coroutineScope.launch {
                                try {
                                    onGenerate(requirement.value)
                                } finally {
                                    // Resets the flag even when onGenerate throws, so the button
                                    // does not stay stuck in its loading state.
                                    uploading.value = false
                                }
                            }
                        }
                    }}, enabled = bitmap != null && !busy, loading = busy, cornerRadius = 8.dp)
                    // The first non-null message wins: the local error state, then the message
                    // given at construction, then the view model's error.
                    val message = errorText.value ?: presetMessage as String? ?: state.errorMessage
                    // A message containing either of the two marker strings is replaced by the
                    // service-unavailable text; any other message is shown as it is.
                    if (message != null) {
                        Text(
                            text = if (message.contains("4010101") || message.contains("\u672a\u6388\u6743")) {
                                getString("service_unavailable")
                            } else {
                                message
                            },
                            color = AppColors.errorTextColor,
                            fontSize = 13.sp,
                            lineHeight = 18.sp
                        )
                    }
                }
            }
        }
        // Every mode returns Unit, as the Function3 contract requires.
        return Unit
    }

    /** Runs a composable body with the composer and change flags passed to [invoke]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> render(receiver: Any?, composer: Any?, changed: Any?, content: @Composable T.() -> Unit) {
        (content as (T, Composer, Int) -> Unit)(receiver as T, composer as Composer, changed as Int)
    }
}
