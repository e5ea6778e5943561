/*
 * Supplies three small composable bodies that differ in what the single captured value is. Kind 0
 * shows the label of a OneToManyChoice, looked up by its labelKey. Kind 1 draws a text button that
 * runs a captured callback and uses OneToManyLambdaHolder.firstLambda as its content. Any other
 * kind shows a message in the dialog text color. Each branch first asks the Composer whether it
 * must run, and otherwise skips to the group end. While tracing is active, each branch wraps its
 * work in trace start and end calls.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PromptDialogContent implements Function2 {
    public final int kind;
    /**
     * Its type depends on kind: OneToManyChoice for 0, Function0 for 1, String otherwise; a
     * mismatch throws ClassCastException in invoke.
     */
    public final Object value;

    public PromptDialogContent(Object object, int n) {
        this.kind = n;
        this.value = object;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                OneToManyChoice choice = (OneToManyChoice) this.value;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // shouldExecute gets whether the low two bits of changed differ from 2, plus bit
                // 0; a false result keeps the earlier output through skipToGroupEnd.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(691681891, changed, -1, "cn.fendemex.app.screens.homework.ChoiceDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OneToManyContent.kt:452)");
                    }
                    // The label is looked up from labelKey through OneToManyContentKt.getString
                    // each time this branch runs, with default text styling.
                    TextKt.Text_Nvy7gAk(OneToManyContentKt.getString(choice.labelKey), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onClick = (Function0) this.value;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1267948166, changed, -1, "cn.fendemex.app.screens.homework.PromptDialog.<anonymous> (SmartPaperCreateContent.kt:485)");
                    }
                    // AppColors.accent is passed as the content color to textButtonColors. The
                    // caption is the shared firstLambda, so changing that lambda changes every
                    // button that uses it.
                    ButtonKt.TextButton(onClick, null, false, null, ButtonDefaults.INSTANCE.textButtonColors_ro_MJ88(0L, AppColors.accent, 0L, 0L, composer, 24576, 13), null, null, null, null, (Function3) OneToManyLambdaHolder.firstLambda, composer, 805306368, 494);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                String message = (String) this.value;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1952873365, changed, -1, "cn.fendemex.app.screens.homework.PromptDialog.<anonymous> (SmartPaperCreateContent.kt:483)");
                    }
                    // Only the text color is set, to AppColors.dialogText; all other text
                    // parameters keep their defaults.
                    TextKt.Text_Nvy7gAk(message, null, AppColors.dialogText, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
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
}
