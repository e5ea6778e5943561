/*
 * Holds two shared composable lambdas, each created once at class load as a non-tracked instance
 * wrapping UserScreenComposableLambda with index 14 or 15.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AuxLambdas {
    public static final ComposableLambda lambdaFirst = ComposableLambdaKt.composableLambdaInstance(706329944, false, new UserScreenComposableLambda(14));
    public static final ComposableLambda lambdaSecond = ComposableLambdaKt.composableLambdaInstance(-1253424660, false, new UserScreenComposableLambda(15));
}
