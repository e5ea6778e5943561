/*
 * Builds the screen for setting up a generated exam paper and the full-screen range picker it
 * opens, plus the small Compose pieces and helpers both use. SmartPaperCreateContent keeps every
 * user choice in remembered state and chains LaunchedEffects so that each choice triggers the next
 * load on SmartPaperState: stage leads to subjects, then to versions or the knowledge tree, then
 * to books and chapters. The first of each loaded list is picked as a default. While
 * showPickerPage is set, the picker replaces the whole screen and writes through the same state
 * holders, so closing it shows the new range at once. Generate arms a flag, and an effect
 * navigates to the preview once a paper arrives or disarms the flag when loading ends with an
 * error.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.PlatformBackHandler
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.model.SmartPaperTreeNode
import cn.fendemex.app.model.flattenSmartPaperNodes
import cn.fendemex.app.viewmodel.SmartPaperState

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Stages offered in the first chip row. The id is sent to every SmartPaperState load and create
 * call, the label key goes through smartPaperText, and the SceneOption is the stage-specific exam
 * scene that examTypesFor appends as the third choice. The screen starts at index 1.
 */
val SchoolLevels = listOf(
    StageOption(1, "primary_school", SceneOption("小升初", "primary_entrance_exam")),
    StageOption(2, "middle_school", SceneOption("中考", "middle_entrance_exam")),
    StageOption(3, "high_school", SceneOption("高考", "college_entrance_exam")),
)

/**
 * Year presets for the year chips. The last field is the count handed to recentYears, so the first
 * preset, with count 0, yields an empty year list.
 */
val YearRanges = listOf(
    YearPreset(0, "all_years", 0),
    YearPreset(3, "recent_three_years", 3),
    YearPreset(5, "recent_five_years", 5),
)

/**
 * Difficulty presets. The level is the number sent when creating a paper. The screen's difficulty
 * state must always equal one of these levels, because the selected chip is found with first,
 * which throws when nothing matches.
 */
val Difficulties = listOf(
    DifficultyPreset(1, "easy"),
    DifficultyPreset(3, "medium"),
    DifficultyPreset(5, "hard"),
)

/**
 * Creation screen. Stage, scene, subject, mode, year range and difficulty live only here, so
 * leaving the composition drops them. Loaded lists, loading and error flags and the generated
 * paper come from SmartPaperState.
 */
