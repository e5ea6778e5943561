package cn.fendemex.app.ui.study;

/**
 * Two independent flags, both starting false. The getters hand out only the derived flows, never
 * the flags themselves.
 */
public final class StudyRoomToggleState {
    public final kotlinx.coroutines.flow.k3 firstFlag;
    public final kotlinx.coroutines.flow.u2_2 firstFlow;
    public final kotlinx.coroutines.flow.k3 secondFlag;
    public final kotlinx.coroutines.flow.u2_2 secondFlow;

    public StudyRoomToggleState() {
        Boolean initial = Boolean.FALSE;
        this.firstFlag = kotlinx.coroutines.flow.j.b(initial);
        this.firstFlow = kotlinx.coroutines.flow.j.e(this.firstFlag);
        this.secondFlag = kotlinx.coroutines.flow.j.b(initial);
        this.secondFlow = kotlinx.coroutines.flow.j.e(this.secondFlag);
    }

    public final kotlinx.coroutines.flow.u2_2 getSecondFlow() {
        return this.secondFlow;
    }

    public final kotlinx.coroutines.flow.u2_2 getFirstFlow() {
        return this.firstFlow;
    }
}
