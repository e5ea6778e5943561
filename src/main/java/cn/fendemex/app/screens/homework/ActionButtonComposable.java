/*
 * Holds the arguments of a button-like composable and, when invoked with a Composer, calls the
 * target chosen by mode with those same arguments. Mode 0 goes to WrongAnswerContentKt.ErrorState,
 * mode 1 to LoginComponents.ActionButton, and any other value to UserComponents.ActionButton.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.screens.login.LoginComponents;
import cn.fendemex.app.screens.user.UserComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonComposable implements Function2 {
    public final int mode;
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * The Compose change mask captured at creation; each call ORs in bit 1 and passes the result
     * through updateChangedFlags, so a captured 4 is handed on as updateChangedFlags(5).
     */
    public final int changedFlags;

    public ActionButtonComposable(String text, Function0 onClick, Modifier modifier, int changedFlags, int mode) {
        this.mode = mode;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (mode) {
            case 0: {
                WrongAnswerContentKt.ErrorState(this.text, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                LoginComponents.ActionButton(this.text, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                UserComponents.ActionButton(this.text, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
