/*
 * Adapts one Function1 to three callback interfaces. apply and map invoke the function and cast
 * its result to e0_2 or g_2, while invoke(double) picks an Rgb helper by the id.
 */
package androidx.camera.lifecycle;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.google.common.util.concurrent.e0_2;

import futures.AsyncTransform;

import kotlin.jvm.functions.Function1;

import mapping.Mapper;

public final class e_2 implements AsyncTransform, Mapper, DoubleFunction {
    // selects which of the merged functions this instance stands for
    public final int a;
    public final Function1 b;

    public e_2(Function1 function, int id) {
        this.a = id;
        this.b = function;
    }

    @Override
    public e0_2 apply(Object obj) {
        return (e0_2) this.b.invoke(obj);
    }

    @Override
    public double invoke(double d) {
        switch (this.a) {
            case 2:
                return Rgb.h(this.b, d);
            case 3:
                return Rgb.e(this.b, d);
            case 4:
                return Rgb.b(this.b, d);
            default:
                // Any id other than 2, 3 or 4, including the 0 and 1 passed by d_2 and f_2, falls
                // through to Rgb.g.
                return Rgb.g(this.b, d);
        }
    }

    @Override
    public Object map(Object obj) {
        return (g_2) this.b.invoke(obj);
    }
}