@Composable
fun SmartPaperCreateContent(state: SmartPaperState, onBack: () -> Unit, onPreviewResult: () -> Unit) {
    // The default stage and the default scene on the next line must agree. Both use
    // SchoolLevels[1], so the scene is the first entry of that stage's examTypesFor list.
    var stage by remember { mutableStateOf(SchoolLevels[1]) }
    var examScene by remember { mutableStateOf(examTypesFor(SchoolLevels[1]).first()) }
    var subject by remember { mutableStateOf<SmartPaperOption?>(null) }
    var rangeMode by remember { mutableStateOf(RangeMode.Chapter) }
    // These six are held as MutableState objects, not delegates, so they can be passed to
    // resetRangeSelection and to the picker callbacks, which write them directly.
    val selectedVersion = remember { mutableStateOf<SmartPaperOption?>(null) }
    val selectedBook = remember { mutableStateOf<SmartPaperBook?>(null) }
    val selectedChapterIds = remember { mutableStateOf(emptySet<Int>()) }
    val selectedKnowledgeIds = remember { mutableStateOf(emptySet<Int>()) }
    // Names are stored beside the ids so the summary row can show them without walking the tree.
    // They are rebuilt from the flattened nodes on every toggle, so they follow tree order, not
    // tap order.
    val selectedChapterNames = remember { mutableStateOf(emptyList<String>()) }
    val selectedKnowledgeNames = remember { mutableStateOf(emptyList<String>()) }

    var yearRange by remember { mutableStateOf(YearRanges.first()) }
    // Must hold a level from Difficulties, since the chip row looks it up with first.
    var difficulty by remember { mutableStateOf(3) }
    var showPickerPage by remember { mutableStateOf(false) }
    var promptMessage by remember { mutableStateOf<String?>(null) }
    // Arms navigation to the preview for one generation request. The two effects further down
    // clear it on success or failure.
    var shouldOpenPreviewAfterGeneration by remember { mutableStateOf(false) }

    // Runs on every stage change, including the first composition. It resets the scene to the
    // stage's first entry, drops the subject and the whole range, clears any paper, and starts
    // loading subjects.
    LaunchedEffect(stage.id) {
        examScene = examTypesFor(stage).first()
        subject = null
        resetRangeSelection(
            state,
            selectedVersion,
            selectedBook,
            selectedChapterIds,
            selectedKnowledgeIds,
            selectedChapterNames,
            selectedKnowledgeNames,
        )
        // Subjects of the new stage are requested; the subject default below picks the first.
        state.loadSubjects(stage.id)
    }

    // Picks the first subject only while none is chosen, so a subject the user picked is kept when
    // the list is reloaded. It is keyed on the stage too, so it re-checks after the stage effect
    // has set the subject to null.
    LaunchedEffect(state.subjects, stage.id) {
        if (subject == null && state.subjects.isNotEmpty()) {
            subject = state.subjects.first()
        }
    }

    // A new stage, subject id or range mode invalidates every range choice, so all of them are
    // cleared again here. Keying on subject?.id means reselecting the same subject from the
    // dropdown does not reset the range.
    LaunchedEffect(stage.id, subject?.id, rangeMode) {
        resetRangeSelection(
            state,
            selectedVersion,
            selectedBook,
            selectedChapterIds,
            selectedKnowledgeIds,
            selectedChapterNames,
            selectedKnowledgeNames,
        )
        // With no subject nothing is loaded. Chapter mode starts the version, book and chapter
        // chain; knowledge mode loads the knowledge tree directly.
        subject?.let { subj ->
            if (rangeMode == RangeMode.Chapter) state.loadVersions(stage.id, subj.id) else state.loadKnowledge(stage.id, subj.id)
        }
    }

    // A chosen version (the default or the user's pick) loads its books, and a chosen book its
    // chapters.
    LaunchedEffect(selectedVersion.value?.id) {
        // A null version (after a reset) loads nothing. Only a real version id change restarts the
        // books load.
        selectedVersion.value?.let { state.loadBooks(it.id) }
    }
    // Chapters load for the chosen book. Choosing a book from the picker changes this key and so
    // reloads the chapter tree.
    LaunchedEffect(selectedBook.value?.id) {
        selectedBook.value?.let { state.loadChapters(it.id) }
    }

    // Defaults the version only in chapter mode and only when none is chosen, so the user's pick
    // survives a reload of the same list.
    LaunchedEffect(state.versions, rangeMode) {
        if (rangeMode == RangeMode.Chapter && selectedVersion.value == null && state.versions.isNotEmpty()) {
            selectedVersion.value = state.versions.first()
        }
    }

    // Same rule for books. After onVersionSelect sets the book to null, this picks the first book
    // once the new version's books arrive in state.books.
    LaunchedEffect(state.books, rangeMode) {
        if (rangeMode == RangeMode.Chapter && selectedBook.value == null && state.books.isNotEmpty()) {
            selectedBook.value = state.books.first()
        }
    }

    // The tree is flattened into a single list (NodeList reads each node's depth to indent it) and
    // recomputed only when the tree instance changes, not on every recomposition.
    val chapterNodes = remember(state.chapterTree) { flattenSmartPaperNodes(state.chapterTree) }

    // Knowledge tree, flattened the same way.
    val intellectualNodes = remember(state.knowledgeTree) { flattenSmartPaperNodes(state.knowledgeTree) }
    // Ids and names of the active mode only. The other mode's selection stays stored but is
    // ignored by the summary and by generation.
    val selectedIds = if (rangeMode == RangeMode.Chapter) selectedChapterIds.value else selectedKnowledgeIds.value
    val selectedNames = if (rangeMode == RangeMode.Chapter) selectedChapterNames.value else selectedKnowledgeNames.value

    // Navigation fires once: the flag is cleared before onPreviewResult, so a recomposition with
    // the same paper does not navigate again. A paper that already exists while the flag is off
    // never navigates.
    LaunchedEffect(state.paperResult, shouldOpenPreviewAfterGeneration) {
        if (shouldOpenPreviewAfterGeneration && state.paperResult != null) {
            shouldOpenPreviewAfterGeneration = false
            onPreviewResult()
        }
    }

    // When loading ends with an error, the flag is dropped. Without this, a paper that shows up
    // later from some other request would still open the preview.
    LaunchedEffect(state.errorMessage, state.isLoading) {
        if (shouldOpenPreviewAfterGeneration && !state.isLoading && state.errorMessage != null) {
            shouldOpenPreviewAfterGeneration = false
        }
    }

    // The picker takes over the whole screen. The early return further down skips the main layout,
    // so the two dialogs are repeated inside this branch.
    if (showPickerPage) {
        // A platform back action closes the picker rather than leaving the screen.
        PlatformBackHandler(false) { showPickerPage = false }
        // Every callback also clears the paper result, so a paper never survives a range change. A
        // mode change only sets rangeMode, and the effect keyed on it then resets the range and
        // loads the new source. A version pick clears the book and chapters because they belong to
        // the old version. A toggle adds or removes one id: with {4}, tapping 7 gives {4, 7} and
        // tapping 4 again gives {7}; the names are then rebuilt from the flattened nodes.
        SmartPaperRangePickerScreen(
            mode = rangeMode,
            onModeChange = { newMode ->
                rangeMode = newMode
                state.clearPaperResult()
            },
            versions = state.versions,
            books = state.books,
            selectedVersion = selectedVersion.value,
            selectedBook = selectedBook.value,
            chapterNodes = chapterNodes,
            intellectualNodes = intellectualNodes,
            chapterIds = selectedChapterIds.value,
            knowledgeIds = selectedKnowledgeIds.value,
            isLoading = state.isLoading,
            onVersionSelect = {
                selectedVersion.value = it
                selectedBook.value = null
                selectedChapterIds.value = emptySet()
                selectedChapterNames.value = emptyList()
                state.clearPaperResult()
            },
            onBookSelect = {
                selectedBook.value = it
                selectedChapterIds.value = emptySet()
                selectedChapterNames.value = emptyList()
                state.clearPaperResult()
            },
            onChapterToggle = { node ->
                val ids = if (node.id in selectedChapterIds.value) selectedChapterIds.value - node.id else selectedChapterIds.value + node.id
                selectedChapterIds.value = ids
                selectedChapterNames.value = selectedNodeNames(chapterNodes, ids)
                state.clearPaperResult()
            },
            onKnowledgeToggle = { node ->
                val ids = if (node.id in selectedKnowledgeIds.value) selectedKnowledgeIds.value - node.id else selectedKnowledgeIds.value + node.id
                selectedKnowledgeIds.value = ids
                selectedKnowledgeNames.value = selectedNodeNames(intellectualNodes, ids)
                state.clearPaperResult()
            },
            onBack = { showPickerPage = false },
            onConfirm = {
                if (selectedIds.isEmpty()) {
                    // selectedIds was read when this branch was composed, from the current mode.
                    // The confirm button is already disabled while the set is empty, so this
                    // prompt is a fallback.
                    promptMessage = smartPaperText("select_range")
                } else {
                    // Confirming only closes the picker. The selection was already written by the
                    // toggles, so nothing more needs saving.
                    showPickerPage = false
                }
            },
        )
        promptMessage?.let { message ->
            PromptDialog(message = message, onDismiss = { promptMessage = null })
        }
        state.errorMessage?.let { message ->
            PromptDialog(message = message, onDismiss = { state.clearError() })
        }
        // Stops here so the main form is not drawn under the picker.
        return
    }

    // Main form: a top bar and a scrolling column of cards, with the loading pill overlaid at the
    // bottom of the Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.ScreenBackground)
            .navigationBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppTopBar(
                title = smartPaperText("title"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = AppColors.Surface,
                contentColor = AppColors.TextPrimary,
            )

            // Cards sit 12 dp apart, with extra bottom padding so the generate button does not
            // touch the screen edge.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item {
                    CardSection {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            SectionTitle(smartPaperText("stage"))
                            // The selected stage is found by comparing translated labels, so two
                            // stages with the same translation would resolve to the first. Setting
                            // stage triggers the stage effect, which resets the scene, subject and
                            // range.
                            SegmentedChips(
                                labels = SchoolLevels.map { smartPaperText(it.labelKey) },
                                selected = smartPaperText(stage.labelKey),
                                onSelect = { selected -> stage = SchoolLevels.first { smartPaperText(it.labelKey) == selected } },
                            )
                        }
                    }
                }

                item {
                    CardSection {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            SectionTitle(smartPaperText("scene"))
                            // The scene choices depend on the stage, so this row changes with it.
                            // The stage-specific scene is always the last chip.
                            SegmentedChips(
                                labels = examTypesFor(stage).map { smartPaperText(it.labelKey) },
                                selected = smartPaperText(examScene.labelKey),
                                onSelect = { selected -> examScene = examTypesFor(stage).first { smartPaperText(it.labelKey) == selected } },
                            )
                        }
                    }
                }

                item {
                    CardSection {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            SectionTitle(smartPaperText("difficulty"))
                            // Levels are mapped to labels and back. For example, tapping the label
                            // for "hard" sets difficulty to 5.
                            SegmentedChips(
                                labels = Difficulties.map { smartPaperText(it.labelKey) },
                                selected = smartPaperText(Difficulties.first { it.level == difficulty }.labelKey),
                                onSelect = { selected -> difficulty = Difficulties.first { smartPaperText(it.labelKey) == selected }.level },
                            )
                        }
                    }
                }

                item {
                    CardSection {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                            HeaderRow(
                                title = smartPaperText("subject"),
                                subTitle = null,
                                onTitleAction = {},
                            )
                            // Shows the subject name. With none, it shows the loading text while a
                            // load runs, or the select prompt. The dropdown stays disabled until
                            // subjects exist.
                            SmartPaperDropdown(
                                label = subject?.name ?: if (state.isLoading) Localization.translate("common.loading") else smartPaperText("select"),
                                options = state.subjects,
                                optionLabel = { it.name },
                                enabled = state.subjects.isNotEmpty(),
                                onSelect = { subject = it },
                            )

                            // The edit link is hidden in chapter mode without a subject, or when
                            // books are loaded but none is chosen yet. For example, before the
                            // default-book effect has run, the link is absent. Tapping the title
                            // area does nothing, but the summary row below still opens the picker.
                            HeaderRow(
                                title = smartPaperText("range"),
                                subTitle = if ((subject == null && rangeMode == RangeMode.Chapter) || (selectedBook.value == null && state.books.isNotEmpty())) null else smartPaperText("edit_range"),
                                onTitleAction = { showPickerPage = true },
                            )
                            // Clearing affects only the active mode's ids and names and drops any
                            // paper. The other mode's selection is left as is.
                            RangeSummaryRow(
                                mode = rangeMode,
                                selectedNames = selectedNames,
                                onOpenPicker = { showPickerPage = true },
                                onClear = {
                                    if (rangeMode == RangeMode.Chapter) {
                                        selectedChapterIds.value = emptySet()
                                        selectedChapterNames.value = emptyList()
                                    } else {
                                        selectedKnowledgeIds.value = emptySet()
                                        selectedKnowledgeNames.value = emptyList()
                                    }
                                    state.clearPaperResult()
                                },
                            )
                        }
                    }
                }

                item {
                    CardSection {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            SectionTitle(smartPaperText("year_range"))
                            // The note lists the years the preset resolves to. A count of 3 gives
                            // the current year and the two before it, newest first, joined by " /
                            // ". The all-years preset yields an empty list.
                            SegmentedChips(
                                labels = YearRanges.map { smartPaperText(it.labelKey) },
                                selected = smartPaperText(yearRange.labelKey),
                                onSelect = { selected -> yearRange = YearRanges.first { smartPaperText(it.labelKey) == selected } },
                            )
                            Text(
                                text = smartPaperText("year_range_note", recentYears(yearRange).joinToString(" / ")),
                                color = AppColors.TextHint,
                                fontSize = 13.sp,
                            )
                        }
                    }
                }

                // Generate: a missing subject or an empty range is prompted and nothing is sent.
                // Otherwise the old paper is cleared and the preview opens once the new one
                // arrives. The button is disabled while loading and shows the loading state only
                // while no paper exists yet.
                item {
                    AppButton(
                        text = smartPaperText("generate"),
                        onClick = {
                            val subj = subject
                            when {
                                subj == null -> promptMessage = smartPaperText("select_subject")
                                selectedIds.isEmpty() -> promptMessage = smartPaperText("select_range")
                                else -> {
                                    // The old paper is cleared before the flag is armed. Otherwise
                                    // the navigation effect would see the previous paper together
                                    // with the armed flag and open the preview at once.
                                    state.clearPaperResult()
                                    shouldOpenPreviewAfterGeneration = true
                                    if (rangeMode == RangeMode.Chapter) {
                                        // The set becomes a list in its own iteration order. Both
                                        // calls get the same difficulty, years and scene and
                                        // differ only in whether the ids are chapters or knowledge
                                        // points.
                                        state.createSmartPaperFromCategories(stage.id, subj.id, selectedIds.toList(), difficulty, years = recentYears(yearRange), scene = examScene.apiValue)
                                    } else {
                                        state.createSmartPaperFromKnowledge(stage.id, subj.id, selectedIds.toList(), difficulty, years = recentYears(yearRange), scene = examScene.apiValue)
                                    }
                                }
                            }
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        enabled = !state.isLoading,
                        loading = state.isLoading && state.paperResult == null,
                    )
                }
            }
        }

        // The pill appears only once subjects exist. During the very first load, the subject
        // dropdown's loading text stands in for it.
        if (state.isLoading && state.subjects.isNotEmpty()) {
            LoadingPill(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp))
        }
    }

    // Local prompts and state errors are separate dialogs, so both can be on screen at once. Each
    // one is dismissed through its own source.
    promptMessage?.let { message ->
        PromptDialog(message = message, onDismiss = { promptMessage = null })
    }

    state.errorMessage?.let { message ->
        PromptDialog(message = message, onDismiss = { state.clearError() })
    }
}

