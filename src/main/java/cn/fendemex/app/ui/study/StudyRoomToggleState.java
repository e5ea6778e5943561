package cn.fendemex.app.ui.study;

/**
 * Two independent flags, both starting false. The getters hand out only the derived flows, never
 * the flags themselves.
 */
public final class StudyRoomToggleState {
    public final kotlinx.coroutines.flow.MutableStateFlow firstFlag;
    public final kotlinx.coroutines.flow.StateFlow firstFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow secondFlag;
    public final kotlinx.coroutines.flow.StateFlow secondFlow;

    public StudyRoomToggleState() {
        Boolean initial = Boolean.FALSE;
        this.firstFlag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
        this.firstFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.firstFlag);
        this.secondFlag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
        this.secondFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.secondFlag);
    }

    public final kotlinx.coroutines.flow.StateFlow getSecondFlow() {
        return this.secondFlow;
    }

    public final kotlinx.coroutines.flow.StateFlow getFirstFlow() {
        return this.firstFlow;
    }
}
