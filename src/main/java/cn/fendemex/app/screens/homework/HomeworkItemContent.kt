/*
 * Draws one of four Compose items from a single Function3 object, with the branch chosen by kind
 * and the captured state cast to the type that branch expects. The composer arrives as the second
 * argument and the change flags as the third. Each branch first asks the composer whether it must
 * run. If it must, it emits its layout nodes and text; if not, it skips to the end of its group so
 * the previous output stays. Layout nodes are built by hand in a fixed order: create or reuse a
 * node, push its measure policy, locals and modifier, emit children, then end the node. Only the
 * photo branch reads the first argument.
 */
package cn.fendemex.app.screens.homework

import androidx.camera.camera2.internal.f0_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.c_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIconKt
import cn.fendemex.app.model.OneToManyResult
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.WrongQuestionState

import kotlin.comparisons.ComparisonsKt
import kotlin.reflect.KFunction0

/**
 * Item content for the homework screens; [kind] selects which one is drawn:
 * 0 load-more error row, 1 result summary row, 2 homework photo, otherwise the one-to-many summary line.
 */
@Suppress("UNCHECKED_CAST")
class HomeworkItemContent(val state: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * state, p2 and p3 are cast separately in each branch, so a kind paired with the wrong state
     * type throws ClassCastException at the first cast before anything is drawn; every path that
     * completes returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val wrongQuestionState = state as WrongQuestionState
                val composer = p2 as Composer
                val flags = p3 as Int
                // When shouldExecute returns false, the else branch calls skipToGroupEnd, which
                // keeps whatever the previous composition emitted for this item instead of
                // redrawing it.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The trace start here is paired with traceEventEnd after the drawing; both
                    // sit inside the executing branch, so a skipped item records neither.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1848682346, flags, -1,
                            "cn.fendemex.app.screens.homework.WrongQuestionList.<anonymous>.<anonymous>.<anonymous> (WrongAnswerContent.kt:253)")
                    }
                    // A null loadMoreErrorMessage falls back to the translated network error, so
                    // the retry row is never given a null message.
                    val message = wrongQuestionState.loadMoreErrorMessage
                        ?: Localization.translate("common.network_error")
                    // The retry callback is cached in the composer's slot: it is rebuilt only when
                    // the state is a different instance or the slot is still empty on first
                    // composition, so RetryState gets the same reference across recompositions of
                    // one state.
                    val changedInstance = composer.changedInstance(wrongQuestionState)
                    var retry = composer.rememberedValue()
                    if (changedInstance || retry === Composer.Companion.Empty) {
                        retry = wrongQuestionState::retryLoadMore
                        // Storing the reference is what lets the next pass find it in
                        // rememberedValue; without this call the Empty check would rebuild it on
                        // every pass.
                        composer.updateRememberedValue(retry)
                    }
                    // The row fills the available width, and invoking the passed reference calls
                    // retryLoadMore on the captured state.
                    RetryStateKt.RetryState(message, retry as KFunction0<Unit>,
                        SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null), composer, 384)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val homeworkState = state as HomeworkState
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1300536873, flags, -1,
                            "cn.fendemex.app.screens.homework.CorrectResultContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CorrectResultContent.kt:288)")
                    }
                    // With no workDetail the branch opens and closes an empty replace group, so
                    // nothing is drawn; the empty and filled branches use keys one apart so the
                    // composer can tell them apart when workDetail appears or disappears.
                    val workDetail = homeworkState.workDetail
                    if (workDetail == null) {
                        composer.startReplaceGroup(-605794776)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-605794775)
                        val companion = Modifier.Companion
                        // The 12dp padding is chained last, after the full-width and background
                        // step, so it applies on all four sides inside that modifier.
                        val rowModifier = PaddingKt.padding_3ABfNKs(
                            c_2.f(8, SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null), AppColors.cardBackground),
                            Dp.constructor_impl(12f))
                        val arrangement = Arrangement
                        val start = arrangement.Start
                        val alignment = Alignment.Companion
                        // Row children start at the left edge and align to the top; because all
                        // four columns carry weight 1, no free space is left for the Start
                        // arrangement to place.
                        val rowPolicy = RowKt.rowMeasurePolicy(start, alignment.Top, composer, 0)
                        // Key hash, composition locals and the materialized modifier are read for
                        // the current group position before the node starts; each node below
                        // gathers the same three values first.
                        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val rowLocalMap = composer.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                        val nodeCompanion = ComposeUiNode.Companion
                        val rowConstructor = nodeCompanion.Constructor
                        // A null applier means no node can be attached, so invalidApplier is
                        // called before any node is started.
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        // On first composition (inserting) a new layout node is made from the
                        // constructor; later passes reuse the node at this position, so the order
                        // of nodes here must stay the same between passes.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        // Policy, locals and key hash are pushed into the new node through the
                        // f0_2 calls, and the materialized modifier is set last; every child node
                        // below repeats this exact sequence.
                        val rowComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, rowComposer, rowPolicy, rowComposer, rowLocalMap)
                        Updater.set_impl(rowComposer, rowMaterialized,
                            f0_2.s(nodeCompanion, rowComposer, rowKeyHash, rowComposer))
                        val rowScope = RowScopeInstance

                        // Total questions
                        val totalModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                        // Each column stacks its label above its value and centers both
                        // horizontally.
                        val totalPolicy = ColumnKt.columnMeasurePolicy(arrangement.Top,
                            alignment.CenterHorizontally, composer, 48)
                        val totalKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val totalLocalMap = composer.currentCompositionLocalMap
                        val totalMaterialized = ComposedModifierKt.materializeModifier(composer, totalModifier)
                        val totalConstructor = nodeCompanion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(totalConstructor)
                        } else {
                            composer.useNode()
                        }
                        val totalComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, totalComposer, totalPolicy, totalComposer, totalLocalMap)
                        Updater.set_impl(totalComposer, totalMaterialized,
                            f0_2.s(nodeCompanion, totalComposer, totalKeyHash, totalComposer))
                        val labelColor = AppColors.labelColor
                        val labelSpacing = 4f
                        // Every label is 12sp in labelColor with 4dp bottom padding, which
                        // separates it from the 16sp bold value beneath.
                        TextKt.Text_Nvy7gAk(Localization.translate("home_work.total_number_questions"),
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f,
                                Dp.constructor_impl(labelSpacing), 7, null),
                            labelColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 24624, 0, 262120)
                        val fontWeight = FontWeight.Companion
                        // all is shown in its plain toString form in totalCountColor; the same
                        // style with a different color is used for the other three values.
                        TextKt.Text_Nvy7gAk(workDetail.all.toString(), null, AppColors.totalCountColor, null,
                            TextUnitKt.getSp(16), null, fontWeight.Bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1597440, 0, 262058)
                        // Closes the total column; each column must end before the next one
                        // starts, or the next column would nest inside it.
                        composer.endNode()

                        // Correct answers
                        val correctModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                        val correctPolicy = ColumnKt.columnMeasurePolicy(arrangement.Top,
                            alignment.CenterHorizontally, composer, 48)
                        val correctKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val correctLocalMap = composer.currentCompositionLocalMap
                        val correctMaterialized = ComposedModifierKt.materializeModifier(composer, correctModifier)
                        val correctConstructor = nodeCompanion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(correctConstructor)
                        } else {
                            composer.useNode()
                        }
                        val correctComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, correctComposer, correctPolicy, correctComposer, correctLocalMap)
                        Updater.set_impl(correctComposer, correctMaterialized,
                            f0_2.s(nodeCompanion, correctComposer, correctKeyHash, correctComposer))
                        TextKt.Text_Nvy7gAk(Localization.translate("home_work.correct_answers"),
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f,
                                Dp.constructor_impl(labelSpacing), 7, null),
                            labelColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120)
                        // The right count uses correctCountColor.
                        TextKt.Text_Nvy7gAk(workDetail.right.toString(), null, AppColors.correctCountColor, null,
                            TextUnitKt.getSp(16), null, fontWeight.Bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1597440, 0, 262058)
                        composer.endNode()

                        // Unanswered questions
                        val unansweredModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                        val unansweredPolicy = ColumnKt.columnMeasurePolicy(arrangement.Top,
                            alignment.CenterHorizontally, composer, 48)
                        val unansweredKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val unansweredLocalMap = composer.currentCompositionLocalMap
                        val unansweredMaterialized = ComposedModifierKt.materializeModifier(composer, unansweredModifier)
                        val unansweredConstructor = nodeCompanion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(unansweredConstructor)
                        } else {
                            composer.useNode()
                        }
                        val unansweredComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, unansweredComposer, unansweredPolicy, unansweredComposer,
                            unansweredLocalMap)
                        Updater.set_impl(unansweredComposer, unansweredMaterialized,
                            f0_2.s(nodeCompanion, unansweredComposer, unansweredKeyHash, unansweredComposer))
                        TextKt.Text_Nvy7gAk(Localization.translate("home_work.unanswered_questions"),
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f,
                                Dp.constructor_impl(labelSpacing), 7, null),
                            labelColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120)
                        // The unanswered count uses unansweredCountColor.
                        TextKt.Text_Nvy7gAk(workDetail.unanswered.toString(), null, AppColors.unansweredCountColor,
                            null, TextUnitKt.getSp(16), null, fontWeight.Bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1597440, 0, 262058)
                        composer.endNode()

                        // Accuracy rate
                        val accuracyModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                        val accuracyPolicy = ColumnKt.columnMeasurePolicy(arrangement.Top,
                            alignment.CenterHorizontally, composer, 48)
                        val accuracyKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val accuracyLocalMap = composer.currentCompositionLocalMap
                        val accuracyMaterialized = ComposedModifierKt.materializeModifier(composer, accuracyModifier)
                        val accuracyConstructor = nodeCompanion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(accuracyConstructor)
                        } else {
                            composer.useNode()
                        }
                        val accuracyComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, accuracyComposer, accuracyPolicy, accuracyComposer, accuracyLocalMap)
                        Updater.set_impl(accuracyComposer, accuracyMaterialized,
                            f0_2.s(nodeCompanion, accuracyComposer, accuracyKeyHash, accuracyComposer))
                        // The value below divides score by 10.0, so a stored 875 shows as 87.5%
                        // and 1000 as 100.0%.
                        TextKt.Text_Nvy7gAk(Localization.translate("home_work.accuracy_rate"),
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f,
                                Dp.constructor_impl(labelSpacing), 7, null),
                            labelColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120)
                        // score is stored in tenths of a percent
                        TextKt.Text_Nvy7gAk("${workDetail.score / 10.0}%", null, AppColors.accuracyColor, null,
                            TextUnitKt.getSp(16), null, fontWeight.Bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1597440, 0, 262058)
                        // The first endNode closes the accuracy column and the second closes the
                        // row itself; only then does the filled branch's replace group end.
                        composer.endNode()
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // A null bitmap is allowed here and selects the placeholder below.
                val bitmap = state as ImageBitmap?
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var flags = p3 as Int
                // When the caller has not already recorded whether the constraints scope changed,
                // the composer is asked and the answer is folded into flags, because the photo
                // size depends on scope and must be redrawn when it changes.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                // This branch masks one more bit than the others because it also checks the scope
                // flag set just above.
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-752421599, flags, -1,
                            "cn.fendemex.app.screens.homework.HomeworkPhotoContent.<anonymous>.<anonymous>.<anonymous> (HomeworkPhotoContent.kt:73)")
                    }
                    // maxWidth and maxHeight are the incoming constraints in Dp.
                    val maxWidth = scope.maxWidth_D9Ej5fM
                    val maxHeight = scope.maxHeight_D9Ej5fM
                    // photoSize comes from ComparisonsKt.h over three boxed Dp candidates: the
                    // full width, 72% of the height and a fixed 400dp. For a 360dp by 640dp area
                    // these are 360dp, 460.8dp and 400dp. The result is unboxed and used for both
                    // sides of the box.
                    val photoSize = (ComparisonsKt.h(Dp.box_impl(maxWidth),
                        Dp.box_impl(Dp.constructor_impl(maxHeight * 0.72f)),
                        Dp.box_impl(Dp.constructor_impl(400f))) as Dp).unbox_impl()
                    val companion = Modifier.Companion
                    // The box is square at photoSize, passed with 8 and cardBackground through
                    // c_2.f.
                    val background = c_2.f(8, SizeKt.size_3ABfNKs(companion, photoSize), AppColors.cardBackground)
                    // inset serves both as the box's 4dp padding and as the value given with the
                    // image's fill modifier, so the two stay in step.
                    val inset = 4f
                    val boxModifier = PaddingKt.padding_3ABfNKs(background, Dp.constructor_impl(inset))
                    val alignment = Alignment.Companion
                    // Children are placed at the top start, and false means the box does not pass
                    // its minimum constraints down to them.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                    val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val boxConstructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxComposer = Updater.constructor_impl(composer)
                    f0_2.y(nodeCompanion, boxComposer, boxPolicy, boxComposer, boxLocalMap)
                    Updater.set_impl(boxComposer, boxMaterialized,
                        f0_2.s(nodeCompanion, boxComposer, boxKeyHash, boxComposer))
                    // shown records whether the image branch ran: Unit after drawing the bitmap,
                    // null otherwise. The placeholder step reads it.
                    val shown: Unit?
                    if (bitmap == null) {
                        // The null-bitmap and bitmap branches use adjacent keys, so the composer
                        // tracks a switch between them.
                        composer.startReplaceGroup(398030454)
                        composer.endReplaceGroup()
                        shown = null
                    } else {
                        composer.startReplaceGroup(398030455)
                        // The image fills the padded box and carries the literal content
                        // description given here.
                        ImageKt.Image_5h_nEew(bitmap, "\u62cd\u6444\u7684\u4f5c\u4e1a\u7167\u7247",
                            c_2.g(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), inset), null, null,
                            0.0f, null, 0, composer, 48, 248)
                        composer.endReplaceGroup()
                        shown = Unit
                    }
                    // The placeholder is drawn only when no bitmap was shown; otherwise an empty
                    // group with its own key keeps slot positions consistent.
                    if (shown == null) {
                        // Placeholder when no photo has been taken
                        composer.startReplaceGroup(398403664)
                        // The placeholder column fills the box and centers its content on both
                        // axes.
                        val columnModifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center,
                            alignment.CenterHorizontally, composer, 54)
                        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val columnLocalMap = composer.currentCompositionLocalMap
                        val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                        val columnConstructor = nodeCompanion.Constructor
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(columnConstructor)
                        } else {
                            composer.useNode()
                        }
                        val columnComposer = Updater.constructor_impl(composer)
                        f0_2.y(nodeCompanion, columnComposer, columnPolicy, columnComposer, columnLocalMap)
                        Updater.set_impl(columnComposer, columnMaterialized,
                            f0_2.s(nodeCompanion, columnComposer, columnKeyHash, columnComposer))
                        // A 64dp camera icon comes first, then the translated no-photo text 16dp
                        // below it.
                        SvgIconKt.SvgIcon("icon_camera", AppColors.placeholderIconColor, Dp.constructor_impl(64f),
                            0L, 0.0f, composer, 390, 24)
                        TextKt.Text_Nvy7gAk(Localization.translate("common.not_phote"),
                            PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, Dp.constructor_impl(16f), 0.0f,
                                0.0f, 13, null),
                            AppColors.placeholderTextColor, null, TextUnitKt.getSp(16), null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262120)
                        // This closes only the placeholder column; the box stays open until after
                        // the branch.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1095538551)
                        composer.endReplaceGroup()
                    }
                    // The box is closed in both branches, so node starts and ends balance whether
                    // or not a bitmap was present.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so an unexpected kind still requires a
                // OneToManyResult state.
                val result = state as OneToManyResult
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1090496174, flags, -1,
                            "cn.fendemex.app.screens.homework.OneToManyResultContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OneToManyContent.kt:310)")
                    }
                    // The summary is built from the question count alone; an empty questions list
                    // passes 0 and the line is still drawn.
                    val summary = HomeworkText.formatCount("result_summary", result.questions.size)
                    // The summary has 16dp of horizontal padding and no vertical padding.
                    val modifier = PaddingKt.`padding_VpY3zN4$default`(Modifier.Companion,
                        Dp.constructor_impl(16f), 0.0f, 2, null)
                    // The summary is drawn at 14sp semibold in summaryTextColor.
                    TextKt.Text_Nvy7gAk(summary, modifier, AppColors.summaryTextColor, null, TextUnitKt.getSp(14),
                        null, FontWeight.Companion.SemiBold, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 1597488, 0, 262056)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Skipped and executed branches both reach this point, so Function3's Any? result is
        // always Unit on normal return.
        return Unit
    }
}
