/*
 * Restart lambda for a math-text render: when invoked with a Composer, it calls
 * OneToManyMathTextKt.renderMath with the stored text and three long values. It sets the low bit
 * of the saved changed flags through updateChangedFlags.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final String mathText;
    public final long def;
    public final long color2;
    public final long color3;
    public final int changed;

    /**
     * Argument order differs from field order. The first long becomes def, the second color2 and
     * the last color3, and the int between the string and the last long is the changed mask.
     */
    public ComposableWrapper(long j, long j2, String str, int i, long j3) {
        this.mathText = str;
        this.def = j;
        this.color2 = j2;
        this.color3 = j3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        ((Number) num).intValue();
        Composer composer = (Composer) obj;
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OneToManyMathTextKt.renderMath(this.mathText, this.def, this.color2, this.color3, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