/**
 * Generic one-line dropdown. The menu's open state is local. The caller decides the label, so the
 * button can show a placeholder instead of a choice.
 */
@Composable
fun <T> SmartPaperDropdown(
    label: String,
    options: List<T>,
    optionLabel: (T) -> String,
    enabled: Boolean,
    onSelect: (T) -> Unit,
) {
    // Not keyed on options, so a menu left open stays open when the list changes.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier) {
        // A disabled button cannot open the menu. The enabled check in onClick repeats what
        // enabled already blocks.
        OutlinedButton(
            onClick = { if (enabled) expanded = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = AppColors.FieldBackground,
                contentColor = if (enabled) AppColors.TextPrimary else AppColors.TextHint,
                disabledContainerColor = AppColors.DisabledContainer,
                disabledContentColor = AppColors.TextHint,
            ),
            border = BorderStroke(1.dp, if (enabled) AppColors.Border else AppColors.Divider),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 11.dp),
        ) {
            // The label fills the button width and is cut to a single line, so long names do not
            // grow the button.
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(AppColors.Surface),
        ) {
            // Picking an item closes the menu before onSelect runs. The caller then updates its
            // own state, and with it the label.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = {
                        expanded = false
                        onSelect(option)
                    },
                )
            }
        }
    }
}

