/*
 * Renders a content lambda inside a column that lays children out top to bottom, start-aligned,
 * with 14 dp of padding on every side. The two modes run the same layout code and differ only in
 * the trace key and label they report, one for a card section and one for a result section. Each
 * call either skips its group when the changed flags allow, or creates or reuses a layout node and
 * sets its measure policy, composition locals, key hash and modifier. It then calls content with
 * the column scope and closes the node. startReusableNode and endNode stay paired around the
 * content call in both branches.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SectionColumnContent implements Function3 {
    public final Function3 content;
    public final int mode;

    public SectionColumnContent(Function3 content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int mode = this.mode;
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        switch (mode) {
            case 0:
                // getClass is called only so that a null scope throws NullPointerException; the
                // incoming scope is not used, because content gets ColumnScopeInstance instead.
                scope.getClass();
                // A masked value of 16 lets the composer skip when the arguments are unchanged;
                // any other value makes the body run.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1566311404, intValue, -1, "cn.fendemex.app.screens.homework.CardSection.<anonymous> (SmartPaperCreateContent.kt:453)");
                    }
                    // padding_3ABfNKs with a single Dp applies the same 14 dp to all four sides.
                    Modifier paddedModifier = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(14));
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getStart(), composer, 0);
                    // Long.hashCode folds the 64-bit composite key into an int by XORing its high
                    // and low halves, which is the form stored on the node.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
                    Function0<ComposeUiNode> constructor = companion.getConstructor();
                    // A missing applier means the composable is running outside a UI composition,
                    // and invalidApplier is reached before any node is started.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // On first composition of this position a new node is built from the
                    // constructor; on recomposition the existing node is reused instead.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    androidx.camera.camera2.internal.f0_2.y(companion, updater, columnMeasurePolicy, updater, currentCompositionLocalMap);
                    Updater.set_impl_2(updater, materializeModifier, androidx.camera.camera2.internal.f0_2.s(companion, updater, hashCode, updater));
                    // content receives the shared ColumnScopeInstance so it can use column-scoped
                    // modifiers; the 6 is the changed mask passed for that argument.
                    this.content.invoke(ColumnScopeInstance.INSTANCE, composer, 6);
                    // Closes the node opened by startReusableNode once content has emitted its
                    // children into it.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the column emitted earlier and its children stay in place
                    // unchanged.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same layout as case 0, so a change to padding, arrangement or alignment must be made
            // in both branches to keep the two sections alike.
            default:
                scope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-45462520, intValue, -1, "cn.fendemex.app.screens.homework.ResultSection.<anonymous> (SmartPaperResultContent.kt:160)");
                    }
                    Modifier paddedModifier2 = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(14));
                    MeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getStart(), composer, 0);
                    int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(composer, paddedModifier2);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
                    Function0<ComposeUiNode> constructor2 = companion2.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor2);
                    } else {
                        composer.useNode();
                    }
                    Composer updater2 = Updater.constructor_impl(composer);
                    androidx.camera.camera2.internal.f0_2.y(companion2, updater2, columnMeasurePolicy2, updater2, currentCompositionLocalMap2);
                    Updater.set_impl_2(updater2, materializeModifier2, androidx.camera.camera2.internal.f0_2.s(companion2, updater2, hashCode2, updater2));
                    // Same content call and mask as in case 0.
                    this.content.invoke(ColumnScopeInstance.INSTANCE, composer, 6);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
