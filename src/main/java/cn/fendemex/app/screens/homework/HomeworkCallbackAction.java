/*
 * Groups four click callbacks around a shared MutableState; the value and callback fields change
 * type by kind. Kind 0 sets the state true and hands a new block holding the callback and state,
 * with the scope from value, to k0_2.t. Kinds 1 and 2 pass value to the callback and set the state
 * false, in opposite order. Any other kind checks a Set and either stores a prompt text or clears
 * a second state.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.k0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeworkCallbackAction implements Function0 {
    // Selects which of the grouped callbacks this instance runs
    public final int kind;
    /**
     * Holds a CoroutineScope for kind 0, a DropdownItem for kind 1, any value for kind 2 and a Set
     * for other kinds. The casts in invoke throw if the constructor was given another type.
     */
    public final Object value;
    public final MutableState state;
    public final Object callback;

    public HomeworkCallbackAction(int i, MutableState mutableState, Object obj, Object obj2) {
        this.kind = i;
        this.value = obj;
        this.state = mutableState;
        this.callback = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.value;
                Function1 function1 = (Function1) this.callback;
                MutableState mutableState = this.state;
                // The flag goes true before the block is handed over, so it is already set when
                // that block starts.
                mutableState.setValue(Boolean.TRUE);
                k0_2.t(coroutineScope, null, null, new SmartPaperResultContentKt$SmartPaperResultContent$1$2$2$2$1$1(function1, mutableState, null), 3);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.callback).invoke((DropdownItem) this.value);
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                Function1 function12 = (Function1) this.callback;
                this.state.setValue(Boolean.FALSE);
                function12.invoke(this.value);
                return Unit.INSTANCE;
            default:
                Set set = (Set) this.value;
                MutableState mutableState2 = (MutableState) this.callback;
                // An empty set writes the "select_range" text into state and leaves the second
                // state unchanged. A non-empty set only sets the second state false.
                if (set.isEmpty()) {
                    String strSmartPaperText = ListHelpers.smartPaperText("select_range");
                    this.state.setValue(strSmartPaperText);
                } else {
                    mutableState2.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }

    public HomeworkCallbackAction(Function1 function1, Object obj, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.value = obj;
        this.state = mutableState;
    }
}
