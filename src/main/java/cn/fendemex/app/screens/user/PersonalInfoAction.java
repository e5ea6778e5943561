package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Shared body of two PersonalInfoContent actions; {@code kind} selects which one runs.
 */
public final class PersonalInfoAction implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final UserState userState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final Function2 callback;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final Object scopeOrState;

    /**
     * Builds the kind 1 action. scopeOrState then holds a MutableState, which the default branch
     * passes as the last argument.
     */
    public PersonalInfoAction(MutableState firstState, UserState userState, MutableState secondState,
            MutableState thirdState, MutableState fourthState, Function2 callback, MutableState fifthState,
            MutableState sixthState, MutableState seventhState, MutableState scopeOrState) {
        kind = 1;
        this.firstState = firstState;
        this.userState = userState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.callback = callback;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.scopeOrState = scopeOrState;
    }

    @Override
    public Object invoke() {
        // The constructor used fixes kind: 0 for the scope constructor and 1 for the MutableState
        // one. Any kind other than 0 takes the default branch.
        switch (kind) {
            case 0:
                {
                    // This cast holds only because kind 0 is set only by the constructor that
                    // stores the deferred in this field. The loaded user fills the form, then the
                    // waiting load (fetchUserInfo) is released.
                    CompletableDeferred deferred = (CompletableDeferred) this.scopeOrState;
                    PersonalInfoContentKt.fillFormStates(userState, firstState, secondState, thirdState, callback,
                            fourthState, fifthState, sixthState, seventhState);
                    deferred.complete(Unit.INSTANCE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The reloaded user fills the form and loading ends (reloadUserInfoOnRetry).
                    MutableState state = (MutableState) this.scopeOrState;
                    PersonalInfoContentKt.fillFormStates(userState, secondState, thirdState, fourthState, callback,
                            fifthState, this.sixthState, this.seventhState, state);
                    firstState.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds the kind 0 action with the deferred of the waiting load stored in scopeOrState.
     */
    public PersonalInfoAction(CompletableDeferred scope, UserState userState, MutableState firstState,
            MutableState secondState, MutableState thirdState, Function2 callback, MutableState fourthState,
            MutableState fifthState, MutableState sixthState, MutableState seventhState) {
        kind = 0;
        this.scopeOrState = scope;
        this.userState = userState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.callback = callback;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
    }
}
