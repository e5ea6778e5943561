/*
 * Wraps a Compose MutableState in a no-argument callback whose effect is picked by mode: 0 sets
 * the state to null, 1 sets it to false, and any other value flips the Boolean it holds.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MutableStateAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public MutableStateAction(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                MutableState mutableState = this.state;
                // The flip assumes the state holds a non-null Boolean, because a null value fails
                // on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
