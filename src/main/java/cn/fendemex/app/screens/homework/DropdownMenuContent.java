/*
 * Builds the body of a dropdown menu as a Compose column-scope lambda. For each element of items
 * it adds one DropdownMenuItem, whose label is a remembered composable wrapping the item and
 * itemContent in SmartPaperDropdownText. Each row's click handler is a HomeworkCallbackAction over
 * onSelect, the item and expandedState. That handler is kept in the composition and rebuilt only
 * when onSelect or the item instance changes. When the changed flags allow, the whole group is
 * skipped and the previous rows stay as they were.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DropdownMenuContent implements Function3 {
    public final List items;
    public final Function1 onSelect;
    public final Function1 itemContent;
    public final MutableState expandedState;

    public DropdownMenuContent(List items, Function1 onSelect, Function1 itemContent, MutableState expandedState) {
        this.items = items;
        this.onSelect = onSelect;
        this.itemContent = itemContent;
        this.expandedState = expandedState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // getClass is called only so that a null scope throws NullPointerException; the scope is
        // not used otherwise.
        scope.getClass();
        // A masked value of 16 means the arguments are known unchanged and the composer may skip;
        // any other value, e.g. changedArg 0 giving 0, forces the body to run.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(365879445, intValue, -1, "cn.fendemex.app.screens.homework.SmartPaperDropdown.<anonymous>.<anonymous> (SmartPaperCreateContent.kt:976)");
            }
            // An empty list emits no rows, so the menu opens with no entries.
            for (Object item : this.items) {
                ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(1274615554, true, new SmartPaperDropdownText(item, this.itemContent), composer, 54);
                Function1 onSelect = this.onSelect;
                // The bitwise | makes both checks run, so the composer reads both remembered slots
                // in the same order on every pass; || would skip the second read when the first is
                // true.
                boolean changed = composer.changed(onSelect) | composer.changedInstance(item);
                Object rememberedValue = composer.rememberedValue();
                // The Empty sentinel marks a slot that has never been filled, which is the case
                // for each row on its first composition.
                if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                    rememberedValue = new HomeworkCallbackAction(onSelect, item, this.expandedState, 2);
                    composer.updateRememberedValue(rememberedValue);
                }
                AndroidMenu_androidKt.DropdownMenuItem((Function2) rememberComposableLambda, (Function0) rememberedValue, null, null, null, false, null, null, null, composer, 6, 508);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
