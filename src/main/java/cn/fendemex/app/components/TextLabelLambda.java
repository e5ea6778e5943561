/*
 * Captures the arguments of one SvgIconKt.SvgIcon call and calls it again with the given Composer,
 * in constructor order: the string, then the long, float, long and float values. The changed flags
 * get their lowest bit set before updateChangedFlags, while the default mask is passed unchanged.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLabelLambda implements Function2 {
    public final String $color4;
    public final float $fontCode;
    public final float $iconSize;
    public final long $label;
    public final long $tint;
    public final int $$changed, $$default;

    public TextLabelLambda(String str, long j, float f, long j2, float f2,
                    int i, int i2) {
        this.$color4 = str;
        this.$tint = j;
        this.$fontCode = f;
        this.$label = j2;
        this.$iconSize = f2;

        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        SvgIconKt.SvgIcon(this.$color4, this.$tint, this.$fontCode, this.$label, this.$iconSize, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
