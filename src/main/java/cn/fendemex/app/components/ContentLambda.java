/*
 * Captures the arguments of one AppControlsKt.AppTextField call and calls it again with a given
 * Composer. It passes the title, its click callback, the hint, the modifier and the enabled and
 * read-only flags in that order.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final String hint;
    public final Function1 $onTitleClicked;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final String title;

    public ContentLambda(String str, Function1 function1, String str2, Modifier modifier, boolean z, boolean z2, int i) {
        this.title = str;
        this.$onTitleClicked = function1;
        this.hint = str2;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$readOnly = z2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The changed flags get their lowest bit set before updateChangedFlags, and the default
        // mask is always 0, so no parameter falls back to its default.
        AppControlsKt.AppTextField(this.title, this.$onTitleClicked, this.hint, this.$modifier, this.$enabled, this.$readOnly, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
        return Unit.INSTANCE;
    }
}
