/*
 * Replays a feature-card composable with captured arguments when Compose calls it as a
 * two-argument function. Only the first argument is used, cast to a Composer, and the second is
 * ignored. The stored kind picks which of two FeatureCard implementations runs. The stored flags
 * are forwarded with their lowest bit set through updateChangedFlags.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeworkBlockWrapper implements Function2 {
    /**
     * 0 calls HomeworkContentUi.FeatureCard; any other value calls HomeworkScreenKt.FeatureCard
     * with the same arguments.
     */
    public final int kind;
    public final FeatureItem state;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Changed-flags captured from the original call; invoke ORs in 1 before passing them on,
     * leaving this field unchanged.
     */
    public final int flags;

    public HomeworkBlockWrapper(FeatureItem state, Function0 onClick, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p0 = (Composer) p1;
        switch (this.kind) {
            case 0: {
                HomeworkContentUi.FeatureCard(this.state, this.onClick, this.modifier, p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                HomeworkScreenKt.FeatureCard(this.state, this.onClick, this.modifier, p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
