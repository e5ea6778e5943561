/*
 * Holds the arguments of one AppControlsKt.AppButton call and, when invoked with a Composer, calls
 * AppButton again with exactly those arguments. The captured changed flags get their lowest bit
 * set and pass through RecomposeScopeImplKt.updateChangedFlags, while the default mask is passed
 * unchanged, so a re-run uses the same defaults as the first call.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppTextFieldLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final String $text;
    public final long $textColor;
    public final boolean $textEllipsis;
    public final long $textHighlightColor;
    public final float $textPaddingHorizontal;

    /**
     * Parameters map one to one onto the fields and are stored in the order AppButton takes them.
     */
    public AppTextFieldLambda(String str, Function0 function0, Modifier modifier, boolean z, boolean z2, long j, float f, long j2, boolean z3, int i, int i2) {
        this.$text = str;
        this.$onClick = function0;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$readOnly = z2;
        this.$textColor = j;
        this.$textPaddingHorizontal = f;
        this.$textHighlightColor = j2;
        this.$textEllipsis = z3;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only checks the second argument for null, which throws NullPointerException before
        // AppButton runs; its value is otherwise ignored.
        obj2.getClass();
        AppControlsKt.AppButton(this.$text, this.$onClick, this.$modifier, this.$enabled, this.$readOnly, this.$textColor, this.$textPaddingHorizontal, this.$textHighlightColor, this.$textEllipsis, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
