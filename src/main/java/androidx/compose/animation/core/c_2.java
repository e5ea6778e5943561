/*
 * One Function1 class stands in for many single-argument lambdas. The id fixed at construction
 * selects which static helper invoke calls, and the argument is first cast to that helper's
 * parameter type. Pairing an id with a value of another type therefore throws ClassCastException.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
    // selects which of the merged lambdas this instance stands for
    public final int a;

    public c_2(int id) {
        this.a = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 to 28 each have their own case; any other id, such as 29 or -1, runs the default
        // branch.
        switch (this.a) {
            case 0:
                // Ids 0 and 1 both take an AnimationVector and differ only in which AnimationKt
                // helper they call.
                return AnimationKt.b((AnimationVector) obj);
            case 1:
                return AnimationKt.a((AnimationVector) obj);
            case 2:
                // Ids 2 to 4 take an AnimationScope and go to SuspendAnimationKt.
                return SuspendAnimationKt.f((AnimationScope) obj);
            case 3:
                return SuspendAnimationKt.i((AnimationScope) obj);
            case 4:
                return SuspendAnimationKt.b((AnimationScope) obj);
            case 5:
                return TransitionKt.d((SeekableTransitionState) obj);
            case 6:
                // Ids 6 to 23 all go to VectorConvertersKt. Their inputs are either plain values
                // (Float, Integer, Dp, DpOffset, Size, Offset, IntOffset, IntSize, Rect) or
                // AnimationVector1D, 2D or 4D instances.
                return VectorConvertersKt.e((Float) obj);
            case 7:
                return VectorConvertersKt.l((Integer) obj);
            case 8:
                return VectorConvertersKt.f((AnimationVector1D) obj);
            case 9:
                return VectorConvertersKt.b((Dp) obj);
            case 10:
                return VectorConvertersKt.d((AnimationVector1D) obj);
            case 11:
                return VectorConvertersKt.g((DpOffset) obj);
            case 12:
                return VectorConvertersKt.i((AnimationVector2D) obj);
            case 13:
                return VectorConvertersKt.c((Size) obj);
            case 14:
                return VectorConvertersKt.o((AnimationVector2D) obj);
            case 15:
                return VectorConvertersKt.p((Offset) obj);
            case 16:
                return VectorConvertersKt.n((AnimationVector2D) obj);
            case 17:
                return VectorConvertersKt.k((IntOffset) obj);
            case 18:
                return VectorConvertersKt.m((AnimationVector2D) obj);
            case 19:
                return VectorConvertersKt.a((IntSize) obj);
            case 20:
                return VectorConvertersKt.h((AnimationVector2D) obj);
            case 21:
                return VectorConvertersKt.r((Rect) obj);
            case 22:
                return VectorConvertersKt.q((AnimationVector4D) obj);
            case 23:
                return VectorConvertersKt.j((AnimationVector1D) obj);
            case 24:
                // Ids 24 to 28 and the default reach foundation helpers for drag and drop, lazy
                // lists and lazy grids rather than animation code.
                return ReceiveContentDragAndDropNode_androidKt.a((DragAndDropEvent) obj);
            case 25:
                // Id 25 and the default both take a Placeable.PlacementScope but call the list and
                // grid measure helpers respectively.
                return LazyListMeasureKt.c((Placeable.PlacementScope) obj);
            case 26:
                return LazyListScope.a((Integer) obj);
            case 27:
                return LazyListState.a((List) obj);
            case 28:
                return LazyGridIntervalContent.g((LazyGridItemSpanScope) obj);
            default:
                return LazyGridMeasureKt.c((Placeable.PlacementScope) obj);
        }
    }
}
