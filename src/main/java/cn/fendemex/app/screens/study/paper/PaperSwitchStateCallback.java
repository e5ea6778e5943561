/*
 * One-argument callback that sets two boolean states to opposite values, choosing which one is
 * true by kind.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaperSwitchStateCallback implements Function1 {
    public final int kind;
    public final MutableState targetState;
    public final MutableState inverseState;

    public PaperSwitchStateCallback(MutableState targetState, MutableState inverseState, int kind) {
        this.kind = kind;
        this.targetState = targetState;
        this.inverseState = inverseState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        // Kinds 0, 1 and 2 set targetState true and inverseState false, and every other kind does
        // the reverse. In all cases the two states end with opposite values.
        switch (this.kind) {
            // Kinds 0 and 2 cast the argument to coil.compose.f_2, while kind 1 and the default
            // cast it to d_2. A wrong type throws ClassCastException, and a null throws
            // NullPointerException from getClass, before any state is written.
            case 0: {
                ((coil.compose.f_2) obj).getClass();
                this.targetState.setValue(Boolean.TRUE);
                this.inverseState.setValue(Boolean.FALSE);
                unit = Unit.INSTANCE;
                break;
            }
            case 1: {
                ((coil.compose.d_2) obj).getClass();
                this.targetState.setValue(Boolean.TRUE);
                this.inverseState.setValue(Boolean.FALSE);
                unit = Unit.INSTANCE;
                break;
            }
            case 2: {
                ((coil.compose.f_2) obj).getClass();
                this.targetState.setValue(Boolean.TRUE);
                this.inverseState.setValue(Boolean.FALSE);
                unit = Unit.INSTANCE;
                break;
            }
            // Target is written first, then inverse, the same order as in the other kinds.
            default: {
                ((coil.compose.d_2) obj).getClass();
                this.targetState.setValue(Boolean.FALSE);
                this.inverseState.setValue(Boolean.TRUE);
                unit = Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }
}
