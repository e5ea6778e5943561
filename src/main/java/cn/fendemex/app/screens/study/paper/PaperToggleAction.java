/*
 * Zero-argument callback with three behaviours chosen by kind. It reads its three Object fields as
 * different types in each behaviour, so the fields passed must match the kind.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaperToggleAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PaperToggleAction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Here first must be an androidx.camera.core.impl.e_2. Its k() result picks second
                // when true and third when false, and both must be Function0.
                if (((androidx.camera.core.impl.e_2) this.first).k()) {
                    ((Function0) this.second).invoke();
                } else {
                    ((Function0) this.third).invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState toggled = (MutableState) this.first;
                MutableFloatState scale = (MutableFloatState) this.second;
                MutableState offset = (MutableState) this.third;
                // Flips the stored boolean, and a null value throws NullPointerException on
                // unboxing. Scale then returns to 1.0 and offset to zero, whatever the new toggle
                // value is.
                toggled.setValue(!((Boolean) toggled.getValue()).booleanValue());
                scale.setFloatValue((float) 1.0);
                offset.setValue(Offset.box_impl(Offset.Companion.getZero_F1C5BW0()));
                return Unit.INSTANCE;
            }
            default: {
                // First is read through the read-only State type, though the object is still a
                // MutableState.
                State state = (MutableState) this.first;
                MutableState firstValue = (MutableState) this.second;
                MutableState secondValue = (MutableState) this.third;
                // Both values are cleared only when the flag is false; when it is true, nothing
                // changes.
                if (!((Boolean) state.getValue()).booleanValue()) {
                    firstValue.setValue(null);
                    secondValue.setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
