/*
 * Function0 holding a MutableState whose kind picks the action: kind 0 passes the state to
 * runStateAction and returns that result, and any other kind sets the state to null and returns
 * Unit.
 */
package cn.fendemex.app.screens.classGroup;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClassContentStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ClassContentStateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ClassContentKt$ClassContent$2$1.runStateAction(this.state);
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
