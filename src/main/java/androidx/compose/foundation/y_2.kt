/*
 * Packs several three-argument callbacks into one Function3 class. Each is chosen by a case number
 * fixed at construction and fed by three captured values plus a boolean flag. Cases 0 to 2 forward
 * to modifier-building functions that take a Modifier, a Composer and change flags. The remaining
 * case is a composable body for a points history list. While more history pages exist, it emits a
 * full-width centered box holding a text button with a remembered click handler. It then adds a 16
 * dp spacer in either case.
 */
package androidx.compose.foundation

import androidx.camera.camera2.internal.f0_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.selection.ToggleableKt
import androidx.compose.foundation.text.TextFieldScrollKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.u3_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import cn.fendemex.app.screens.study.paper.PaperRowTextContent
import cn.fendemex.app.viewmodel.PointsState

class y_2 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Values other than 0, 1 and 2 all run the composable body in the else branch.
     */
    val caseIndex: Int
    val capturedA: Any?
    val flag: Boolean
    /**
     * As in the sibling class, slot meanings vary by case; the only case-3 constructor stores the
     * mutable state last, in capturedC.
     */
    val capturedB: Any?
    val capturedC: Any?

    constructor(mutableState: MutableState<*>, pointsState: PointsState, l: Long?, b: Boolean) : super() {
        // Case 3 reads pointsState, the nullable Long and the flag to build the button's click
        // handler, and the mutable state is passed into that handler.
        this.caseIndex = 3
        this.capturedA = pointsState
        this.capturedB = l
        this.flag = b
        this.capturedC = mutableState
    }

    constructor(caseIndex: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) : super() {
        this.caseIndex = caseIndex
        this.capturedA = first
        this.flag = flag
        this.capturedB = second
        this.capturedC = third
    }

    /**
     * Case 0 passes flag first, as the enabled value, followed by the text, role and click
     * callback.
     */
    constructor(enabled: Boolean, text: String, role: Role?, function0: Function0<*>) : super() {
        this.caseIndex = 0
        this.flag = enabled
        this.capturedA = text
        this.capturedB = role
        this.capturedC = function0
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        return when (this.caseIndex) {
            // The Modifier, Composer and Int arguments come from the composed-modifier call and
            // are passed through unchanged.
            0 -> ClickableKt.c(this.flag, this.capturedA as String, this.capturedB as Role?, this.capturedC as Function0<Unit>, arg0 as Modifier, arg1 as Composer, arg2 as Int)
            1 -> ToggleableKt.a(this.capturedA as ToggleableState, this.flag, this.capturedB as Role?, this.capturedC as Function0<Unit>, arg0 as Modifier, arg1 as Composer, arg2 as Int)
            2 -> TextFieldScrollKt.b(this.capturedA as TextFieldScrollerPosition, this.flag, this.capturedB as OverscrollEffect, this.capturedC as MutableInteractionSource, arg0 as Modifier, arg1 as Composer, arg2 as Int)
            else -> {
                val pointsState = this.capturedA as PointsState
                val l = this.capturedB as Long?
                val mutableState = this.capturedC as MutableState<*>
                val composer = arg1 as Composer
                val iIntValue = arg2 as Int
                // The low bits of the change flags decide whether work can be skipped. A value of
                // 16 gives 16 after masking with 0x11, so the body may skip; 17 gives 17 and
                // always runs.
                if (composer.shouldExecute((iIntValue and 0x11) != 16, iIntValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1014643133, iIntValue, -1, "cn.fendemex.app.ui.points.PointsHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PointsHistoryScreen.kt:117)")
                    }
                    // "Load more" button below the history while further pages exist
                    if (pointsState.pointHistoryHasMore) {
                        // Each branch opens a replace group with its own key, so switching between
                        // "has more" and "no more" replaces the button's slots instead of reusing
                        // them.
                        composer.startReplaceGroup(-746163709)
                        val modifierFillMaxWidth = Modifier.fillMaxWidth()
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val currentCompositionLocalMap = composer.currentCompositionLocalMap
                        val modifierMaterialized = composer.materializeModifier(modifierFillMaxWidth)
                        val companion = ComposeUiNode.Companion
                        val constructor = companion.Constructor
                        // Node creation needs an applier; invalidApplier is called when none is
                        // present.
                        if (composer.applier == null) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        // A node is created on first insertion and reused on recomposition, after
                        // which the measure policy, composition locals and modifier are applied to
                        // it.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val nodeComposer = Updater.constructor_impl(composer)
                        f0_2.y(companion, nodeComposer, measurePolicy, nodeComposer, currentCompositionLocalMap)
                        Updater.set_impl_2(nodeComposer, modifierMaterialized, f0_2.s(companion, nodeComposer, compositeKeyHash, nodeComposer))
                        val changed = composer.changed(l)
                        val flag = this.flag
                        // The click handler is rebuilt only when the Long, the flag or the
                        // pointsState instance changes. Otherwise the remembered one is reused, so
                        // the button does not get a new lambda on every recomposition.
                        val zChanged = changed or composer.changed(flag) or composer.changedInstance(pointsState)
                        var objRememberedValue = composer.rememberedValue()
                        if (zChanged || objRememberedValue === Composer.Empty) {
                            objRememberedValue = u3_2(mutableState, pointsState, l, flag)
                            composer.updateRememberedValue(objRememberedValue)
                        }
                        // The button content is a remembered composable lambda that receives the
                        // flag. The trailing integers are the change and default masks for
                        // TextButton's optional parameters.
                        ButtonKt.TextButton(objRememberedValue as Function0<Unit>, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-64222629, true, PaperRowTextContent(flag, 1), composer, 54) as Function3<*, *, *, *>, composer, 805306368, 510)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-745177723)
                        composer.endReplaceGroup()
                    }
                    // The spacer sits outside the branch, so the list always ends with 16 dp of
                    // space whether or not the button is shown.
                    SpacerKt.Spacer(Modifier.height(Dp(16f)), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When nothing changed and skipping is allowed, the whole group, button and
                    // spacer included, keeps its previous output.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
