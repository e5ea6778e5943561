/*
 * Zero-argument callback with two behaviours chosen by branch. Branch 0 hands a PaperDisplayMode
 * to a one-argument listener; any other branch resets a float state to 1.0 and an Offset state to
 * zero.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaperModeSelectLambda implements Function0 {
    public final int branch;
    public final Object target;
    public final Object argument;

    public PaperModeSelectLambda(int branch, Object target, Object argument) {
        this.branch = branch;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // In branch 0, target must be a Function1 and argument a PaperDisplayMode, or the casts
        // throw. Other branches need a MutableFloatState and a MutableState instead.
        switch (this.branch) {
            case 0: {
                ((Function1) this.target).invoke((PaperDisplayMode) this.argument);
                return Unit.INSTANCE;
            }
            // Offset is an inline value class, so it is boxed before it goes into the generic
            // MutableState. The float is written first, then the offset.
            default: {
                ((MutableFloatState) this.target).setFloatValue((float) 1.0);
                ((MutableState) this.argument).setValue(Offset.box_impl(Offset.Companion.getZero_F1C5BW0()));
                return Unit.INSTANCE;
            }
        }
    }
}
