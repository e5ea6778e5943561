/*
 * Gathers five unrelated lambda bodies behind one two-argument function. The constructor's `a`
 * picks the body, and `b`, `c` and `d` are captured values that are cast to that body's parameter
 * types, while the two invoke arguments are passed through. Ids 0 to 3 forward to a context menu
 * UI function, two staggered-grid helpers and a text field selection pointer handler. Any other id
 * runs an inline composable: a full-size column with a background, a title bar, and then either a
 * loading text or a lazy list built from the captured config. If an id is paired with captured
 * values of the wrong types, the casts throw ClassCastException.
 */
package androidx.compose.foundation.contextmenu

import androidx.camera.camera2.internal.f0_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.ui.points.PointsCommonKt
import kotlin.jvm.internal.Ref

// Shared two-argument lambda; the id in `a` selects which captured body runs.
class m_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            // For id 0, `p1` is the composer and `p2` is the changed-flags int, and the call's
            // result is returned unchanged.
            0 -> return ContextMenuUiKt.a(b as Modifier?, c as ContextMenuColors?, d as Function1<Any?, Any?>?, p1 as Composer?, p2 as Int)
            // Ids 1 and 2 capture the same padding and cells and differ only in whether the
            // arrangement is horizontal or vertical; `p1` is the density and `p2` the constraints.
            1 -> return LazyStaggeredGridDslKt.d(b as PaddingValues?, c as StaggeredGridCells?, d as Arrangement.Horizontal?, p1 as Density?, p2 as Constraints?)
            2 -> return LazyStaggeredGridDslKt.e(b as PaddingValues?, c as StaggeredGridCells?, d as Arrangement.Vertical?, p1 as Density?, p2 as Constraints?)
            // The selection state sits between two captured LongRefs; `p1` is the pointer change
            // and `p2` the offset.
            3 -> return TextFieldSelectionState.e(b as Ref.LongRef?, c as TextFieldSelectionState?, d as Ref.LongRef?, p1 as PointerInputChange?, p2 as Offset?)
            else -> {
                // Points rules screen: a top bar, then either a loading text or the rules list.
                val topBar = b as Function4<Any?, Any?, Any?, Any?, Any?>?
                val onBack = c as Function0<Any?>?
                val config = d as PointRulesConfig?
                val composer = p1 as Composer
                // The first shouldExecute argument is false only when the two low bits equal 2.
                // For example, changed = 6 gives 6 and 3 = 2, so the body may be skipped, while
                // changed = 0 gives true; the low bit is passed on as the second argument.
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing starts only while a trace is in progress, and it must be paired
                        // with traceEventEnd further down.
                        ComposerKt.traceEventStart(979038733, changed, -1, "cn.fendemex.app.ui.points.PointsRulesScreen.<anonymous> (PointsRulesScreen.kt:48)")
                    }
                    val companion = Modifier.Companion_2
                    // This modifier makes the column fill the whole size and draws the app
                    // background colour behind it; the trailing ints are Kotlin default-argument
                    // masks.
                    val modifier = BackgroundKt.`background_bw27NRU$default`(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), AppColors.backgroundColor, null, 2, null)
                    val arrangement = Arrangement.INSTANCE
                    // Children are stacked from the top and aligned to the start edge.
                    val policy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion_2.getStart(), composer, 0)
                    val keyHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion_2
                    val constructor = nodeCompanion.getConstructor()
                    // The applier must exist before a node can be created or reused.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first composition a new node is created; otherwise the existing node is
                    // reused. This must be balanced by endNode after the content.
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeUpdater = Updater.constructor_impl(composer)
                    f0_2.y(nodeCompanion, nodeUpdater, policy, nodeUpdater, currentCompositionLocalMap)
                    Updater.set_impl_2(nodeUpdater, materializedModifier, f0_2.s(nodeCompanion, nodeUpdater, keyHash, nodeUpdater))
                    val columnScope = ColumnScopeInstance.INSTANCE
                    // This replace group wraps all the column's content and is closed just before
                    // endNode.
                    composer.startReplaceGroup(392041281)
                    val title = Localization.translate("points.rules_title")
                    // Each top bar choice runs in its own replace group with a distinct key, so
                    // switching between a supplied and the default bar replaces slots instead of
                    // reusing them; both receive the same title, back callback and changed value
                    // 0.
                    if (topBar != null) {
                        composer.startReplaceGroup(392062577)
                        topBar.invoke(title, onBack, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(392126468)
                        PointsCommonKt.DefaultPointsTopBar(title, onBack, composer, 0)
                        composer.endReplaceGroup()
                    }
                    // A null config is treated as still loading.
                    if (config == null) {
                        composer.startReplaceGroup(392237076)
                        val loadingText = Localization.translate("common.loading")
                        val textColor = AppColors.textColor
                        val sp = TextUnitKt.getSp(14)
                        // The text uses 24dp padding, 14sp size and the app text colour; the
                        // remaining nulls and zeros are defaults, and the trailing ints are flag
                        // masks passed through as they are.
                        TextKt.Text_Nvy7gAk(loadingText, PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(24.0f)), textColor,
                                null, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 24624, 0, 262120)
                        composer.endReplaceGroup()
                    } else {
                        // An empty group keeps the group structure parallel to the loading branch.
                        composer.startReplaceGroup(392505195)
                        composer.endReplaceGroup()
                        // The list fills the size with 16dp horizontal padding only, since mask 2
                        // leaves the vertical padding at its default.
                        val listModifier = PaddingKt.`padding_VpY3zN4$default`(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), Dp.constructor_impl(16.0f), 0.0f, 2, null)
                        val spacing = arrangement.spacedBy_0680j_4(Dp.constructor_impl(12.0f))
                        // The list content lambda is rebuilt only on first composition, when the
                        // slot holds the Empty sentinel, or when a different config instance
                        // arrives. Otherwise the remembered lambda is reused, so LazyColumn does
                        // not get new content on each recomposition.
                        val changedInstance = composer.changedInstance(config)
                        var content = composer.rememberedValue()
                        if (changedInstance || content === Composer.Companion_2.getEmpty()) {
                            content = e_2(config, 17)
                            composer.updateRememberedValue(content)
                        }
                        // The list places 12dp between items and takes the remembered content.
                        LazyDslKt.LazyColumn(listModifier, null, null, false, spacing, null, null, false, null,
                                content as Function1<Any?, Any?>?, composer, 24582, 494)
                    }
                    // Groups are closed in reverse order of opening: first the content group, then
                    // the node.
                    composer.endReplaceGroup()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When nothing relevant changed, the previous output is kept.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
