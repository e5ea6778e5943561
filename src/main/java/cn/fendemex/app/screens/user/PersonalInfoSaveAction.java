/*
 * Click action that, in one call, resets two UI states and starts a coroutine on the captured
 * scope. That coroutine runs reloadUserInfoOnRetry with the user state, eight more states and the
 * save callback.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PersonalInfoSaveAction implements Function0 {
    public final MutableState stateB;
    public final UserState userState;
    public final MutableState stateC;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;
    public final Function2 saveCallback;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    /**
     * Scope that the background work is launched on; cancelling it cancels the launched job.
     */
    public final CoroutineScope scope;

    /**
     * Parameter order differs from field order: the second and third parameters become stateB and
     * stateC, and state3 onward fill stateE through stateM on either side of the callback.
     */
    public PersonalInfoSaveAction(CoroutineScope scope, MutableState state, MutableState state2, UserState userState, MutableState state3, MutableState state4, MutableState state5, MutableState state6, Function2 callback, MutableState state7, MutableState state8, MutableState state9, MutableState state10) {
        this.scope = scope;
        this.stateB = state;
        this.stateC = state2;
        this.userState = userState;
        this.stateE = state3;
        this.stateF = state4;
        this.stateG = state5;
        this.stateH = state6;
        this.saveCallback = callback;
        this.stateJ = state7;
        this.stateK = state8;
        this.stateL = state9;
        this.stateM = state10;
    }

    @Override
    public final Object invoke() {
        // Close the dialog, clear the input and save in the background
        CoroutineScope coroutineScope = scope;
        // Both states change synchronously, before launch, so they are reset even if the
        // background work later fails or is cancelled.
        this.stateB.setValue(false);
        stateC.setValue("");
        // launch returns at once, so invoke finishes before reloadUserInfoOnRetry does.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> ReloadUserInfoOnRetryKt.reloadUserInfoOnRetry(userState, stateE, stateF, stateG, stateH, saveCallback, stateJ, stateK, stateL, stateM, c));
        return Unit.INSTANCE;
    }
}
