/*
 * Builds two Compose lambda singletons once, at class load, from ComposableLambdaFactory variants
 * 0 and 1.
 */
package cn.fendemex.app;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class BgImageViewSingletons {
    /**
     * The key passed here equals the one that variant 0 of the factory uses for its trace event.
     */
    public static final ComposableLambda bgImageLambda1 = ComposableLambdaKt.composableLambdaInstance(1044151478, false, new ComposableLambdaFactory(0));
    public static final ComposableLambda bgImageLambda2 = ComposableLambdaKt.composableLambdaInstance(1481327403, false, new ComposableLambdaFactory(1));
}
