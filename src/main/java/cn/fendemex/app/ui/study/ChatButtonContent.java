/*
 * Draws one of two text buttons in the chat area, and each button clears the same MutableState
 * when clicked. Kind 0 labels the button with errorLambda and uses StateSetter kind 3 as its click
 * handler. Any other kind uses bannerLambda and StateSetter kind 0. Both StateSetter kinds set the
 * state to null, so either button dismisses whatever that state holds.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ChatButtonContent implements Function2 {
    public final int kind;
    public final MutableState state;

    public ChatButtonContent(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body is skipped when the change flags mark this call as skippable. The
                // button then keeps its previous composition.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2050047687, intValue, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous> (StudyRoomChat.kt:360)");
                    }
                    // The click handler is stored in the composer's remembered slot. It is rebuilt
                    // only when a different state object arrives or nothing has been stored yet,
                    // so the button gets the same lambda instance across recompositions.
                    boolean changed = composer.changed(this.state);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateSetter(this.state, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The button label is the shared errorLambda content. Clicking runs the
                    // remembered StateSetter, which sets state to null.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, (Function3) StudyRoomComposableSingletons$StudyRoomChatKt.errorLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-178116112, intValue2, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous> (StudyRoomChat.kt:371)");
                    }
                    boolean changed2 = composer2.changed(this.state);
                    Object rememberedValue2 = composer2.rememberedValue();
                    // Uses the same remember-or-rebuild rule as kind 0, but with StateSetter kind
                    // 0. Both kinds clear the state to null.
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new StateSetter(this.state, 0);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, (Function3) StudyRoomComposableSingletons$StudyRoomChatKt.bannerLambda, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
