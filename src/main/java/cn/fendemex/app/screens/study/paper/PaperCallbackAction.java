/*
 * Zero-argument callback whose invoke picks one of four actions by kind and acts on the owner it
 * was built with.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaperCallbackAction implements Function0 {
    public final int kind;
    public final Object owner;

    public PaperCallbackAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 need owner to be a PaperBoardViewModel, or the cast throws
        // ClassCastException. Any other kind reads owner as a nullable Function0.
        switch (this.kind) {
            case 0: {
                ((PaperBoardViewModel) this.owner).rtcSession.retry();
                return Unit.INSTANCE;
            }
            case 1: {
                PaperBoardViewModel.resetToIdle((PaperBoardViewModel) this.owner);
                return Unit.INSTANCE;
            }
            // Hides the mode UI by writing false into its visible state and touches nothing else
            // in the view model.
            case 2: {
                ((MutableState) ((PaperBoardViewModel) this.owner).modeState.visible).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                Function0 function0 = (Function0) this.owner;
                // A null owner makes this kind a no-op instead of a failure.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
