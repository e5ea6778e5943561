/*
 * Action that sets the call view model's mentor high-definition flag to the opposite of the
 * current $wrap$delegate value. Both variants run the same code, and nothing happens while the
 * view model state holds null.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.State;

import cn.fendemex.app.rtccommon.CallViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueToggleAction implements Function0 {
    public final int variant;
    public final State<CallViewModel> $viewModel$delegate;
    public final State<Boolean> $wrap$delegate;

    public ValueToggleAction(State<CallViewModel> state, State<Boolean> state2, int variant) {
        this.variant = variant;
        this.$viewModel$delegate = state;
        this.$wrap$delegate = state2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    CallViewModel viewModel = this.$viewModel$delegate.getValue();
                    if (viewModel != null) {
                        // The new value comes from the State, not from the view model, so it flips
                        // relative to whatever $wrap$delegate holds at call time. For example,
                        // true there sets false.
                        viewModel.setMentorHighDefinitionEnabled(!this.$wrap$delegate.getValue());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    CallViewModel viewModel = this.$viewModel$delegate.getValue();
                    if (viewModel != null) {
                        viewModel.setMentorHighDefinitionEnabled(!this.$wrap$delegate.getValue());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
