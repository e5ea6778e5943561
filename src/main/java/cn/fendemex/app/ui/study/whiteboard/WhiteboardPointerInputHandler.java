/*
 * Pointer-input handler that runs drag detection on the given pointer scope. Drag start goes to
 * WhiteboardDragHandler, which begins a pen stroke or erases. Drag end and drag cancel both go to
 * WhiteboardClearAction in non-clear modes, which only end the stroke. Each drag move goes to
 * WhiteboardDragUpdateHandler, which adds points or erases. All of them share the controller and
 * the tool state, so switching tools mid-drag changes what later moves do.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;

public final class WhiteboardPointerInputHandler implements PointerInputEventHandler {
    public final WhiteboardController controller;
    public final MutableState toolState;
    public final MutableState strokeWidthState;
    public final MutableState sizeState;

    public WhiteboardPointerInputHandler(WhiteboardController whiteboardController, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.controller = whiteboardController;
        this.toolState = mutableState;
        this.strokeWidthState = mutableState2;
        this.sizeState = mutableState3;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        WhiteboardController whiteboardController = this.controller;
        MutableState mutableState = this.toolState;
        // The suspending detection call's result is returned directly, so this handler lasts as
        // long as detection runs.
        return DragGestureDetectorKt.detectDragGestures(pointerInputScope, new WhiteboardDragHandler(whiteboardController, pointerInputScope, mutableState, this.strokeWidthState, this.sizeState), new WhiteboardClearAction(whiteboardController, 1), new WhiteboardClearAction(whiteboardController, 2), new WhiteboardDragUpdateHandler(whiteboardController, pointerInputScope, mutableState), continuation);
    }
}
