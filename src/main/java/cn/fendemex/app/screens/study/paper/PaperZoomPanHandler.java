/*
 * Handles a transform gesture by updating shared zoom and pan states. Zoom is multiplied by the
 * gesture's change and held within 1 to 5. At exactly 1 the pan resets to zero; otherwise the pan
 * change is added and each axis is limited by the zoomed size. The centroid and the fourth
 * argument are read but unused.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class PaperZoomPanHandler implements Function4 {
    public final MutableState pan;
    public final PointerInputScope pointerScope;
    public final MutableFloatState zoom;

    public PaperZoomPanHandler(PointerInputScope pointerScope, MutableFloatState zoom, MutableState pan) {
        this.pointerScope = pointerScope;
        this.zoom = zoom;
        this.pan = pan;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Offset centroid = (Offset) obj;
        Offset panChange = (Offset) obj2;
        float zoomChange = ((Number) obj3).floatValue();
        ((Number) obj4).floatValue();
        MutableFloatState zoom = this.zoom;
        // Example: zoom 4 with change 1.5 gives 6, clamped to 5, and zoom 1.2 with change 0.5
        // gives 0.6, clamped to 1.
        zoom.setFloatValue(RangesKt.coerceIn(zoom.getFloatValue() * zoomChange, 1.0f, 5.0f));
        float currentZoom = zoom.getFloatValue();
        MutableState pan = this.pan;
        long newPan;
        // Clamping returns the bound itself, so zooming out below 1 lands exactly on 1.0 and this
        // check recentres the content.
        if (currentZoom == 1.0f) {
            newPan = Offset.Companion.getZero_F1C5BW0();
        } else {
            // Keeps the pan within the extra room the zoomed content has on each side.
            float panX = Float.intBitsToFloat((int) (((Offset) pan.getValue()).unbox_impl() >> 32));
            float x = Float.intBitsToFloat((int) (panChange.unbox_impl() >> 32)) + panX;
            PointerInputScope pointerScope = this.pointerScope;
            float negativeWidth = -(int) (pointerScope.getSize_YbymL2g() >> 32);
            float zoomForX = zoom.getFloatValue();
            float one = 1;
            float two = 2;
            float width = (int) (pointerScope.getSize_YbymL2g() >> 32);
            // Example: width 1000 at zoom 3 gives bounds -1000 and 1000, so a summed x of 1200
            // becomes 1000.
            float clampedX = RangesKt.coerceIn(x, (zoomForX - one) * negativeWidth / two, (zoom.getFloatValue() - one) * width / two);
            float panY = Float.intBitsToFloat((int) (((Offset) pan.getValue()).unbox_impl() & 0xffffffffL));
            float y = Float.intBitsToFloat((int) (panChange.unbox_impl() & 0xffffffffL)) + panY;
            float negativeHeight = -(int) (pointerScope.getSize_YbymL2g() & 0xffffffffL);
            float minY = (zoom.getFloatValue() - one) * negativeHeight / two;
            float height = (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL);
            float clampedY = RangesKt.coerceIn(y, minY, (zoom.getFloatValue() - one) * height / two);
            long xBits = Float.floatToRawIntBits(clampedX);
            // Repacks the clamped x into the high 32 bits and the clamped y into the low 32,
            // matching how the pan was read.
            newPan = Offset.constructor_impl(Float.floatToRawIntBits(clampedY) & 0xffffffffL | xBits << 32);
        }
        pan.setValue(Offset.box_impl(newPan));
        return Unit.INSTANCE;
    }
}
