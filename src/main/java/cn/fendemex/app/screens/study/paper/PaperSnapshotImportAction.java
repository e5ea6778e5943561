/*
 * Callback that starts importing a PaperSnapshot into the whiteboard. It sets importing to true
 * and builds an action carrying the view model, session, controller, snapshot, completion callback
 * and the error, start-time, result and importing states. It then passes that action with the
 * stored scope to kotlinx.coroutines.k0_2.t, and the returned object replaces whatever jobState
 * held.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.ui.study.paper.PaperSnapshot;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.f2_2;

public final class PaperSnapshotImportAction implements Function0 {
    public final kotlinx.coroutines.h0_2 scope;
    public final MutableState importing;
    public final PaperBoardViewModel viewModel;
    public final StudyBoardPageDto session;
    public final WhiteboardController controller;
    public final PaperSnapshot snapshot;
    /**
     * This callback is only passed on to the action; the class never calls it itself.
     */
    public final Function0 onDone;
    public final MutableState error;
    public final MutableLongState startTime;
    public final MutableState result;
    public final MutableState jobState;

    public PaperSnapshotImportAction(kotlinx.coroutines.h0_2 scope, MutableState importing, PaperBoardViewModel viewModel, StudyBoardPageDto session, WhiteboardController controller, PaperSnapshot snapshot, Function0 onDone, MutableState error, MutableLongState startTime, MutableState result, MutableState jobState) {
        this.scope = scope;
        this.importing = importing;
        this.viewModel = viewModel;
        this.session = session;
        this.controller = controller;
        this.snapshot = snapshot;
        this.onDone = onDone;
        this.error = error;
        this.startTime = startTime;
        this.result = result;
        this.jobState = jobState;
    }

    @Override
    public final Object invoke() {
        // Only the importing flag is set here. Unlike PaperImportClickAction, error and startTime
        // are handed to the action without being reset first.
        this.importing.setValue(Boolean.TRUE);
        PaperWhiteboardTransferKt$PaperWhiteboardTransfer$8$2$1$1 action = new PaperWhiteboardTransferKt$PaperWhiteboardTransfer$8$2$1$1(this.viewModel, this.session, this.controller, this.snapshot, this.onDone, this.error, this.startTime, this.result, this.importing, null);
        f2_2 job = kotlinx.coroutines.k0_2.t(this.scope, null, null, action, 3);
        // Storing the result lets code holding jobState reach the most recent import, and an
        // earlier one is no longer referenced from that state.
        this.jobState.setValue(job);
        return Unit.INSTANCE;
    }
}
