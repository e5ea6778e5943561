/*
 * Replays a call to one of two composables that each take two callbacks, using the arguments
 * captured from the original call, whenever Compose invokes it with a Composer and an int. The
 * mode is set once at construction, so one instance always redraws the same screen.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for two screens taking two callbacks. Mode 0 redraws LanguageContent; any other
 * mode redraws PersonalizationScreen.
 */
public final class ComposableDelegate implements Function2 {
    public final Function0<Unit> onPrimary;
    public final Function0<Unit> onSecondary;
    public final int changedFlags;
    public final int mode;

    public ComposableDelegate(Function0<Unit> onPrimary, Function0<Unit> onSecondary, int changedFlags, int mode) {
        this.mode = mode;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        // The int Compose passes in is unboxed and ignored; the stored changedFlags drive the
        // replay instead.
        Composer composer = (Composer) $composer;
        ((Integer) i).intValue();
        int updateChangedFlags;
        switch (this.mode) {
            case 0: {
                // ORing in 1 sets the low force bit before updateChangedFlags, so the replayed
                // call runs rather than skipping, e.g. changedFlags 6 becomes 7.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LanguageContentKt.LanguageContent(this.onPrimary, this.onSecondary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            } default: {
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PersonalizationScreenKt.PersonalizationScreen(this.onPrimary, this.onSecondary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
