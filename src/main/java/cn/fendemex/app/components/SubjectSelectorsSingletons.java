/*
 * Holds the single loading-text lambda; variant 6 reaches the default branch of
 * ComposableLambdaFactory.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SubjectSelectorsSingletons {
    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(813776285, false, new ComposableLambdaFactory(6));
}
