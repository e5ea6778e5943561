/*
 * Re-invokes a homework screen composable with seven captured callbacks and the Composer received
 * as the first argument. The callbacks are passed in the order they were given to the constructor.
 * Kind 0 targets HomeworkContentUi.HomeworkContentSimple, kind 1 HomeworkScreenKt.HomeworkScreen,
 * and any other kind HomeworkScreenKt.HomeworkContent. All three targets take the same parameter
 * shape, so the callbacks pass straight through. The stored flags get bit 1 set by
 * updateChangedFlags before use.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeworkDispatchLambda implements Function2 {
    public final int kind;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Function0 onFourth;
    public final Function0 onFifth;
    public final Function0 onSixth;
    public final Function0 onSeventh;
    public final int flags;

    /**
     * Callbacks map positionally to onFirst through onSeventh, and all are Function0, so swapping
     * two arguments here swaps what the target receives with no type error.
     */
    public HomeworkDispatchLambda(Function0 function0, Function0 function01, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int flags, int kind) {
        this.kind = kind;
        this.onFirst = function0;
        this.onSecond = function01;
        this.onThird = function02;
        this.onFourth = function03;
        this.onFifth = function04;
        this.onSixth = function05;
        this.onSeventh = function06;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (this.kind) {
            case 0: {
                // All branches pass the seven callbacks in constructor order, so a new target must
                // take them in that same order.
                HomeworkContentUi.HomeworkContentSimple(this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, this.onSixth, this.onSeventh, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                HomeworkScreenKt.HomeworkScreen(this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, this.onSixth, this.onSeventh, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                HomeworkScreenKt.HomeworkContent(this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, this.onSixth, this.onSeventh, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
