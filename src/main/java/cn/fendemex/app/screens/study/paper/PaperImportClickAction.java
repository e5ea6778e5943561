/*
 * Click handler that starts a whiteboard import. It marks the screen busy, clears any earlier
 * error and stamps a start time. It then builds an action from the session, the view model and the
 * result, error and busy states, and passes it with the stored scope to kotlinx.coroutines.k0_2.t.
 * The object that call returns is kept in jobState, so other code holding that state reaches the
 * latest one.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.f2_2;

public final class PaperImportClickAction implements Function0 {
    public final WhiteboardController controller;
    public final kotlinx.coroutines.h0_2 scope;
    public final MutableState busy;
    public final MutableState error;
    public final MutableLongState startTime;
    public final StudyBoardPageDto session;
    public final PaperBoardViewModel viewModel;
    public final MutableState result;
    public final MutableState jobState;

    public PaperImportClickAction(WhiteboardController controller, kotlinx.coroutines.h0_2 scope, MutableState busy, MutableState error, MutableLongState startTime, StudyBoardPageDto session, PaperBoardViewModel viewModel, MutableState result, MutableState jobState) {
        this.controller = controller;
        this.scope = scope;
        this.busy = busy;
        this.error = error;
        this.startTime = startTime;
        this.session = session;
        this.viewModel = viewModel;
        this.result = result;
        this.jobState = jobState;
    }

    @Override
    public final Object invoke() {
        // Busy and error are written before the action exists, so observers see busy true and no
        // error before any of the action's work begins.
        this.busy.setValue(Boolean.TRUE);
        this.error.setValue(null);
        // The start time comes from the controller's clock, so the recorded value shares that
        // clock's source.
        long startedAt = this.controller.clock.now();
        this.startTime.setLongValue(startedAt);
        // The action receives the same result, error and busy states this method has just written.
        PaperWhiteboardTransferKt$PaperWhiteboardTransfer$3$1$1 action = new PaperWhiteboardTransferKt$PaperWhiteboardTransfer$3$1$1(this.session, this.viewModel, this.result, this.error, this.busy, null);
        f2_2 coroutine = kotlinx.coroutines.k0_2.t(this.scope, null, null, action, 3);
        // Each click overwrites jobState, so an earlier object can no longer be reached through
        // it.
        this.jobState.setValue(coroutine);
        return Unit.INSTANCE;
    }
}
