package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.UserState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                    // stores a scope in this field.
                    kotlinx.coroutines.r_2 scope = (kotlinx.coroutines.r_2) this.scopeOrState;
                    MutableState sixthState = this.sixthState;
                    MutableState seventhState = this.seventhState;
                    // Each branch forwards the fields in the same order its constructor took them.
                    // Reordering either side breaks that pairing.
                    return PersonalInfoContentKt$PersonalInfoContent$4$1$result$1.invokeSuspend$lambda$1(scope,
                            userState, firstState, secondState, thirdState, callback, fourthState, fifthState,
                            sixthState, seventhState);
                }
            default:
                {
                    MutableState state = (MutableState) this.scopeOrState;
                    return PersonalInfoContentKt$PersonalInfoContent$9$1$2$1$1$1$1
                            .invoke$lambda$4$lambda$3$lambda$2$lambda$1$lambda$0(firstState, userState, secondState,
                                    thirdState, fourthState, callback, fifthState, this.sixthState,
                                    this.seventhState, state);
                }
        }
    }

    /**
     * Builds the kind 0 action with a coroutine scope stored in scopeOrState.
     */
    public PersonalInfoAction(kotlinx.coroutines.r_2 scope, UserState userState, MutableState firstState,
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
