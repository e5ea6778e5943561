/*
 * Renders one value as dropdown text by passing it through a captured formatter each time the body
 * runs. The formatter's result is cast to String, so returning another type fails at runtime. The
 * work runs only when the Composer's shouldExecute check passes; otherwise the group is skipped.
 * While tracing is on, trace events bracket the body.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SmartPaperDropdownText implements Function2 {
    public final Function1 formatter;
    public final Object value;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p = (Composer) p1;
        int i = (Integer) p2;
        if (p.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1274615554, i, -1, "cn.fendemex.app.screens.homework.SmartPaperDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:978)");
            }
            // The text is drawn in AppColors.dropdownText. The formatter is called on every
            // execution of this body, so its cost is paid on each recomposition that is not
            // skipped.
            TextKt.Text_Nvy7gAk((String) this.formatter.invoke(this.value), null, AppColors.dropdownText, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p, 0, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            p.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public SmartPaperDropdownText(Object value, Function1 function1) {
        this.formatter = function1;
        this.value = value;
    }
}
