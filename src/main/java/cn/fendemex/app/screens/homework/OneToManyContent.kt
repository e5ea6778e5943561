/*
 * Builds the Compose screens for a one-to-many homework flow: an input form and a result list of
 * analyzed questions. On the input screen the user picks an image, a subject and a grade, and may
 * type text. Pressing analyze hands those values to onCaptureImage and then calls onAnalyze. The
 * screen watches state.result and calls onResetState once a result arrives. The result screen
 * renders each question in state.result as a card whose text sections go through
 * OneToManyRichContent, and getString at the bottom prefixes every label key it is given.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.components.PlatformBackHandler
import cn.fendemex.app.model.OneToManyQuestion
import cn.fendemex.app.viewmodel.OneToManyState
import kotlinx.coroutines.launch

/**
 * The first entry pairs null with the "auto_detect" key, and the input screen uses first() as its
 * default, so the order of this list matters. Each item's second argument is shown through
 * getString as a label key.
 */
val subjectOptions = listOf(
    DropdownItem(null, "auto_detect"),
    DropdownItem("数学", "math"),
    DropdownItem("物理", "physics"),
    DropdownItem("化学", "chemistry"),
    DropdownItem("生物", "biology")
)

/**
 * Built like subjectOptions: the null "auto_detect" entry comes first and is the default grade,
 * and the other entries carry a value plus a label key.
 */
val gradeOptions = listOf(
    DropdownItem(null, "auto_detect"),
    DropdownItem("小学", "primary_school"),
    DropdownItem("初中", "middle_school"),
    DropdownItem("高中", "high_school")
)

@Composable
fun OneToManyInputContent(
    state: OneToManyState,
    selectedImage: ImageBitmap?,
    rawImageJpegBase64: String?,
    onSelectImage: () -> Unit,
    onAnalyze: () -> Unit,
    onCaptureImage: (String, DropdownItem, DropdownItem) -> Unit,
    onResetState: () -> Unit,
    onBack: () -> Unit
) {
    // The scope is tied to this composition, so a coroutine launched from the analyze button is
    // cancelled if the screen leaves composition first.
    val scope = rememberCoroutineScope()
    // first() is the auto_detect item, so the subject starts there, and so does the grade on the
    // next line. remember keeps the choice across recompositions but not after the composable
    // leaves the tree.
    var selectedSubject by remember { mutableStateOf(subjectOptions.first()) }
    var selectedGrade by remember { mutableStateOf(gradeOptions.first()) }
    var textFieldValue by remember { mutableStateOf("") }
    // Set just before the launch in the analyze handler and read there to skip repeat presses; it
    // is never shown in the UI.
    var hasWorkInProgress by remember { mutableStateOf(false) }
    // Null hides the hint text below the text field; a non-null value is drawn in small hint
    // colour.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on the result, so the effect reruns each time state.result changes. Only a change to a
    // non-null result calls onResetState; a change back to null does nothing.
    LaunchedEffect(state.result) {
        if (state.result != null) {
            onResetState()
        }
    }

    PlatformBackHandler(false, onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
            .navigationBarsPadding()
    ) {
        AppTopBar(
            title = getString("title"),
            showBack = true,
            onBackClick = onBack,
            backgroundColor = AppColors.surface,
            contentColor = AppColors.textPrimary
        )

        // The whole form sits in one item, so the LazyColumn acts as a plain scroll container. The
        // 24dp bottom padding leaves room below the analyze button.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            item {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    QuestionImagePreview(selectedImage)
                    ImageCommandButton(
                        label = getString("select_image"),
                        description = getString("question_hint"),
                        onClick = onSelectImage,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Both dropdowns get weight(1f), so they split the row width evenly after the
                    // 12dp gap.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ChoiceDropdown(
                            label = getString("subject"),
                            selected = selectedSubject,
                            options = subjectOptions,
                            onSelect = { selectedSubject = it },
                            modifier = Modifier.weight(1f)
                        )
                        ChoiceDropdown(
                            label = getString("grade"),
                            selected = selectedGrade,
                            options = gradeOptions,
                            onSelect = { selectedGrade = it },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    OutlinedTextField(
                        value = textFieldValue,
                        onValueChange = { textFieldValue = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(getString("question_hint")) }
                    )
                    // Renders only while errorMessage is non-null; the analyze handler sets it and
                    // clears it.
                    errorMessage?.let {
                        Text(
                            text = it,
                            color = AppColors.textHint,
                            fontSize = 12.sp
                        )
                    }
                    AppButton(
                        text = getString("analyze"),
                        onClick = {
                            if (rawImageJpegBase64 == null) {
                                // The check reads the encoded JPEG string, not selectedImage, so
                                // the form counts as empty until that string exists, even if a
                                // preview is showing. The message reuses the "select_image" text.
                                errorMessage = getString("select_image")
                            } else if (!hasWorkInProgress) {
                                // Guards against submitting twice while a request is running
                                hasWorkInProgress = true
                                // Clears any earlier "select image" hint once a valid submission
                                // starts.
                                errorMessage = null
                                // onCaptureImage gets the typed text and the selections before onAnalyze runs. Both
                                // are plain functions, so the flag clears as soon as they return.
                                scope.launch {
                                    onCaptureImage(textFieldValue, selectedSubject, selectedGrade)
                                    onAnalyze()
                                    hasWorkInProgress = false
                                }
                            }
                        },
                        cornerRadius = 8.dp
                    )
                }
            }
        }
    }
}

