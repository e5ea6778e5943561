/*
 * One-argument callback with two roles, chosen by which constructor built it. Mode 0 takes
 * uploaded image bytes and, when they are non-null, launches a coroutine that receives the upload
 * state, the bytes, the controller and the tool and stroke-width states. Mode 1 handles the start
 * of a drag. With the pen selected, it opens a new stroke if none is open and drawing is allowed,
 * restarts the flusher job and adds the first point. With any other tool it erases at the touched
 * spot. Touch positions are divided by the pointer area's size.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import cn.fendemex.app.viewmodel.UploadState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.k0_2;

public final class WhiteboardDragHandler implements Function1 {
    public final int mode;
    public final WhiteboardController controller;
    /**
     * Holds a CoroutineScope in mode 0 and a PointerInputScope in mode 1, and invoke casts it
     * according to mode.
     */
    public final Object scope;
    public final MutableState toolState;
    public final MutableState strokeWidthState;
    /**
     * Holds an UploadState in mode 0, and in mode 1 a MutableState whose numeric value goes into
     * the begin op as a Float.
     */
    public final Object uploadOrSizeState;

    public WhiteboardDragHandler(WhiteboardController whiteboardController, PointerInputScope pointerInputScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.mode = 1;
        this.controller = whiteboardController;
        this.scope = pointerInputScope;
        this.toolState = mutableState;
        this.strokeWidthState = mutableState2;
        this.uploadOrSizeState = mutableState3;
    }

    public WhiteboardDragHandler(CoroutineScope coroutineScope, UploadState uploadState, WhiteboardController whiteboardController, MutableState mutableState, MutableState mutableState2) {
        this.mode = 0;
        this.scope = coroutineScope;
        this.uploadOrSizeState = uploadState;
        this.controller = whiteboardController;
        this.toolState = mutableState;
        this.strokeWidthState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                // Uploaded bytes are handed to a coroutine; a null result does nothing
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                UploadState uploadState = (UploadState) this.uploadOrSizeState;
                byte[] bytes = (byte[]) obj;
                if (bytes != null) {
                    k0_2.t(coroutineScope, null, null, new WhiteboardContentKt$WhiteboardContent$3$3$7$1$1$1(uploadState, bytes, this.controller, this.toolState, this.strokeWidthState, null), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                PointerInputScope pointerInputScope = (PointerInputScope) this.scope;
                State sizeState = (MutableState) this.uploadOrSizeState;
                // Offset packs x as float bits in the high 32 bits and y in the low 32 bits; the
                // area size long packs width and height as ints in the same way.
                long j = ((Offset) obj).unbox_impl();
                List list = WhiteboardContentKt.penColors;
                // Any tool other than PEN takes the erase path.
                if (((WhiteboardTool) this.toolState.getValue()) == WhiteboardTool.PEN) {
                    WhiteboardController whiteboardController = this.controller;
                    long longValue = ((Number) this.strokeWidthState.getValue()).longValue();
                    float floatValue = ((Number) sizeState.getValue()).floatValue();
                    // A stroke begins only when drawing is allowed and no stroke id is open, so a
                    // drag start while a stroke is open just adds a point to it.
                    if (whiteboardController.state.canDraw() && whiteboardController.strokeId == null) {
                        String generateId = whiteboardController.generateId();
                        whiteboardController.strokeId = generateId;
                        // Two ids are generated: one becomes strokeId and is the stroke's id in
                        // the op, and a second is the op's own id. The op also carries the stroke
                        // width and the size value.
                        whiteboardController.dispatch(new WhiteboardOp(whiteboardController.generateId(), whiteboardController.senderId, "begin", generateId, whiteboardController.senderId, Long.valueOf(longValue), Float.valueOf(floatValue), null, null, null, false, null, null, null, null, null, null, null, null, 524160, null));
                        // Any earlier flusher job is cancelled before a new one is launched in the
                        // controller's scope, so this path never leaves two running.
                        Job job = whiteboardController.flushJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        whiteboardController.flushJob = k0_2.t(whiteboardController.scope, null, null, new WhiteboardController$startFlusher$1(whiteboardController, null), 3);
                    }
                    // Each coordinate is divided by the area's extent on that axis and clamped to
                    // 0..1. For example, x 150 in a 300-wide area gives 0.5, and x -20 clamps to
                    // 0.
                    whiteboardController.addPoint(RangesKt.coerceIn(Float.intBitsToFloat((int) (j >> 32)) / ((int) (pointerInputScope.getSize_YbymL2g() >> 32)), 0.0f, 1.0f), RangesKt.coerceIn(Float.intBitsToFloat((int) (j & 4294967295L)) / ((int) (pointerInputScope.getSize_YbymL2g() & 4294967295L)), 0.0f, 1.0f));
                } else {
                    // Unlike the pen path, eraser coordinates are not clamped, so a touch outside
                    // the area can pass values below 0 or above 1.
                    this.controller.eraseAt(Float.intBitsToFloat((int) (j >> 32)) / ((int) (pointerInputScope.getSize_YbymL2g() >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)) / ((int) (pointerInputScope.getSize_YbymL2g() & 4294967295L)), 0.02f);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
