/*
 * Implements a three-argument composable lambda that draws one of two list bodies, chosen by the
 * kind fixed at construction. Kind 0 reads a OneToManyQuestion and lays out a padded column: a
 * numbered heading, an optional standalone image, rich question text, a metadata line, answer and
 * analysis sections, and knowledge points. Any other kind treats the payload as a click callback
 * and wraps a PointsRankingEntry for the stored index in a tappable translucent card, followed by
 * a spacer. Both paths open one layout node, emit its children, then close it. Each optional child
 * opens a keyed replace group in both branches, so group positions line up on every recomposition.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.PlatformNetworkImageWithStates
import cn.fendemex.app.model.OneToManyQuestion
import cn.fendemex.app.screens.user.ClickLogAction
import cn.fendemex.app.screens.user.PointsRankingEntry

/**
 * Shared composable body: kind 0 renders a one-to-many question card column,
 * kind 1 renders a clickable points-ranking entry in the profile list.
 */
class QuestionCardLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val payload: Any,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Question card form, which sets kind 0. Index is the zero-based position used for the heading
     * number, and the payload is the question.
     */
    constructor(index: Int, question: OneToManyQuestion) : this(0, index, question)

    /**
     * Ranking entry form, which sets kind 1 with the click callback as payload. Because the
     * primary constructor is private, these two constructors are the only way to pair a kind with
     * a payload type, and the casts in invoke depend on that pairing.
     */
    constructor(onClick: Function0<*>, index: Int) : this(1, index, onClick)

    /**
     * Arguments arrive untyped, in this order: the scope, the Composer and the changed-flags Int.
     * The casts throw ClassCastException if anything else is passed. Both branches return Unit.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Any kind other than 0 falls into the ranking branch.
        when (kind) {
            0 -> {
                val question = payload as OneToManyQuestion
                val scope = first as ColumnScope
                val composer = second as Composer
                val intValue = third as Int
                var s: String? = null
                // shouldExecute runs the body when the flags differ from the unchanged pattern or
                // the composer cannot skip. For example, flags 16 give 16 and 0x11 = 16, so the
                // body may be skipped, while flags 17 give 17 and it runs. A skipped body must
                // jump to the group end, which the else branch does.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // This trace start is matched by the traceEventEnd after endNode.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            693906441, intValue, -1,
                            "cn.fendemex.app.screens.homework.OneToManyQuestionCard.<anonymous> (OneToManyContent.kt:477)"
                        )
                    }
                    val companion = Modifier.Companion
                    val modifier = companion.padding(14.dp)
                    // Column children are spaced 12dp apart and aligned to the start edge, inside
                    // 14dp of padding on every side.
                    val policy: MeasurePolicy = columnMeasurePolicy(
                        Arrangement.spacedBy(12.dp),
                        Alignment.Start, composer, 6
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = composer.materializeModifier(modifier)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.constructor
                    // A composer without an applier cannot create layout nodes, so this is
                    // reported before any node work.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // First composition creates a new layout node; recomposition reuses the
                    // existing one, and the Updater then writes only values that changed.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals and materialized modifier are written
                    // to the node here. Everything emitted before endNode becomes a child of this
                    // column.
                    val composer1 = Updater<ComposeUiNode>(composer)
                    androidx.camera.camera2.internal.f0_2.y(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    composer1.set(
                        modifier1,
                        androidx.camera.camera2.internal.f0_2.s(companion1, composer1, hashCode, composer1)
                    )
                    val instance = ColumnScopeInstance
                    val os = arrayOfNulls<Any>(1)
                    // The heading is one-based, so index 0 shows as question number 1. The same
                    // numbered label is also passed with the image below.
                    val i = index + 1
                    os[0] = i
                    val s1 = getString("question_number", *os)
                    val sp = 15.sp
                    val bold = FontWeight.Bold
                    val l = AppColors.primaryText
                    Text(
                        s1, null, l, null, sp, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 1597440, 0, 262058
                    )
                    val questionText = question.question
                    val fullImageUrl = question.fullImageUrl
                    val mathDelimiterRegex = mathDelimiterRegex
                    // The image is shown on its own only when the question text has no inline images
                    if (!fullImageUrl.isBlank() && HtmlImageExtractor.parseHtmlSegments(questionText).isEmpty()) {
                        // Each optional child uses its own group key. The empty group in the else
                        // branch keeps the group count the same whichever branch runs.
                        composer.startReplaceGroup(-2025327995)
                        PlatformNetworkImageWithStates(
                            question.fullImageUrl,
                            getString("question_number", i),
                            companion.fillMaxWidth().heightIn(max = 320.dp),
                            ContentScale.Fit,
                            null,
                            HomeworkLambdaHolder.thirdLambda,
                            HomeworkLambdaHolder.fourthLambda,
                            composer, 1772928, 16
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2024149809)
                        composer.endReplaceGroup()
                    }
                    // Blank question text emits nothing. Otherwise the text is rendered at 14sp
                    // with a 21sp line height in the primary text color.
                    if (!question.question.isBlank()) {
                        composer.startReplaceGroup(-2024090847)
                        OneToManyRichContent(
                            question.question, 14.sp, 21.sp, l,
                            companion.fillMaxWidth(), composer, 25008
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2023800625)
                        composer.endReplaceGroup()
                    }
                    // Blank subject, grade and type name become null, so listOfNotNull drops them
                    // from the metadata line.
                    var subject: String? = question.subject
                    if (subject!!.isBlank()) {
                        subject = null
                    }
                    var grade: String? = question.grade
                    if (grade!!.isBlank()) {
                        grade = null
                    }
                    var questionTypeName: String? = question.questionTypeName
                    if (questionTypeName!!.isBlank()) {
                        questionTypeName = null
                    }
                    // Only difficulties 1 through 5 produce a label; 0, 6 or higher are dropped. A
                    // fractional value such as 3.7 truncates to 3 and looks up difficulty_3.
                    var difficulty: Number? = question.difficulty
                    if (difficulty != null) {
                        val intValue1 = difficulty.toInt()
                        if (1 > intValue1 || intValue1 >= 6) {
                            difficulty = null
                        }
                        if (difficulty != null) {
                            val intValue2 = difficulty.toInt()
                            s = getString("difficulty") + ": " +
                                    getString("difficulty_" + intValue2)
                        }
                    }
                    // For example, subject Math, a blank grade, type Choice and difficulty 2 give
                    // "Math · Choice · " followed by the difficulty label. If every part is
                    // missing, the string is empty and no Text is emitted.
                    val s2 = listOfNotNull(subject, grade, questionTypeName, s).joinToString(" \u00b7 ")
                    if (!s2.isBlank()) {
                        composer.startReplaceGroup(-2023687134)
                        val sp1 = 12.sp
                        Text(
                            s2, null, AppColors.secondaryText, null, sp1, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 24576, 0, 262122
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2023537745)
                        composer.endReplaceGroup()
                    }
                    // Answer and analysis each appear only when non-blank, each with its own label
                    // and color.
                    if (!question.answer.isBlank()) {
                        composer.startReplaceGroup(-2023483030)
                        ResultTextSection(
                            getString("answer"), question.answer, AppColors.answerColor, composer, 0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2023262961)
                        composer.endReplaceGroup()
                    }
                    if (!question.analysis.isBlank()) {
                        composer.startReplaceGroup(-2023206851)
                        ResultTextSection(
                            getString("analysis"), question.analysis, AppColors.analysisColor, composer, 0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2022974289)
                        composer.endReplaceGroup()
                    }
                    val knowledgeJson = question.knowledgeJson
                    // Knowledge points are the non-blank keys of the JSON object; invalid JSON yields none
                    val o3: Result<List<String>> = try {
                        val iterable = lb.j.h(lb.b_2.d.e(knowledgeJson)).keys
                        val list = ArrayList<String>()
                        for (o4 in iterable) {
                            if (!o4.isBlank()) {
                                list.add(o4)
                            }
                        }
                        Result.success(list)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    val list2: List<String> = if (o3.isFailure) emptyList() else o3.getOrThrow()
                    if (list2.isNotEmpty()) {
                        composer.startReplaceGroup(-2022821893)
                        // Keys are joined with the ideographic comma. For example, keys a and b
                        // give the knowledge label, ": ", then "a、b", drawn at 12sp with an 18sp
                        // line height.
                        val s3 = getString("knowledge") + ": " +
                                list2.joinToString("\u3001")
                        val sp1 = 12.sp
                        val sp2 = 18.sp
                        Text(
                            s3, null, AppColors.knowledgeColor, null, sp1, null, null, null, 0L, null, null, sp2, 0,
                            false, 0, 0, null, null, composer, 24576, 48, 260074
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2022573521)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened by startReusableNode; the trace end follows
                    // only after all children are emitted.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val function = payload as Function0<*>
                val scope = first as LazyItemScope
                val composer = second as Composer
                val intValue = third as Int
                // Same skip rule as the question branch: flags equal to 16 in the 0x11 bits let an
                // unchanged call be skipped.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1224762998, intValue, -1,
                            "cn.fendemex.app.screens.user.ProfileContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeContent.kt:243)"
                        )
                    }
                    val companion = Modifier.Companion
                    val modifier = companion.fillMaxWidth()
                    val f = 16f
                    // The card spans the full width with a 16dp horizontal inset and uses the card
                    // background at 72% opacity.
                    val modifier1 = androidx.compose.runtime.snapshots.c_2.g(
                        modifier.padding(horizontal = f.dp, vertical = 0.dp), 12
                    ).background(AppColors.cardBackground.copy(alpha = 0.72f))
                    // The interaction source is remembered once in this slot, so the clickable
                    // keeps the same instance across recompositions.
                    var o3 = composer.rememberedValue()
                    if (o3 == Composer.Empty) {
                        o3 = MutableInteractionSource()
                        composer.updateRememberedValue(o3)
                    }
                    val source = o3 as MutableInteractionSource
                    // The click wrapper is rebuilt only when the callback instance changes. An
                    // unchanged callback keeps the same handler, so the clickable is not
                    // needlessly updated.
                    val changed = composer.changed(function)
                    var o4 = composer.rememberedValue()
                    if (changed || o4 == Composer.Empty) {
                        o4 = ClickLogAction(function, 8)
                        composer.updateRememberedValue(o4)
                    }
                    // With a null indication, taps show no visual feedback.
                    val modifier2 = modifier1.clickable(
                        interactionSource = source, indication = null,
                        onClick = o4 as Function0<Unit>
                    )
                    val policy: MeasurePolicy = columnMeasurePolicy(
                        Arrangement.Top, Alignment.Start, composer, 0
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier3 = composer.materializeModifier(modifier2)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater<ComposeUiNode>(composer)
                    androidx.camera.camera2.internal.f0_2.y(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                    composer1.set(
                        modifier3,
                        androidx.camera.camera2.internal.f0_2.s(companion2, composer1, hashCode, composer1)
                    )
                    val instance = ColumnScopeInstance
                    // The entry for the stored index is the only child of the card column.
                    PointsRankingEntry(index, composer, 0)
                    composer.endNode()
                    // The spacer comes after endNode, so it is a 16dp sibling below the card, not
                    // padding inside it. Reusing f makes the gap match the horizontal inset.
                    Spacer(companion.height(f.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
