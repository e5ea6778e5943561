/*
 * Size-change callback that takes a packed IntSize, converts its height from pixels to Dp with the
 * captured Density, and writes the result into the captured MutableState; the width is never read.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntSizeToDpSetter implements Function1 {
    public final Density $density;
    public final MutableState<Dp> $dpState$delegate;

    public IntSizeToDpSetter(Density density, MutableState<Dp> mutableState) {
        this.$density = density;
        this.$dpState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // the low 32 bits of a packed IntSize hold the height
        int height = (int) (((IntSize) obj).unbox_impl() & 0xffffffffL);
        // toDp divides pixels by the density scale, so a 300 px height at density 2.0 stores 150
        // dp.
        Dp dp = Dp.box_impl(this.$density.toDp_u2uoSUM(height));
        this.$dpState$delegate.setValue(dp);
        return Unit.INSTANCE;
    }
}
