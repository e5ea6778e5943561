/*
 * Re-invokes one of four composables that each take a text, a subtitle and a click callback, using
 * the Composer passed as the first argument. Both constructors fill the same fields. The
 * four-argument one fixes kind at 3, which falls to the default branch and so to HeaderIconButton.
 * Each branch forwards the captured flags with bit 1 set via updateChangedFlags and returns Unit.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.user.LegalScreens;
import cn.fendemex.app.screens.user.PersonalInfoContentKt;
import cn.fendemex.app.screens.user.UserHomeContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeworkCallLambda implements Function2 {
    /**
     * 0 selects HeaderRow, 1 showLegalWebView, 2 CalendarInfoItem; any other value selects
     * HeaderIconButton.
     */
    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final String subtitle;
    public final int flags;

    /**
     * Argument order differs from the other constructor: flags come first and the callback last,
     * and kind is not a parameter.
     */
    public HomeworkCallLambda(int flags, String string, String string2, Function0 function0) {
        this.kind = 3;
        this.text = string;
        this.onClick = function0;
        this.subtitle = string2;
        this.flags = flags;
    }

    public HomeworkCallLambda(String string, String string2, Function0 function0, int flags, int kind) {
        this.kind = kind;
        this.text = string;
        this.subtitle = string2;
        this.onClick = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (this.kind) {
            case 0: {
                // Every branch passes flags, composer, text, subtitle, callback in that order,
                // which differs from the field order, so a new target must accept this shape.
                SmartPaperCreateContentKt.HeaderRow(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.text, this.subtitle, this.onClick);
                return Unit.INSTANCE;
            }
            case 1: {
                LegalScreens.showLegalWebView(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.text, this.subtitle, this.onClick);
                return Unit.INSTANCE;
            }
            case 2: {
                PersonalInfoContentKt.CalendarInfoItem(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.text, this.subtitle, this.onClick);
                return Unit.INSTANCE;
            }
            default: {
                UserHomeContentKt.HeaderIconButton(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.text, this.subtitle, this.onClick);
                return Unit.INSTANCE;
            }
        }
    }
}
