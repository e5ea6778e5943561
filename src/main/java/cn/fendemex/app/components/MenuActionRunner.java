/*
 * Runs one of three menu actions chosen by metadata, with execution and payload holding that
 * branch's untyped inputs: start work for the user info header, ask for a class subscription, or
 * close the class. Each call returns Unit, and the casts in invoke require the inputs to match the
 * branch.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;
import cn.fendemex.app.model.ClassVerbose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuActionRunner implements Function0 {
    /**
     * Acts as the variant: 0, 1, or any other value for the close-class branch, which
     * TextButtonBlock builds with 2.
     */
    public final int metadata;
    public final Object execution;
    public final Object payload;

    @Override
    public final Object invoke() {
        switch (this.metadata) {
            case 0: {
                kotlinx.coroutines.h0_2 scope = (kotlinx.coroutines.h0_2) this.execution;
                Function0 callback = (Function0) this.payload;
                // The callback is not called directly here; it is wrapped in a new
                // CommonWidgetsKt$UserInfoHeader$1$1$1$1 and passed to k0_2.t together with the
                // object held in execution.
                kotlinx.coroutines.k0_2.t(scope, null, null, new CommonWidgetsKt$UserInfoHeader$1$1$1$1(callback, null), 3);
                break;
            }
            case 1: {
                Function1 action = (Function1) this.execution;
                ClassVerbose classVerbose = (ClassVerbose) this.payload;
                // The subscribe message is routed to VIP_PAY_SCREEN and carries the selected class
                // as its payload.
                action.invoke(new ActionMessage("subscribeClass", "subscribeClass", AppRoute.VIP_PAY_SCREEN, classVerbose));
                break;
            }
            default: {
                Function1 action = (Function1) this.execution;
                MutableState mutableState = (MutableState) this.payload;
                // The state is cleared before onAction runs, so the flag already reads false while
                // the close message is handled.
                mutableState.setValue(Boolean.FALSE);
                action.invoke(new ActionMessage("close_class", "close_class", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null, 8, null));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public MenuActionRunner(int metadata, Object obj, Object obj2) {
        this.metadata = metadata;
        this.execution = obj;
        this.payload = obj2;
    }
}
