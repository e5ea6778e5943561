/*
 * Exposes one shared non-tracked composable lambda, created at class load, that wraps
 * UserScreenComposableLambda index 9.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenLambdas {
    public static final ComposableLambda lambdaMain = ComposableLambdaKt.composableLambdaInstance(1239724743, false, new UserScreenComposableLambda(9));
}
