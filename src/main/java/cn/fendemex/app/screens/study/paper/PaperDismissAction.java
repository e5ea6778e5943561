/*
 * Callback that hides a visibility state and bumps an int counter. The constructor chosen fixes
 * the order of those two writes.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaperDismissAction implements Function0 {
    public final int kind;
    public final MutableIntState counter;
    public final MutableState visible;

    /**
     * Putting counter first selects kind 1, which increments and then hides.
     */
    public PaperDismissAction(MutableIntState counter, MutableState visible) {
        this.kind = 1;
        this.counter = counter;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.visible.setValue(Boolean.FALSE);
                // Reads and then writes the counter, so two calls move it by two.
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            default: {
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                this.visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Putting visible first selects kind 0, which hides and then increments. Either way a counter
     * at 4 ends at 5, and visible ends false.
     */
    public PaperDismissAction(MutableState visible, MutableIntState counter) {
        this.kind = 0;
        this.visible = visible;
        this.counter = counter;
    }
}
