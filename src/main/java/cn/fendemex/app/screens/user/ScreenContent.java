/*
 * Holds four shared composable lambdas, each created once at class load from a
 * UserScreenComposableLambda with index 10 to 13. They are registered as non-tracked instances
 * under fixed keys, so the same instance is reused across compositions.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenContent {
    public static final ComposableLambda lambdaPlanCard = ComposableLambdaKt.composableLambdaInstance(1185241209, false, new UserScreenComposableLambda(10));
    public static final ComposableLambda lambdaPlanPrice = ComposableLambdaKt.composableLambdaInstance(1577784107, false, new UserScreenComposableLambda(11));
    public static final ComposableLambda lambdaPlanBadge = ComposableLambdaKt.composableLambdaInstance(68279224, false, new UserScreenComposableLambda(12));
    public static final ComposableLambda lambdaPlanFooter = ComposableLambdaKt.composableLambdaInstance(707902549, false, new UserScreenComposableLambda(13));
}
