package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Gender menu action. Mode 0 sets gender 1 and mode 1 sets gender 2, and each then closes the
 * menu. Any other mode sets the first state to false and the second to "", so those states must
 * hold such values.
 */
public final class GenderSelectionAction implements Function0 {
    public final MutableState genderState;
    public final MutableState flagState;
    public final int mode;

    public GenderSelectionAction(MutableState state, MutableState state2, int modeParam) {
        this.mode = modeParam;
        this.genderState = state;
        this.flagState = state2;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                genderState.setValue(PersonalInfoData.copy$default((PersonalInfoData) genderState.getValue(), null, 1, null, null, null, 247));
                flagState.setValue(false);
                return Unit.INSTANCE;
            case 1:
                genderState.setValue(PersonalInfoData.copy$default((PersonalInfoData) genderState.getValue(), null, 2, null, null, null, 247));
                flagState.setValue(false);
                return Unit.INSTANCE;
            default:
                this.genderState.setValue(false);
                flagState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
