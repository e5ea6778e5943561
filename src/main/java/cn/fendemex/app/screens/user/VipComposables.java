/*
 * Three shared composable lambdas, each created once at class load around
 * UserScreenComposableLambda modes 4, 5 and 6, each with its own fixed key.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class VipComposables {
    public static final ComposableLambda Lambda0 = ComposableLambdaKt.composableLambdaInstance(-317732364, false, new UserScreenComposableLambda(4));
    public static final ComposableLambda Lambda1 = ComposableLambdaKt.composableLambdaInstance(693117353, false, new UserScreenComposableLambda(5));
    public static final ComposableLambda Lambda2 = ComposableLambdaKt.composableLambdaInstance(1476410945, false, new UserScreenComposableLambda(6));
}
