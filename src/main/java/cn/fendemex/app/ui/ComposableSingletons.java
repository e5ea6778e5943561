package cn.fendemex.app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * These lambdas are created once, when this class initializes, and shared by every composition.
 * Each key equals the id traced inside its body, and false marks each one as untracked.
 */
public abstract class ComposableSingletons {

    public static final ComposableLambda navHostBodyLambda = ComposableLambdaKt.composableLambdaInstance(-800613838,
            false, new ComposableSingletonFactory(0));
    public static final ComposableLambda rememberedCallbackLambda = ComposableLambdaKt.composableLambdaInstance(
            -1887533120, false, new ComposableSingletonFactory(1));
    public static final ComposableLambda navHostChildLambda = ComposableLambdaKt.composableLambdaInstance(1495301307,
            false, new AppNavHostLambda(1));
    public static final ComposableLambda navHostActionLambda = ComposableLambdaKt.composableLambdaInstance(-788375552,
            false, new AppNavHostLambda(2));
    public static final ComposableLambda navHostSpacerLambda = ComposableLambdaKt.composableLambdaInstance(341314035,
            false, new ComposableSingletonFactory(2));
}
