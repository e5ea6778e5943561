/*
 * Composable body lambda taking a Composer and a flag word, with three variants chosen by kind,
 * each drawing one element from the object in holder. Kind 0 draws a text button whose click goes
 * through a remembered MutableStateSetter. Kind 1 draws the translated string held in a state, and
 * every other kind draws a PaperOwnerEntry label. Each variant skips its body when the flags say
 * nothing changed, and wraps its work in trace events only while tracing is on.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PaperTransferContent implements Function2 {
    public final int kind;
    public final Object holder;

    public PaperTransferContent(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object holder = this.holder;
        switch (i) {
            case 0: {
                MutableState mutableState = (MutableState) holder;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body is skipped only when the low two bits equal 2. Flags of 2 skip, 3 or 0
                // run, and bit 0 alone forces a run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1758597834, intValue, -1, "cn.fendemex.app.screens.study.paper.PaperWhiteboardTransfer.<anonymous> (PaperWhiteboardTransfer.kt:53)");
                    }
                    // The setter is cached in the composition slot and rebuilt only when the state
                    // object differs from last time or the slot is still empty. Recompositions
                    // with the same state therefore reuse one click handler.
                    boolean changed = composer.changed(mutableState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new MutableStateSetter(mutableState, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    // The button content is PaperButtonLabelComposables.labelLambda, and the other
                    // optional arguments keep their defaults.
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) PaperButtonLabelComposables.labelLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, the output this group emitted earlier stays as it
                    // was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                State state = (MutableState) holder;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(220344955, intValue, -1, "cn.fendemex.app.screens.study.paper.PaperWhiteboardTransfer.<anonymous> (PaperWhiteboardTransfer.kt:52)");
                    }
                    String value = (String) state.getValue();
                    // A null string stops this run: com.google.gson.j.y is called with the
                    // message, the lambda returns null instead of Unit, and nothing below it
                    // executes.
                    if (value == null) {
                        com.google.gson.j.y("Required value was null.");
                        return null;
                    }
                    // The stored string goes through Localization.translate before it is shown.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate(value), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                PaperOwnerEntry paperOwnerEntry = (PaperOwnerEntry) holder;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1670564791, intValue, -1, "cn.fendemex.app.screens.study.paper.PaperBoardContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaperBoardContent.kt:70)");
                    }
                    // The owner label is shown exactly as stored, without the translation kind 1
                    // applies.
                    TextKt.Text_Nvy7gAk(paperOwnerEntry.label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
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
