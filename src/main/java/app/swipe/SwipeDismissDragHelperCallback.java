/*
 * Drives a horizontally swiped view for SwipeDismissBehavior. Capture records the pointer and the
 * view's starting left edge in activePointerId and originalLeft, and the clamp, fade and release
 * methods measure from these, so capture must come first. While dragging, the top stays fixed, the
 * left edge is kept within one view width on the side or sides allowed by behavior.e and the
 * layout direction, and alpha fades with distance. On release it picks a target of the start
 * position or one width to either side. It posts h0_2 when behavior.a.o accepts that target, and
 * otherwise calls onDismiss at once if dismissing.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.camera.camera2.internal.h0_2;
import androidx.core.view.b1_2;
import androidx.work.impl.model.i_2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import callback.ForwardingCallback;

import banner.ManagerCallback;
import banner.LambdaFactory;

public final class SwipeDismissDragHelperCallback extends d0_2 {
    /**
     * -1 means no pointer is held. It is set back to -1 on release so that capture accepts any
     * pointer again.
     */
    public int activePointerId = -1;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDismissDragHelperCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    // Limits the horizontal position to one view width from the start, following the swipe direction.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final int a(int left, View view) {
        int min;
        int max;
        WeakHashMap weakHashMap = b1_2.a;
        boolean rtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.e;
        // Example with originalLeft 100 and width 300: for 0 in left-to-right, left runs 100..400,
        // so a requested 50 becomes 100 and 500 becomes 400. For 1 the band is mirrored to
        // -200..100, right-to-left swaps the two, and any other value allows -200..400.
        if (direction == 0) {
            if (rtl) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = view.getWidth() + min;
            }
        } else if (direction != 1) {
            min = this.originalLeft - view.getWidth();
            max = view.getWidth() + this.originalLeft;
        } else if (rtl) {
            min = this.originalLeft;
            max = view.getWidth() + min;
        } else {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft;
        }
        return Math.min(Math.max(min, left), max);
    }

    // Keeps the view at its current top.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final int b(int top, View view) {
        return view.getTop();
    }

    // Horizontal drag range is the view width.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final int c(View view) {
        return view.getWidth();
    }

    // Remembers the captured pointer and start position.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final void e(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // behavior.d is true only for the duration of the requestDisallowInterceptTouchEvent
            // call and is left false afterwards.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    // Tells the manager whether a drag is in progress or has ended.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final void f(int state) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        ForwardingCallback forwardingCallback = swipeDismissBehavior.b;
        if (forwardingCallback != null) {
            // The cast assumes forwardingCallback.owner is a LambdaFactory, and any other owner
            // throws ClassCastException. State 0 goes to t, states 1 and 2 go to r, and other
            // values make no call.
            ManagerCallback managerCallback = ((LambdaFactory) forwardingCallback.owner).managerCallback;
            if (state != 0) {
                if (state != 1 && state != 2) {
                    return;
                }
                i_2.m().r(managerCallback);
            } else {
                i_2.m().t(managerCallback);
            }
        }
    }

    // Fades the view out between the start and end swipe distances.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final void g(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float startDistance = width * swipeDismissBehavior.f;
        float endDistance = view.getWidth() * swipeDismissBehavior.g;
        float abs = Math.abs(left - this.originalLeft);
        // Example with width 300, f 0.1 and g 0.6: start is 30 and end is 180, so at 105 pixels
        // moved alpha is 1 - 75/150 = 0.5. The else branch runs only when end exceeds start, so
        // its divisor is never zero.
        if (abs <= startDistance) {
            view.setAlpha(1.0f);
        } else if (abs >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    // Settles the view back or off to the side depending on velocity and distance.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final void h(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // With a fling, only its sign matters: 2 always dismisses, 0 dismisses toward the end side
        // (positive velocity left-to-right, negative right-to-left), 1 dismisses toward the
        // opposite side, and any other value never dismisses.
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = b1_2.a;
            boolean rtl = view.getLayoutDirection() == 1;
            int direction = swipeDismissBehavior.e;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = rtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction != 1) {
                dismiss = false;
            } else {
                dismiss = rtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            }
        } else {
            // Without velocity, the view must have moved at least half its width, rounded; a width
            // of 300 needs 150 pixels in either direction.
            int distance = view.getLeft() - this.originalLeft;
            int round = Math.round(view.getWidth() * 0.5f);
            dismiss = false;
            if (Math.abs(distance) >= round) {
                dismiss = true;
            }
        }
        if (dismiss) {
            // The side follows the fling sign, or, with no fling, the side the view currently sits
            // on.
            if (xVelocity < 0.0f || view.getLeft() < this.originalLeft) {
                targetLeft = this.originalLeft - width;
            } else {
                targetLeft = this.originalLeft + width;
            }
        } else {
            targetLeft = this.originalLeft;
        }
        if (swipeDismissBehavior.a.o(targetLeft, view.getTop())) {
            h0_2 settleRunnable = new h0_2(swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap2 = b1_2.a;
            view.postOnAnimation(settleRunnable);
            return;
        }
        if (dismiss) {
            ForwardingCallback forwardingCallback = swipeDismissBehavior.b;
            if (forwardingCallback != null) {
                forwardingCallback.onDismiss(view);
            }
        }
    }

    // Captures only for the active pointer and when the behavior allows swiping the view.
    @Override // com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
    public final boolean i(int pointerId, View view) {
        int activeId = this.activePointerId;
        return (activeId == -1 || activeId == pointerId) && this.behavior.s(view);
    }
}
