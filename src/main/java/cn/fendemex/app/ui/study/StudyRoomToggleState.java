/*
 * Holds two boolean flags that start false, each kept in a MutableStateFlow and exposed read-only
 * through asStateFlow. Observers collect the read-only views from the getters, while writes go
 * through the public mutable fields.
 */
package cn.fendemex.app.ui.study;

public final class StudyRoomToggleState {
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> firstFlag;
    public final kotlinx.coroutines.flow.StateFlow<Boolean> firstFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> secondFlag;
    public final kotlinx.coroutines.flow.StateFlow<Boolean> secondFlow;

    public StudyRoomToggleState() {
        // Both flows share one initial value, and a StateFlow always has a current value, so
        // readers see false before any write.
        Boolean initial = Boolean.FALSE;
        this.firstFlag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
        this.firstFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.firstFlag);
        this.secondFlag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
        this.secondFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.secondFlag);
    }

    public final kotlinx.coroutines.flow.StateFlow<Boolean> getSecondFlow() {
        return this.secondFlow;
    }

    public final kotlinx.coroutines.flow.StateFlow<Boolean> getFirstFlow() {
        return this.firstFlow;
    }
}