/**
 * Stateless picker. Every value comes in as a parameter and every change goes out through a
 * callback, so the creation screen owns all selection state.
 */
@Composable
fun SmartPaperRangePickerScreen(
    mode: RangeMode,
    onModeChange: (RangeMode) -> Unit,
    versions: List<SmartPaperOption>,
    books: List<SmartPaperBook>,
    selectedVersion: SmartPaperOption?,
    selectedBook: SmartPaperBook?,
    chapterNodes: List<SmartPaperTreeNode>,
    intellectualNodes: List<SmartPaperTreeNode>,
    chapterIds: Set<Int>,
    knowledgeIds: Set<Int>,
    isLoading: Boolean,
    onVersionSelect: (SmartPaperOption) -> Unit,
    onBookSelect: (SmartPaperBook) -> Unit,
    onChapterToggle: (SmartPaperTreeNode) -> Unit,
    onKnowledgeToggle: (SmartPaperTreeNode) -> Unit,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Confirming is allowed only when the active mode has at least one id. The other mode's
    // selection does not count.
    val canConfirm = if (mode == RangeMode.Chapter) chapterIds.isNotEmpty() else knowledgeIds.isNotEmpty()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Surface)
            .navigationBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppTopBar(
                title = smartPaperText("range"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = AppColors.Surface,
                contentColor = AppColors.TextPrimary,
            )

            // Tabs come from RangeMode entries in declaration order and are matched back by
            // translated label. An unmatched label is ignored by firstOrNull.
            UnderlineTabs(
                tabs = RangeMode.entries.map { smartPaperText(it.labelKey) },
                selected = smartPaperText(mode.labelKey),
                onSelect = { label -> RangeMode.entries.firstOrNull { smartPaperText(it.labelKey) == label }?.let(onModeChange) },
            )

            // Chapter mode shows the version, book and chapter flow. Knowledge mode shows the
            // flattened knowledge tree directly.
            if (mode == RangeMode.Chapter) {
                ChapterRangeContent(
                    versions = versions,
                    books = books,
                    selectedVersion = selectedVersion,
                    selectedBook = selectedBook,
                    chapterNodes = chapterNodes,
                    chapterIds = chapterIds,
                    isLoading = isLoading,
                    onVersionSelect = onVersionSelect,
                    onBookSelect = onBookSelect,
                    onChapterToggle = onChapterToggle,
                )
            } else {
                // The empty text tells a knowledge load still in progress apart from an empty
                // result.
                NodeList(
                    emptyText = if (isLoading) Localization.translate("common.loading") else smartPaperText("no_knowledge"),
                    nodes = intellectualNodes,
                    selectedIds = knowledgeIds,
                    onNodeClick = onKnowledgeToggle,
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // The confirm button floats over the list at the bottom. NodeList's 108 dp bottom padding
        // keeps the last rows scrollable above it.
        AppButton(
            text = Localization.translate("common.confirm"),
            onClick = onConfirm,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 32.dp, vertical = 20.dp),
            enabled = canConfirm,
        )

        // The pill sits 88 dp up so it stays above the confirm button rather than covering it.
        if (isLoading) {
            LoadingPill(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 88.dp))
        }
    }
}

