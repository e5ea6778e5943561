/*
 * Composable that shows a whiteboard page surface. It wraps a BoxWithConstraints in the given
 * modifier and hands the body to WhiteboardPageSurfaceContent, which sizes the page box and hosts
 * the caller's content. It records in the flag bits whether each argument changed and skips the
 * body when none did and nothing forces it. It also registers a restart callback that carries the
 * same arguments.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class WhiteboardPageSurfaceKt {
    public static final void WhiteboardPageSurface(WhiteboardPage whiteboardPage, Modifier modifier, Function2 function2, Composer composer, int i) {
        int i2;
        function2.getClass();
        Composer startRestartGroup = composer.startRestartGroup(686305458);
        if ((i & 6) == 0) {
            // Bit 8 of the incoming flags selects changedInstance instead of changed for the page,
            // and the result records 4 for changed or 2 for unchanged.
            i2 = (((i & 8) == 0 ? startRestartGroup.changed(whiteboardPage) : startRestartGroup.changedInstance(whiteboardPage)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= startRestartGroup.changedInstance(function2) ? 256 : 128;
        }
        // The mask 147 covers the three argument slots and the force bit; 146 means all three
        // arguments are unchanged, so the body then runs only when forced.
        if (startRestartGroup.shouldExecute((i2 & 147) != 146, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(686305458, i2, -1, "cn.fendemex.app.ui.study.whiteboard.WhiteboardPageSurface (WhiteboardPageSurface.kt:12)");
            }
            // The lambda is remembered under key 1780537500, the same key its body traces with.
            // Only the modifier's change bits are passed on, shifted into the first slot, and 3072
            // sets the flags for the lambda argument.
            BoxWithConstraintsKt.BoxWithConstraints(modifier, null, false, (Function3) ComposableLambdaKt.rememberComposableLambda(1780537500, true, new WhiteboardPageSurfaceContent(whiteboardPage, function2), startRestartGroup, 54), startRestartGroup, ((i2 >> 3) & 14) | 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // When Compose returns a restart scope, it gets a callback that captures the original
        // flags and the three arguments.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new androidx.compose.foundation.text.contextmenu.internal.l_2(i, 21, whiteboardPage, modifier, function2));
        }
    }
}
