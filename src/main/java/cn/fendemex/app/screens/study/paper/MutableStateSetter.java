/*
 * Runs one of several fixed writes on a Compose MutableState when invoked, so a single class can
 * serve as a no-argument callback. The kind given to the constructor chooses the write: set true,
 * flip the current Boolean, set false, or clear to null.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MutableStateSetter implements Function0 {
        public final int kind;
        public final MutableState state;

        public MutableStateSetter(MutableState mutableState, int kind) {
            this.kind = kind;
            this.state = mutableState;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            // Kinds 0 to 2 treat the state as a Boolean. Kind 3 and any other value store null.
            switch (this.kind) {
                case 0:
                    this.state.setValue(true);
                    return Unit.INSTANCE;
                case 1:
                    // The flip reads and unboxes the current value first, so it throws if the
                    // state holds null or a non-Boolean.
                    this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                    return Unit.INSTANCE;
                case 2:
                    this.state.setValue(false);
                    return Unit.INSTANCE;
                case 3:
                    this.state.setValue(null);
                    return Unit.INSTANCE;
                default:
                    this.state.setValue(null);
                    return Unit.INSTANCE;
            }
        }
    }