/**
 * Chapter-mode body. Two local flags choose between three views: the version grid, the book list,
 * or the chapters list, possibly headed by the chosen book.
 */
@Composable
fun ChapterRangeContent(
    versions: List<SmartPaperOption>,
    books: List<SmartPaperBook>,
    selectedVersion: SmartPaperOption?,
    selectedBook: SmartPaperBook?,
    chapterNodes: List<SmartPaperTreeNode>,
    chapterIds: Set<Int>,
    isLoading: Boolean,
    onVersionSelect: (SmartPaperOption) -> Unit,
    onBookSelect: (SmartPaperBook) -> Unit,
    onChapterToggle: (SmartPaperTreeNode) -> Unit,
) {
    // Both flags are local, so leaving and reopening the picker starts with both panels closed.
    var versionExpanded by remember { mutableStateOf(false) }
    var bookExpanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        // The whole header row toggles the version grid. It has no ripple because the indication
        // is null.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { versionExpanded = !versionExpanded }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the version name, or the loading text, or the select prompt when there is no
            // version.
            Text(
                text = selectedVersion?.name ?: if (isLoading) Localization.translate("common.loading") else smartPaperText("select"),
                color = AppColors.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(6.dp))
            // The arrow shows whether the version grid is open.
            Text(if (versionExpanded) "▲" else "▼", color = AppColors.TextHint, fontSize = 10.sp)
        }
        HorizontalDivider(thickness = 0.6.dp, color = AppColors.Divider)

        // The version grid takes priority over everything else. Picking a version closes both
        // panels, so the book flow starts again from the default-book effect.
        if (versionExpanded) {
            OptionGrid(
                options = versions,
                selectedId = selectedVersion?.id,
                optionLabel = { it.name },
                onSelect = {
                    onVersionSelect(it)
                    versionExpanded = false
                    bookExpanded = false
                },
            )
        } else if (!bookExpanded && (selectedBook != null || books.isEmpty())) {
            // This branch is reached when the book list is closed and either a book is chosen or
            // there are no books. A chosen book gets its own header row.
            if (selectedBook != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = selectedBook.name,
                        color = AppColors.TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(Modifier.weight(1f))
                    // Reopens the book list. The chapter list is hidden until a book is picked
                    // again.
                    TextButton(onClick = { bookExpanded = true }, colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Primary)) {
                        Text("")
                    }
                }
                HorizontalDivider(thickness = 0.6.dp, color = AppColors.Divider)
            }

            // The empty text is checked in order. No version comes first; a load in progress comes
            // before the "no chapters" text.
            NodeList(
                emptyText = when {
                    selectedVersion == null -> Localization.translate("common.select_textbook_version")
                    selectedBook == null && books.isNotEmpty() -> smartPaperText("select_book")
                    isLoading -> Localization.translate("common.loading")
                    else -> smartPaperText("no_chapters")
                },
                nodes = if (selectedBook == null && books.isNotEmpty()) books.map { SmartPaperTreeNode(it.id, it.name, null, 0) } else chapterNodes,
                selectedIds = if (selectedBook == null && books.isNotEmpty()) setOfNotNull(selectedBook?.id) else chapterIds,
                onNodeClick = { node ->
                    if (selectedBook == null && books.isNotEmpty()) {
                        // Maps the tapped node back to its book by id. If no book has that id,
                        // nothing is selected.
                        books.firstOrNull { it.id == node.id }?.let(onBookSelect)
                    } else {
                        onChapterToggle(node)
                    }
                },
                modifier = Modifier.weight(1f),
            )
        } else {
            // Book list, shown when it was reopened or when books exist but none is chosen. Books
            // are wrapped as tree nodes so NodeList can draw them. A pick hands the book up, which
            // clears its chapters and starts the chapter load, and then closes the list.
            NodeList(
                emptyText = if (isLoading) Localization.translate("common.loading") else smartPaperText("no_books"),
                nodes = books.map { SmartPaperTreeNode(it.id, it.name, null, 0) },
                selectedIds = setOfNotNull(selectedBook?.id),
                onNodeClick = { node ->
                    books.firstOrNull { it.id == node.id }?.let(onBookSelect)
                    bookExpanded = false
                },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Lays out one chip per option. A chip is marked when its id equals selectedId, and a null id
 * marks none.
 */
@Composable
fun OptionGrid(
    options: List<SmartPaperOption>,
    selectedId: Int?,
    optionLabel: (SmartPaperOption) -> String,
    onSelect: (SmartPaperOption) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each chip hands its own option to onSelect. The caller closes the grid.
        items(options) { option ->
            SelectionChip(
                label = optionLabel(option),
                selected = option.id == selectedId,
                modifier = Modifier,
                onClick = { onSelect(option) },
            )
        }
    }
}

/**
 * Shared list for chapters, knowledge points and books. The caller passes the modifier, usually
 * weight(1f), so the list fills the space left in its Column.
 */
@Composable
fun NodeList(
    emptyText: String,
    nodes: List<SmartPaperTreeNode>,
    selectedIds: Set<Int>,
    onNodeClick: (SmartPaperTreeNode) -> Unit,
    modifier: Modifier,
) {
    // An empty list shows only the hint text, in the same weighted area, and returns before any
    // LazyColumn is built.
    if (nodes.isEmpty()) {
        Box(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp), contentAlignment = Alignment.TopStart) {
            Text(emptyText, color = AppColors.TextHint, fontSize = 15.sp)
        }
        return
    }
    // The bottom padding leaves room for the floating confirm button and loading pill on the
    // picker.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 108.dp),
    ) {
        items(nodes) { node ->
            RangeNodeRow(
                node = node,
                selected = node.id in selectedIds,
                onClick = { onNodeClick(node) },
            )
        }
    }
}