@Composable
fun OneToManyResultContent(
    state: OneToManyState,
    onBack: () -> Unit,
    onTryAnother: () -> Unit
) {
    // Read once per recomposition, so both the emptiness check and the list below use the same
    // snapshot.
    val result = state.result

    PlatformBackHandler(false) {
        onBack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
    ) {
        AppTopBar(
            title = getString("result_title"),
            showBack = true,
            onBackClick = {
                onBack()
            },
            backgroundColor = AppColors.surface,
            contentColor = AppColors.textPrimary
        )

        // A null result and a result with no questions both fall through to the centred
        // "no_result" message.
        if (result != null && result.questions.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(top = 14.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are built by position, and the index is passed on so the card can number
                // itself from 1.
                items(result.questions.size) { index ->
                    OneToManyQuestionCard(index = index, question = result.questions[index])
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getString("no_result"),
                    color = AppColors.textHint,
                    fontSize = 14.sp
                )
            }
        }

        // This bar sits below the weight(1f) list or placeholder, so it stays pinned to the bottom
        // while the questions scroll. Navigation bar padding is applied here, not on the root
        // column as the input screen does it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            AppButton(
                text = getString("try_another"),
                onClick = {
                    onTryAnother()
                },
                cornerRadius = 8.dp
            )
        }
    }
}

@Composable
fun OneToManyQuestionCard(index: Int, question: OneToManyQuestion) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The zero-based index is shifted for display: index 0 gives "1. " followed by the
            // question text.
            Text(
                text = "${index + 1}. ${question.question}",
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = getString("source_pdf"),
                    color = AppColors.textSecondary.copy(alpha = 0.65f),
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The URL is shown as plain text after the source label, not loaded as an image.
                Text(
                    text = question.fullImageUrl,
                    color = AppColors.textSecondary.copy(alpha = 0.65f),
                    fontSize = 12.sp
                )
            }

            // This 2dp spacer adds to the column's 8dp spacing, so the gap before the first
            // section is wider than the gap between the sections.
            Spacer(modifier = Modifier.height(2.dp))

            // Each of the three sections receives an opaque colour; ResultTextSection applies
            // alpha 0.62 to it, so the actual tint is lighter than these hex values.
            ResultTextSection(getString("logic_title"), question.questionTypeName, Color(0xFFF5F5F5))
            ResultTextSection(getString("solution_title"), question.analysis, Color(0xFFF0FFF4))
            ResultTextSection(getString("answer_title"), question.answer, Color(0xFFF0FDF4))
        }
    }
}

@Composable
fun ResultTextSection(title: String, content: String, backgroundColor: Color) {
    // Modifier order matters: clip comes before background so the fill follows the 6dp corners,
    // and padding comes last so it insets the content, not the tinted area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor.copy(alpha = 0.62f))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The field is passed as html to OneToManyRichContent along with the typography, and that
        // composable decides how to render it.
        OneToManyRichContent(
            html = content,
            fontSize = 13.sp,
            lineHeight = 20.sp,
            color = AppColors.textSecondary,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun QuestionImagePreview(selectedImage: ImageBitmap?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(230.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.imagePlaceholder)
            .border(1.dp, AppColors.outline, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // With no bitmap, a camera icon and the "select_image" label fill the 230dp box. Otherwise
        // ContentScale.Fit scales the image to fit inside the box while keeping its aspect ratio.
        if (selectedImage == null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                SvgIcon(assetName = "icon_camera", tint = AppColors.textHint, size = 40.dp)
                Spacer(Modifier.height(10.dp))
                Text(
                    text = getString("select_image"),
                    color = AppColors.textHint,
                    fontSize = 14.sp
                )
            }
        } else {
            Image(
                bitmap = selectedImage,
                contentDescription = getString("select_image"),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun ImageCommandButton(
    label: String,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppColors.primary
        ),
        contentPadding = PaddingValues(horizontal = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the texts take the remaining width without pushing the trailing icon
            // out. Each line is cut to one line with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = label,
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(1.dp))
                Text(
                    text = description,
                    color = AppColors.textHint,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            SvgIcon(assetName = "icon_camera", tint = AppColors.textSecondary, size = 20.dp)
        }
    }
}

@Composable
fun ChoiceDropdown(
    label: String,
    selected: DropdownItem,
    options: List<DropdownItem>,
    onSelect: (DropdownItem) -> Unit,
    modifier: Modifier
) {
    // Each ChoiceDropdown keeps its own open/closed flag. A tap on the field sets it, and a
    // dismissal or a selection clears it.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        Text(
            text = label,
            color = AppColors.textSecondary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(6.dp))

        Box {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp, AppColors.outline, RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { expanded = true }
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label comes from the selected item's key through getString, so the shown
                // text changes as soon as onSelect updates the caller's state.
                Text(
                    text = getString(selected.labelKey),
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                SvgIcon(assetName = "icon_downFold", tint = AppColors.textHint, size = 14.dp)
            }

            // The menu is anchored by the enclosing Box, so it opens at the field rather than
            // elsewhere on the screen.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Each option becomes a menu entry. A click reports the item to onSelect before
                // closing the menu, and picking the current item again simply reports it again.
                options.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(getString(item.labelKey), fontSize = 13.sp) },
                        onClick = {
                            onSelect(item)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

// Looks up a localized string under the "one_to_many." key namespace
fun getString(key: String, vararg args: Any): String {
    // Example: getString("title") asks Localization for "one_to_many.title". Any extra args are
    // spread through unchanged as format arguments.
    return Localization.format("one_to_many.$key", *args)
}
