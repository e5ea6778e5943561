/*
 * Holds one of three two-argument callbacks, picked by kind and built from three stored objects
 * whose types depend on kind. Kind 0 forwards an Alipay result, kind 1 draws the date picker's
 * text button, and any other kind draws the simple room content. Kinds 1 and 2 take a Composer and
 * changed-flags pair as their arguments. The casts in invoke hold only if the kind matches the
 * objects given to the constructor, so the two constructors must be used accordingly.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.PendingAppPayment;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.PaymentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function2 {
    /**
     * first, second and third have different types per kind. For kind 0 they are a toast callback,
     * a PaymentState and a PendingAppPayment. For kind 1 they are a DatePickerState and two
     * MutableStates. For kind 2 they are the action callback, the AppState and the ClassState.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object first;

    /**
     * Builds the room-content variant, and its kind 2 lands in the default branch.
     */
    public ScreenContentLambda(AppState second, ClassState third, Function2 first) {
        kind = 2;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                // Kind 0 treats both arguments as the Alipay result code and message and hands them,
                // with the stored toast, payment state and pending payment, to handleAlipayResult.
                LaunchAlipayPaymentKt.handleAlipayResult((Function2) this.first,
                        (PaymentState) this.second, (PendingAppPayment) this.third, (String) o, (String) o2);
                return Unit.INSTANCE;
            case 1:
                {
                    DatePickerState datePickerState = (DatePickerState) this.first;
                    MutableState firstState = (MutableState) this.second;
                    MutableState secondState = (MutableState) this.third;
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o2;
                    // When the low two bits of changedFlags equal 2, the composer may skip the
                    // body, and skipToGroupEnd is then called instead of drawing.
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1181580191, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous> (PersonalInfoContent.kt:924)");
                        }
                        boolean changed = composer.changed(datePickerState);
                        Object value = composer.rememberedValue();
                        // The click handler is rebuilt only when datePickerState changes or
                        // nothing is remembered yet, so recompositions reuse one kind 5
                        // MultiActionHandler holding the two states.
                        if (changed || value == Composer.Companion.getEmpty()) {
                            value = new MultiActionHandler(datePickerState, 5, firstState, secondState);
                            composer.updateRememberedValue(value);
                        }
                        ButtonKt.TextButton((Function0) value, null, false, null, null, null, null, null, null,
                                (Function3) PersonalInfoComposables.Lambda6, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    AppState appState = (AppState) this.second;
                    ClassState classState = (ClassState) this.third;
                    Function2 onAction = (Function2) this.first;
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o2;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(286076214, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.ProfileContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeContent.kt:321)");
                        }
                        cn.fendemex.app.screens.homework.RoomContentKt.RoomContentSimple(appState, classState, onAction,
                                composer, AppState.$stable | ClassState.$stable << 3);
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

    /**
     * General constructor: the caller picks kind and must pass first, second and third in the
     * types that kind's branch casts to, or invoke throws ClassCastException.
     */
    public ScreenContentLambda(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
