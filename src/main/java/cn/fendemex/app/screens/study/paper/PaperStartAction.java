package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableState;

import androidx.work.impl.model.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The constructor's argument order picks kind: (request, session) gives 0 and (session, request)
 * gives 1.
 */
public final class PaperStartAction implements Function0 {
    public final int kind;
    public final CaptureTarget request;
    public final PaperBoardSession session;

    public PaperStartAction(CaptureTarget request, PaperBoardSession session) {
        this.kind = 0;
        this.request = request;
        this.session = session;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CaptureTarget captureTarget = this.request;
                // kind 0 asks the request's owner to start. A null request sends nothing.
                if (captureTarget != null) {
                    String id = captureTarget.getOwnerId();
                    this.session.requestCapture(id, "start", "");
                }
                return Unit.INSTANCE;
            }
            default: {
                // kind 1 reads request's owner id with no null check, so it needs a non-null request. It
                // stores that id in selectedOwner's state.
                v_2 selectedOwner = this.session.getControlSignal();
                String id = this.request.getOwnerId();
                ((MutableState) selectedOwner.b).setValue(id);
                return Unit.INSTANCE;
            }
        }
    }

    public PaperStartAction(PaperBoardSession session, CaptureTarget request) {
        this.kind = 1;
        this.session = session;
        this.request = request;
    }
}