/**
 * One tappable row per node: indented by depth, with an indicator, the name, and a round check.
 */
@Composable
fun RangeNodeRow(
    node: SmartPaperTreeNode,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Indentation is depth × 26 + 18 dp. For example, a depth-2 node starts at 70 dp and a
    // top-level node at 18 dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(start = (node.depth * 26 + 18).dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator's color and symbol depend only on whether the node has children, not on
        // whether it is selected.
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(if (node.children.isNotEmpty()) AppColors.Primary.copy(alpha = 0.85f) else AppColors.LeafIndicator),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (node.children.isNotEmpty()) "−" else "+",
                color = AppColors.OnPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.width(8.dp))
        // Names are trimmed here, the same way selectedNodeNames trims them, so the row and the
        // summary match.
        Text(
            text = node.name.trim(),
            modifier = Modifier.weight(1f),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The check circle is filled and shows a tick only when selected.
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(CircleShape)
                .border(1.2.dp, if (selected) AppColors.Primary else AppColors.CheckBorder, CircleShape)
                .background(if (selected) AppColors.Primary else AppColors.Unselected),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Text("✓", color = AppColors.OnPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Title row with an optional action. A null subTitle hides the button, so onTitleAction can then
 * never fire.
 */
@Composable
fun HeaderRow(title: String, subTitle: String?, onTitleAction: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SectionTitle(title)
        Spacer(Modifier.weight(1f))
        if (subTitle != null) {
            TextButton(onClick = onTitleAction, colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Primary)) {
                Text(subTitle, color = AppColors.Primary)
            }
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    Text(text = text, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * Shows the active mode and a short summary of the chosen names. Tapping anywhere on the row opens
 * the picker.
 */
@Composable
fun RangeSummaryRow(
    mode: RangeMode,
    selectedNames: List<String>,
    onOpenPicker: () -> Unit,
    onClear: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.FieldBackground)
            .border(0.6.dp, AppColors.Divider, RoundedCornerShape(12.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onOpenPicker)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = smartPaperText(mode.labelKey),
                color = AppColors.PrimaryText,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(4.dp))
            // With no names, it shows the select prompt in hint color.
            Text(
                text = if (selectedNames.isEmpty()) {
                    smartPaperText("select_range")
                } else {
                    // At most three names are joined with the localized separator. Past three, the
                    // count text is appended with the full size. For example, with 5 names the
                    // first three are shown, followed by selected_items formatted with 5.
                    selectedNames.take(3).joinToString(smartPaperText("list_separator")) +
                        if (selectedNames.size > 3) smartPaperText("selected_items", selectedNames.size) else ""
                },
                color = if (selectedNames.isEmpty()) AppColors.TextHint else AppColors.TextPrimary,
                fontSize = 14.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A clear button appears only when something is selected. Otherwise a text label from the
        // "settings.settings" key takes its place.
        if (selectedNames.isNotEmpty()) {
            TextButton(onClick = onClear, colors = ButtonDefaults.textButtonColors(contentColor = AppColors.TextHint)) {
                Text("")
            }
        } else {
            Text(Localization.translate("settings.settings"), color = AppColors.Primary, fontSize = 13.sp)
        }
    }
}

/**
 * Card wrapper for each form section: full width minus 16 dp on each side, a thin border, and no
 * elevation.
 */
@Composable
fun CardSection(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.Surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.6.dp, AppColors.Border.copy(alpha = 0.6f)),
    ) {
        Column(content = content)
    }
}

/**
 * Equal-width tabs. A tab is active when its label equals selected, so duplicate labels would all
 * look active.
 */
@Composable
fun UnderlineTabs(tabs: List<String>, selected: String, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(AppColors.Surface),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEach { tab ->
            val active = selected == tab
            // fillMaxSize inside the 64 dp row makes the whole cell tappable, not only the text.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelect(tab) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text(tab, color = if (active) AppColors.TextPrimary else AppColors.TextHint, fontSize = 17.sp, fontWeight = if (active) FontWeight.SemiBold else FontWeight.Medium)
                Spacer(Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (active) AppColors.Primary else AppColors.Unselected),
                )
            }
        }
    }
    // The divider is emitted after the Row, into the caller's Column, so it lies under the tabs.
    HorizontalDivider(thickness = 0.6.dp, color = AppColors.Divider)
}

