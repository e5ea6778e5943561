/*
 * Writes one boolean to a shared flag state and mirrors it into the session's mode state: false
 * for kind 0, true for any other kind. The flag state is always set, while the session side is set
 * only when both the session and its mode state are non-null, by casting modeState.b to
 * MutableState.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.camera.core.impl.e_2;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaperFlagSetter implements Function0 {
    public final int kind;
    public final MutableState flagState;
    public final PaperBoardSession session;

    public PaperFlagSetter(PaperBoardSession session, MutableState flagState, int kind) {
        this.kind = kind;
        this.session = session;
        this.flagState = flagState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The same Boolean instance goes to both states, so after the call they hold equal
                // values.
                Boolean value = Boolean.FALSE;
                this.flagState.setValue(value);
                PaperBoardSession session = this.session;
                // A null session or mode state still leaves flagState updated.
                if (session != null) {
                    e_2 modeState = session.getModeState();
                    if (modeState != null) {
                        ((MutableState) modeState.b).setValue(value);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean value = Boolean.TRUE;
                this.flagState.setValue(value);
                PaperBoardSession session = this.session;
                if (session != null) {
                    e_2 modeState = session.getModeState();
                    if (modeState != null) {
                        ((MutableState) modeState.b).setValue(value);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
