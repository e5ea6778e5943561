/*
 * Creates one Compose lambda at class load from ComposableLambdaFactory variant 2, which reaches
 * that factory's default branch.
 */
package cn.fendemex.app;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlatformFileImageSingletons {
    public static final ComposableLambda platformFileImageLambda = ComposableLambdaKt.composableLambdaInstance(1244462196, false, new ComposableLambdaFactory(2));
}
