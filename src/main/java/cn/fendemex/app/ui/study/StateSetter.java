/*
 * A no-argument callback that acts on one MutableState, with the action picked by kind. Kinds 0 to
 * 3 set the state to null, kind 4 sets false, kind 5 sets true, and any other kind reads the state
 * as a list and returns its size.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(true);
                return Unit.INSTANCE;
            default:
                // The state must hold a List here. A null value throws NullPointerException, and
                // any other type throws ClassCastException.
                return Integer.valueOf(((List) this.state.getValue()).size());
        }
    }
}
