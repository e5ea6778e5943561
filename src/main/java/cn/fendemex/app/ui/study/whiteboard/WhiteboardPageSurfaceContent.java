/*
 * Body of the BoxWithConstraints in WhiteboardPageSurface. It builds a box whose width-to-height
 * ratio matches the page, centres it, clips drawing to its bounds and tags it
 * "whiteboard-page-canvas" for tests. It then emits a Box node by hand through the composer,
 * creating the node on first composition and reusing it afterwards. The caller's content is passed
 * on to be composed.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.camera.camera2.internal.f0_2;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class WhiteboardPageSurfaceContent implements Function3 {
    public final WhiteboardPage page;
    public final Function2 content;

    public WhiteboardPageSurfaceContent(WhiteboardPage whiteboardPage, Function2 function2) {
        this.page = whiteboardPage;
        this.content = function2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScope boxWithConstraintsScope = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        boxWithConstraintsScope.getClass();
        // When the caller left the scope's change bits unset, 4 is recorded if the constraints
        // scope changed and 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(boxWithConstraintsScope) ? 4 : 2;
        }
        // A masked value of 18 means the scope is recorded as unchanged, and then the body runs
        // only if force bit 1 is set; otherwise the group is skipped.
        if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1780537500, intValue, -1, "cn.fendemex.app.ui.study.whiteboard.WhiteboardPageSurface.<anonymous> (WhiteboardPageSurface.kt:14)");
            }
            WhiteboardPage whiteboardPage = this.page;
            // Aspect ratio as width over height, for example about 1.78 for a 1600 by 900 page; a
            // zero height makes it Infinity or NaN.
            float width = ((float) whiteboardPage.getWidth()) / ((float) whiteboardPage.getHeight());
            // Fit the page's aspect ratio inside the available constraints
            float width2 = ((Dp) RangesKt.coerceAtLeast(ComparisonsKt.g(Dp.box_impl(boxWithConstraintsScope.getMaxWidth_D9Ej5fM()), Dp.box_impl(Dp.constructor_impl(boxWithConstraintsScope.getMaxHeight_D9Ej5fM() * width))), Dp.box_impl(Dp.constructor_impl(0)))).unbox_impl();
            // Height is the width divided by the ratio, floored at 0, so the box keeps the page's
            // ratio; for example, ratio 2 and width 400dp give 200dp.
            float width3 = RangesKt.coerceAtLeast(Dp.box_impl(Dp.constructor_impl(width2 / width)), Dp.box_impl(Dp.constructor_impl(0))).unbox_impl();
            // The chain centres the box in the constraints, applies the computed width and then
            // the height, clips to those bounds and adds the test tag.
            Modifier testTag = TestTagKt.testTag(ClipKt.clipToBounds(SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(boxWithConstraintsScope.align(Modifier.Companion, Alignment.Companion.getCenter()), width2), width3)), "whiteboard-page-canvas");
            // Children are placed from the top-start corner, and false means the box does not pass
            // minimum constraints down to them.
            MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            // The composite key hash identifies this node's position in the composition and is
            // handed to the node setup below.
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, testTag);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            // A node can only be emitted with an applier; when there is none, invalidApplier is
            // called.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // While inserting, a new UI node is created from the constructor; on recomposition the
            // existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updaterComposer = Updater.constructor_impl(composer);
            f0_2.y(companion2, updaterComposer, maybeCachedBoxMeasurePolicy, updaterComposer, currentCompositionLocalMap);
            Updater.set_impl(updaterComposer, materializeModifier, f0_2.s(companion2, updaterComposer, hashCode, updaterComposer));
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            if (f0_2.z(composer, 0, this.content)) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
