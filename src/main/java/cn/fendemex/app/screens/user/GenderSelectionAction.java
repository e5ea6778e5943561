/*
 * Click actions for the gender menu that replace the gender code and close the menu, with mode
 * choosing the value written.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                PersonalInfoData data = (PersonalInfoData) genderState.getValue();
                // copy keeps every other field as read and sets only gender, to 1, the code the
                // field shows as male.
                genderState.setValue(data.copy(data.getId(), data.getUsername(), data.getMobile(), 1, data.getStar(), data.getWechat(), data.getIntro(), data.getProvince()));
                // Closes the menu after the choice is stored.
                flagState.setValue(false);
                return Unit.INSTANCE;
            case 1:
                PersonalInfoData data2 = (PersonalInfoData) genderState.getValue();
                // Same as above but with gender 2, the code shown as female.
                genderState.setValue(data2.copy(data2.getId(), data2.getUsername(), data2.getMobile(), 2, data2.getStar(), data2.getWechat(), data2.getIntro(), data2.getProvince()));
                flagState.setValue(false);
                return Unit.INSTANCE;
            // Any other mode treats the first state as a boolean and the second as a string,
            // setting them to false and empty.
            default:
                this.genderState.setValue(false);
                flagState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