/**
 * Segmented selector with equal-width chips. Selection is tracked by label text, which is why
 * callers map labels back to their presets.
 */
@Composable
fun SegmentedChips(labels: List<String>, selected: String, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.SegmentBackground)
            .padding(3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        labels.forEach { label ->
            val active = label == selected
            // weight(1f) splits the width evenly, so long labels are cut with an ellipsis rather
            // than widening the chip.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (active) AppColors.Primary else AppColors.Unselected)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelect(label) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (active) AppColors.OnPrimary else AppColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = if (active) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Option chip for OptionGrid. Its colors and border reflect selected, and the modifier comes from
 * the caller.
 */
@Composable
fun SelectionChip(
    label: String,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(34.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) AppColors.PrimaryContainer else AppColors.FieldBackground)
            .border(0.6.dp, if (selected) AppColors.Primary.copy(alpha = 0.55f) else AppColors.Divider, RoundedCornerShape(10.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (selected) AppColors.PrimaryText else AppColors.TextSecondary,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Small floating progress indicator with the localized processing text. The caller places it.
 */
@Composable
fun LoadingPill(modifier: Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(AppColors.Surface.copy(alpha = 0.96f))
            .border(0.6.dp, AppColors.Border.copy(alpha = 0.5f), RoundedCornerShape(24.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.Primary, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text(smartPaperText("processing"), color = AppColors.TextPrimary, fontSize = 13.sp)
    }
}

/**
 * Both the confirm button and a dismiss request call onDismiss, so either way closes the dialog
 * and clears its message at the source.
 */
@Composable
fun PromptDialog(message: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("") } },
        title = { Text("") },
        text = { Text(message) },
        containerColor = AppColors.Surface,
    )
}

/**
 * Cancels the state's pending request and then clears the paper result, so nothing from that
 * request is left for the preview.
 */
fun cancelPaperGeneration(state: SmartPaperState) {
    state.cancelPendingRequest()
    state.clearPaperResult()
}

/**
 * Clears the version, book, both id sets and both name lists, then the paper result. It is used
 * whenever a stage, subject or mode change makes the old range meaningless.
 */
fun resetRangeSelection(
    state: SmartPaperState,
    selectedVersion: MutableState<SmartPaperOption?>,
    selectedBook: MutableState<SmartPaperBook?>,
    selectedChapterIds: MutableState<Set<Int>>,
    selectedKnowledgeIds: MutableState<Set<Int>>,
    selectedChapterNames: MutableState<List<String>>,
    selectedKnowledgeNames: MutableState<List<String>>,
) {
    selectedVersion.value = null
    selectedBook.value = null
    selectedChapterIds.value = emptySet()
    selectedKnowledgeIds.value = emptySet()
    selectedChapterNames.value = emptyList()
    selectedKnowledgeNames.value = emptyList()
    // The paper is cleared with the range, so a preview can never show a paper built from a range
    // that is no longer selected.
    state.clearPaperResult()
}

/**
 * Names come back in node order, trimmed. Ids with no matching node are dropped, and nodes that
 * share an id each add their name.
 */
fun selectedNodeNames(nodes: List<SmartPaperTreeNode>, selectedIds: Set<Int>): List<String> =
    nodes.filter { it.id in selectedIds }.map { it.name.trim() }

/**
 * Prefixes the key with "smart_paper." and forwards the format arguments. For example, "range" is
 * looked up as "smart_paper.range".
 */
fun smartPaperText(key: String, vararg args: Any): String =
    Localization.format("smart_paper.$key", *args)

/**
 * Lists the count most recent years, newest first, using the year in the system default time zone.
 */
@OptIn(ExperimentalTime::class)
fun recentYears(preset: YearPreset): List<Int> {
    // A count of zero or less gives an empty list, which is what the all-years preset relies on.
    if (preset.count <= 0) return emptyList()
    val currentYear = kotlinx.datetime.Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).year
    // For count 3 and current year Y, this gives [Y, Y-1, Y-2].
    return (0 until preset.count).map { currentYear - it }
}

/**
 * Two scenes shared by all stages, followed by the stage's own exam scene. A fresh list is built
 * on each call, and first() always returns the first shared scene, which is what a stage change
 * resets to.
 */
fun examTypesFor(stage: StageOption): List<SceneOption> {
    return listOf(
        SceneOption("课时练习", "lesson_practice"),
        SceneOption("阶段测试", "stage_test"),
        stage.examScene,
    )
}
